package dataset.clipping;

import dataset.Dataset;

import java.util.List;
import java.util.Map;

public interface ClippedDataset extends Dataset {
    /**
     * values are the clip's group-column values, in the order the columns were added with
     * addColumn.
     */
    public void addClip(Dataset query, List<String> values);
    public void loadClip(String path, Dataset clip);
    public Dataset getClip(String clipName);
    public Dataset getClip(int num);
    public List<String> getClipColumns();
    /** Get a map of clip names to clips. **/
    public Map<String, Dataset> getClips();
    
    /** Get the first clip in the dataset (handy when there's only one clip.) **/
    public Dataset getFirstClip();
}
