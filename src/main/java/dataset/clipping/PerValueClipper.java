/*
 * Cuts a new clip within a group whenever the value in one chosen column changes, and accepts
 * every clip.
 */
package dataset.clipping;

import dataset.Dataset;

import java.util.List;

import org.simpleframework.xml.Element;

public class PerValueClipper extends AbstractClipper {
    @Element
    protected int column;
    
    protected String currentValue;

    public PerValueClipper() {

    }

    public PerValueClipper(Dataset d, List<Integer> groupColumns,
            List<Integer> sortColumns, List<Integer> sortOrders, int column) {
        super(d, groupColumns, sortColumns, sortOrders);
        this.column = column;
        currentValue = null;
    }
    
    @Override
    public void reset() {
        currentValue = null;
    }

    /**
     * The first row after reset only records its value. A differing value resets the state and
     * reports a boundary, and the caller's revisit of that row records the new value. Column
     * values a, a, b give the clips [a, a] and [b].
     */
    @Override
    public boolean isNewClip(List<String> row) {
        String value = row.get(column);
        
        if (currentValue == null) {
            currentValue = value;
        } else {
            if (!currentValue.equals(value)) {
                this.reset();
                return true;
            }
        }
        return false;
    }

    
    @Override
    public boolean isValidClip(Dataset d) {
        return true; //Currently, we will allow all clips through.
    }
    
    
    
    public int getColumn() {
		return column;
	}

	public void setColumn(int col) {
		this.column = col;
	}



}
