/*
 * For each row, counts how many rows in a window ending at that row have the same group key and
 * the same range-column value, the row itself included. The dataset is sorted ascending on every
 * sort column before the group and range columns are read, so "earlier" means earlier in that
 * order. Each count is returned as a double string in a single output column.
 */
package features.sgr;

import dataset.Dataset;

import features.Feature;
import features.edit.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class CountLastN extends SGRFeature {
    
    @Parameter(
        displayName = "N"
    )
    @Element
    protected int n = 0;
    
    @Override
    public Feature create() {
        return new CountLastN();
    }

    @Override
    public boolean initialize() {
        
        // Only an n of 0 is rejected; with n of 1 or below the look-back never runs and every row
        // gets 1.0.
        return super.initialize() && n != 0;
    }

      @Override
    public boolean addParameter(String name, String value) {
    
        if(!super.addParameter(name, value)) {
            if(name.equals("n")) {
                // A value that is not an integer makes the Integer parse throw
                // NumberFormatException.
                this.n = new Integer(value);            }
            else {
                return false;
            }
        }
        
        return true;
    }
    
    @Override
    protected List<List<String>> process(Dataset d) {
        
        List<String> out = new ArrayList<String>();

        List<Integer> col = new ArrayList<Integer>();
        List<Integer> order = new ArrayList<Integer>();

        for(String name : sortColumns) {
            col.add(d.getColumnIndex(name));
            order.add(Dataset.SORT_ASCENDING);
        }
        
        d.sort(col,order);
        
        List<List<String>> group_col = new ArrayList<List<String>>();
        
        for(String name : groupColumns)
            group_col.add(d.getColumn(name));
        
        final int num_group = group_col.size();

        List<String> range_col = d.getColumn(rangeColumn);

        final int length = d.getRowCount();

        for(int i = 0;i < length;i++) {
            int count = 1;
            
            // The group key joins each group value after an underscore; with no group columns it
            // stays empty and all rows form one group.
            String curr_key = "";
            
            for(int j=0;j<num_group;j++)
                curr_key += "_" + group_col.get(j).get(i);
            
            String curr = range_col.get(i);

            // E.g. with n=3 and one group with values A,B,A, the third row starts at 1, skips B,
            // matches the first A and yields 2.0.
            for(int j=1,k=i-1;k>=0 && j < n;j++,k--) {
                String prev_key = "";
                for(int m=0;m<num_group;m++)
                    prev_key += "_" + group_col.get(m).get(k);

                String prev = range_col.get(k);
                
                if(prev_key.equals(curr_key) && prev.equals(curr))
                    count++;
            }
            
            out.add(Double.toString(count));
        }
        
        List<List<String>> outs = new ArrayList<List<String>>();
        outs.add(out);
        
        return outs;
    }
    
    /**
     * @return the n
     */
    public int getN() {
        return n;
    }

    /**
     * @param n the n to set
     */
    public void setN(int n) {
        this.n = n;
    }
    
    @ElementList
    private List<String> inputColumnNames = new ArrayList<String>();
    /**
     * Does nothing, so inputColumnNames keeps its empty starting list.
     */
    @Override
    public void setInputColumnNames(List<String> inputColumnNames) {
    }
}
