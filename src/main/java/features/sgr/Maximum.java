/*
 * Gives every row the largest numeric range-column value found in its group. A first pass fills
 * max_hash per group key, and a second pass writes each row's group maximum. Values that do not
 * parse as doubles are skipped. Results go to the clip listener when one is set, otherwise back to
 * the caller.
 */
package features.sgr;

import dataset.Dataset;

import features.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.ElementList;

public class Maximum extends SGRFeature {
    public Maximum() {
        setClipLevelFeature(true);
    }
    
    @Override
    public Feature create() {
        return new Maximum();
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

        Map<String,Double> max_hash = new HashMap<String,Double>();
        
        for(int i = 0;i < length;i++) {
            double curr;
            try {
                // A non-numeric cell is ignored, so it neither starts nor lowers a group's
                // maximum.
                curr = new Double(range_col.get(i));
            }
            catch(NumberFormatException ex) {
                continue;
            }

            String key = "";
            for(int j=0;j<num_group;j++)
                key += "_" + group_col.get(j).get(i);

            // The first numeric value of a group seeds its maximum, and later ones replace it only
            // when strictly larger. E.g. values 3, "n/a", 7, 5 give 7.0 for every row of that
            // group.
            if(!max_hash.containsKey(key))
                max_hash.put(key,new Double(curr));
            else {
                double max = max_hash.get(key).doubleValue();
                if(curr > max)
                    max_hash.put(key,curr);
            }
        }

        for(int i=0;i<length;i++) {
            String key = "";
            for(int j=0;j<num_group;j++)
                key += "_" + group_col.get(j).get(i);

            // A group with no numeric values gets 0.0, as in Mean and Sum.
            double max = max_hash.containsKey(key) ? max_hash.get(key).doubleValue() : 0.0d;

            out.add(Double.toString(max));
        }

        List<List<String>> outs = new ArrayList<List<String>>();
        outs.add(out);
        
        // When a listener is set it receives the output and the caller gets null instead of the
        // columns.
        if(clipProcessedListener != null) {
            clipProcessedListener.clipProcessed(outs);
            return null;
        }
        else {
            return outs;
        }
    }
    
    @ElementList
    private List<String> inputColumnNames = new ArrayList<String>();
    @Override
    public void setInputColumnNames(List<String> inputColumnNames) {
    }
}
