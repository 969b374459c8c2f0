package dataset.clipping;

import dataset.Dataset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Element;

public class SizeClipper extends AbstractClipper {
    /**
     * How many rows to allow into a single clip?
     */
    @Element
    protected int size;
    
    /**
     * How many rows have we seen from the current clip?
     */
    protected int counter;
    
    
    /**
     * Should we only keep clips of exactly the given size? A clip cut short
     * (for example at the end of a group) is a partial clip, which may not
     * be what we want.
     */
    @Element
    protected boolean onlyComplete;


    /**
     * Should consecutive clips overlap (stepping back by size rows after each clip)?
     */
    @Element
	private boolean allowOverlap;
    
    
    public SizeClipper(Dataset d, List<Integer> groupColumns,
            List<Integer> sortColumns, List<Integer> sortOrders, int size, boolean onlyComplete) {
        super(d, groupColumns, sortColumns, sortOrders);
        this.size = size;
        this.counter = 0;
        this.onlyComplete = onlyComplete;
    }
    
    @Override
    public void reset() {
        counter = 0;
    }

    @Override
    public boolean isNewClip(List<String> row) {
        // Counts the rows of the current clip, and the row that pushes the count past size ends
        // it. With size 3, rows one to three give counts 1 to 3 and stay. The fourth gives 4 and
        // starts a new clip.
        counter++;
        if(counter > size) {
            this.reset();
            return true;
        }
        return false;
    }
    
    @Override
    public boolean isValidClip(Dataset d) {
        // With onlyComplete, clips cut short by a group change or by the end of the data are
        // dropped and counted as invalid.
        return !onlyComplete || d.getRowCount() == size;
    }
    
    public SizeClipper() {
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isOnlyComplete() {
        return onlyComplete;
    }

    public void setOnlyComplete(boolean onlyComplete) {
        this.onlyComplete = onlyComplete;
    }

    
    public boolean getAllowOverlap() {
		return allowOverlap;
	}

	public void setAllowOverlap(boolean allowOverlap) {
		this.allowOverlap = allowOverlap;
	}

	@Override
    public ClippedDataset clip() {
        System.out.println("Allow overlap = "+ this.allowOverlap);
        invalidClips = 0;
        ClippedDataset clipped = new VectorClippedDataset(d.getLogType(),d.getProcessName()+"-clipped");
        List<Integer> allColumns = new ArrayList<Integer>(groupColumns);
        List<Integer> allOrders = new ArrayList<Integer>(Collections.nCopies(groupColumns.size(), Dataset.SORT_ASCENDING));
        allColumns.addAll(sortColumns);
        allOrders.addAll(sortOrders);
        d.sort(allColumns, allOrders);
        int groupColumnsNum = groupColumns.size();
        Dataset clip = d.copyMetadata();
        List<String> values = new ArrayList<String>();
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
            
            boolean sameGroup = sameClip;
            sameClip = sameClip && !isNewClip(row);
            if(!sameClip && clip.getRowCount() != 0) {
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
                // With overlap and a full clip, stepping back size rows makes the next clip start
                // one row after the previous clip's first row. With size 3 and a clip ending at
                // i=3, i becomes 0 and the scan resumes at row 1. A clip ended by a group change,
                // or without overlap, i-- revisits only the current row.
                if(allowOverlap && sameGroup)
                	i -= this.size; 
                else i--; //That way, it won't miss any rows
                
            } else {
                clip.addRow(row);
            }
        }
        
        if(isValidClip(clip)) {
            clipped.addClip(clip,values);
        } else {
            invalidClips++;
        }
        logger.info(String.format("%d clips were rejected.",invalidClips));
        return clipped;
    }
}
