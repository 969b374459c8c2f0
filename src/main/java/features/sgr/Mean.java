/*
 * Gives every row the arithmetic mean of the numeric range-column values in its group. A first
 * pass totals a sum and a count per group key, and a second pass divides them for each row. Cells
 * that do not parse as doubles count toward neither. As in Maximum, output goes to the clip
 * listener when one is set, otherwise back to the caller.
 */
package features.sgr;

import dataset.Dataset;

import features.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.ElementList;

public class Mean extends SGRFeature {

    public Mean() {
        setClipLevelFeature(true);            
    }
    
    @Override
    public Feature create() {
        return new Mean();
    }

    @Override
    public boolean initialize() {
        return super.initialize();
    }
    
    @Override
    protected List<List<String>> process(Dataset d) {    
        List<String> out = new ArrayList<String>();
        
        List<String> range_col = d.getColumn(rangeColumn);
        
        final int length = d.getRowCount();
        
        List<List<String>> group_col = new ArrayList<List<String>>();

        for(String name : groupColumns)
            group_col.add(d.getColumn(name));

        final int num_group = group_col.size();
        
        // Calculate average for each group
        
        Map<String,Double> sum_hash = new HashMap<String,Double>();
        Map<String,Integer> count_hash = new HashMap<String,Integer>();
        
        for(int i=0;i<length;i++) {
            String key = "";
            for(int j=0;j<num_group;j++)
                key += "_" + group_col.get(j).get(i);
            
            // Every key seen gets an entry here even if none of its values parse, so the lookups
            // in the second pass always find one.
            if(!sum_hash.containsKey(key)) {
                sum_hash.put(key, new Double(0.0d));
                count_hash.put(key, new Integer(0));
            }

            double sum = sum_hash.get(key).doubleValue();
            int cnt = count_hash.get(key).intValue();
            
            // The sum and count are stored only after the parse works, so a bad cell leaves both
            // unchanged. E.g. values "2", "x", "4" give a sum of 6 over 2 and a mean of 3.0.
            try {
                sum += new Double(range_col.get(i));
                cnt++;
                sum_hash.put(key, sum);
                count_hash.put(key,cnt);
            }
            catch(NumberFormatException ex) { 
            }
        }

        for(int i=0;i<length;i++) {
            String key = "";
            for(int j=0;j<num_group;j++)
                key += "_" + group_col.get(j).get(i);

            double sum = sum_hash.get(key).doubleValue();
            int cnt = count_hash.get(key).intValue();
            
            double mean;
            // A group with no numeric value would divide by zero, so it gets 0.0.
            if(cnt > 0)
                mean = sum/cnt;
            else
                mean = 0.0d;

            out.add(Double.toString(mean));
        }

        List<List<String>> outs = new ArrayList<List<String>>();
        outs.add(out);
        
        // When a listener is set it receives the output and the caller gets null.
        if(clipProcessedListener != null) {
            clipProcessedListener.clipProcessed(outs);
            return null;
        }
        else {
            return outs;
        }
    }
    
    @ElementList(
    )
    private List<String> inputColumnNames = new ArrayList<String>();

    @Override
    public void setInputColumnNames(List<String> inputColumnNames) {
    }
}
