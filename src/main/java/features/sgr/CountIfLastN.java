/*
 * For each row, counts how many of that row and the up to n-1 rows before it, in sort-column
 * order, share its group key and hold a range value found in checkValue. The sort, group, range
 * and n settings come from CountLastN, and comparer replaces its repeat test with this membership
 * test. Counts are returned as double strings in one output column.
 */
package features.sgr;

import dataset.Dataset;

import features.Feature;
import features.edit.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class CountIfLastN extends CountLastN {
    
    /**
     * Tells whether a range value counts as a hit against the list of check values.
     */
    protected interface Comparer {
        public boolean apply(String value, List<String> values);
    }
    
    @Parameter (
        displayName = "Check Values")
    @ElementList
    protected List<String> checkValue;
    
    protected Comparer comparer = null;
    
    public CountIfLastN() {
        checkValue = new ArrayList<String>();
        
        // Default test: true as soon as value equals any entry, so duplicate check values change
        // nothing; an empty list gives false.
        this.comparer = new Comparer() {
            public boolean apply(String value, List<String> values) {
                boolean ret = false;
                
                for(String s : values) {
                    ret = value.equals(s);
                    if(ret) {
                        return true;
                    }
                }
                
                return false;
            }
        };
    }
    
    @Override
    public Feature create() {
        return new CountIfLastN();
    }
    
    @Override
    public boolean initialize() {
        
        // Fails when there are no check values, since no row could ever count.
        return  super.initialize() &&
                (checkValue.size() > 0) &&
                (comparer != null);
    }
    
    @Override
    public boolean addParameter(String name, String value) {
        
        // Names the parent accepts are handled there first; only "check" is taken here, and each
        // one appends another value.
        if(!super.addParameter(name, value)) {
            if(name.equals("check")) {
                checkValue.add(value);
            }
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
        
        for(int i=0;i<length;i++) {
            // Starts at 0, unlike CountLastN, because the current row counts only when it matches
            // a check value.
            int count = 0;

            String curr_key = "";
            for(int j=0;j<num_group;j++)
                curr_key += "_" + group_col.get(j).get(i);

            String curr = range_col.get(i);
            
            if(comparer.apply(curr, checkValue))
                count++;
            
            // Looks back at most n-1 rows, and rows of other groups still use up a slot. E.g. with
            // n=3, one group holding X,Y,X and checkValue [X], the third row scores 1 for itself,
            // 0 for Y and 1 for the first X, giving 2.0.
            for(int j=1,k=i-1;k>=0 && j < n;j++,k--) {
                String prev_key = "";
                for(int m=0;m<num_group;m++)
                    prev_key += "_" + group_col.get(m).get(k);

                String prev = range_col.get(k);    

                if(prev_key.equals(curr_key) && comparer.apply(prev, checkValue))
                    count++;
            }
            
            out.add(Double.toString(count));
        }

        List<List<String>> outs = new ArrayList<List<String>>();
        outs.add(out);
        
        return outs;
    }
    
    /**
     * @return the checkValue
     */
    public List<String> getCheckValue() {
        return checkValue;
    }

    /**
     * @param checkValue the checkValue to set
     */
    public void setCheckValue(List<String> checkValue) {
        this.checkValue = checkValue;
    }
}
