/*
 * Splits a dataset into named clips. clip() sorts the rows so that each group of equal
 * group-column values is contiguous, then scans them in order. It closes the current clip whenever
 * a group value changes or the subclass hook isNewClip reports a boundary. Each closed clip is
 * checked by isValidClip and either added with its group values to a VectorClippedDataset or
 * counted as rejected. Subclasses keep per-clip state that reset() clears between clips, and the
 * annotated fields are read and written by Simple XML.
 */
package dataset.clipping;

import dataset.Dataset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import process.ClipProcessedListener;
import process.Processable;

@Root
public abstract class AbstractClipper implements Clipper, Processable {
    protected Dataset d;
    /**
     * Holds the runtime subclass name, not AbstractClipper's own.
     */
    @Attribute(name="class",empty="",required=false)
    private String className = getClass().getName();
    @ElementList
    protected List<Integer> groupColumns;
    @ElementList
    protected List<Integer> sortColumns;
    @ElementList
    protected List<Integer> sortOrders;
    @ElementList
    protected List<String>  requiredColumns;
    
    @Attribute(name="name",empty="",required=false)
    protected String name=  "Default "+this.getClass().getSimpleName();
    
    /**
     * Set to zero at the start of each clip() run and logged at its end.
     */
    int invalidClips; //How many clips were invalid?
    
    Logger logger = Logger.getLogger("dataset.DatasetManager");
    
    public AbstractClipper(Dataset d, List<Integer> groupColumns,
            List<Integer> sortColumns, List<Integer> sortOrders) {
        super();
        this.d = d;
        this.groupColumns = groupColumns;
        this.sortColumns = sortColumns;
        this.sortOrders = sortOrders;
        this.invalidClips = 0;
    }
    
    public abstract void reset();
    
    public abstract boolean isNewClip(List<String> row);
    
    public abstract boolean isValidClip(Dataset clip);
    
    
    public ClippedDataset clip() {
        // Each run counts only its own rejected clips.
        invalidClips = 0;
        ClippedDataset clipped = new VectorClippedDataset(d.getLogType(),d.getProcessName()+"-clipped");
        List<Integer> allColumns = new ArrayList<Integer>(groupColumns);
        // Group columns always sort ascending, ahead of the caller's sort columns. With
        // groupColumns [2], sortColumns [0] and one descending order, rows sort by column 2
        // ascending, then by column 0 descending.
        List<Integer> allOrders = new ArrayList<Integer>(Collections.nCopies(groupColumns.size(), Dataset.SORT_ASCENDING));
        allColumns.addAll(sortColumns);
        allOrders.addAll(sortOrders);
        d.sort(allColumns, allOrders);
        int groupColumnsNum = groupColumns.size();
        Dataset clip = d.copyMetadata();
        List<String> values = new ArrayList<String>();
        // Seeds the current group values from the first sorted row, so d needs at least one row;
        // the group columns also become the columns of the result.
        for(int j=0; j<groupColumnsNum; j++) {
            values.add(d.getRow(0).get(groupColumns.get(j)));
            clipped.addColumn(d.getColumns().get(groupColumns.get(j)));
        }
        for(int i=0;i<d.getRowCount(); i++) {
            List<String> row = d.getRow(i);
            boolean sameClip = true;
            for(int j=0; j<groupColumnsNum; j++) {
                String groupColumn = row.get(groupColumns.get(j));
                if(!groupColumn.equals(values.get(j))) {
                    sameClip = false; break;
                }
            }
            // The && short-circuits, so isNewClip runs only for rows still in the same group, and
            // a group change never advances the subclass's state.
            sameClip = sameClip && !isNewClip(row);
            // The non-empty guard keeps empty clips out and ends the revisit below: after a split
            // the clip is empty, so the revisited row is always added.
            if(!sameClip  && clip.getRowCount() != 0) {
                // Clears subclass state so that the revisited row opens the new clip's window.
                this.reset();
                if(isValidClip(clip)) {
                    clipped.addClip(clip,values);
                } else {
                    invalidClips++;
                }
                for(int j=0; j<groupColumnsNum; j++) {
                    String groupColumn = row.get(groupColumns.get(j));
                    if(!groupColumn.equals(values.get(j))) {
                        values.set(j,groupColumn);
                    }
                }
                clip = d.copyMetadata();
                // Steps back so that the next pass reprocesses this row as the first row of the
                // new clip.
                i--;
                
            } else {
                clip.addRow(row);
            }
        }
        
        // The last clip is never closed inside the loop, so it is validated and added here.
        if(isValidClip(clip)) {
            clipped.addClip(clip,values);
        } else {
            invalidClips++;
        }
        logger.info(String.format("%d clips were rejected.",invalidClips));
        return clipped;
    }
    
    
    
    /**
     * Leaves d null; setDataSet or setDataset must supply it before clip().
     */
    public AbstractClipper() {
        groupColumns = new ArrayList<Integer>();
        sortColumns = new ArrayList<Integer>();
        sortOrders = new ArrayList<Integer>();
        requiredColumns = new ArrayList<String>();

    }
    
    public void setDataSet(Dataset d) {
        this.d = d;
    }
    public void setGroupColumns(List<Integer> groupColumns) {
        this.groupColumns = groupColumns;
    }
    public void setRequiredColumns( List<String> rColumns) {
        this.requiredColumns = rColumns;
    }
    
    public void setSortColumns(List<Integer> sortColumns) {
        this.sortColumns = sortColumns;
    }
    public void setSortOrders(List<Integer> sortOrders) {
        this.sortOrders = sortOrders;
    }
    
    
    public List<Integer> getGroupColumns() {
        return groupColumns;
    }
    public List<Integer> getSortColumns() {
        return sortColumns;
    }
    
    public List<Integer> getSortOrders() {
        return sortOrders;
    }

    public List<String> getRequiredColumns() {
        return requiredColumns;
    }
    @Override
    public String getProcessName() {
        return name;
    }
    
    @Override
    public void setProcessName(String name) {
        this.name = name;
        
    }
    
    private boolean enabled = true;
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return this.enabled; }
    
    @Override
    public void setDataset(Dataset d) {
        this.d = d;
        
    }

    @Override
    public Dataset runInProcess() {
        return clip();
    }

    @Override
	public void setClipProcessedListener(ClipProcessedListener cpl) {
		
	}
}
