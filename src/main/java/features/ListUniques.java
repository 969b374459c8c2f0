/*
 * For one input column, builds a comma-separated string of its distinct values in first-seen order
 * and repeats that string in every row of one output column. The constructor marks the feature as
 * clip-level. When a ClipProcessedListener is set, process hands the result to it and returns
 * null, so Feature.distill adds nothing. Otherwise distill writes the column under the first
 * output name.
 */
package features;

import dataset.Dataset;

import features.edit.Parameter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Lists the distinct values of the input column, in order of first appearance,
 * and writes that list into every row of the output column.
 * 
 */
public class ListUniques extends Feature
{
    public ListUniques()
    {
        setClipLevelFeature(true);
    }

    @Override
    public Feature create() {
        return new ListUniques();
    }

    @Override
    public boolean initialize() {
        return super.initialize() && !getInputColumnNames().isEmpty();
    }

    @Override
    protected List<List<String>> process(Dataset d) {
        String in_col = getInputColumnNames().get(0);

        // Get the "columns" (just one for this feature)
        List<String> out = new ArrayList<>();
        List<String> range_col = d.getColumn(in_col);
        int length = d.getRowCount();
        // add returns false for a repeated value, and insertion order is kept: the rows a, b, a, c
        // give "a, b, c".
        LinkedHashSet<String> set = new LinkedHashSet<String>();
        StringBuilder buffer = new StringBuilder();
        // Walks getRowCount rows, so the input column must hold at least that many entries.
        for(int i=0; i<length; i++) {
            String value = range_col.get(i);
            
            boolean added = set.add(value);
            if (added)
            {
                // The separator goes only between values, never before the first one.
                if (buffer.length() > 0)
                    buffer.append(", ");
                buffer.append(value);
            }
        }
        String values = buffer.toString();
        
        List<List<String>> outs = new ArrayList<>();
        // Every row gets the same string; with zero rows the output column list is empty.
        for(int i=0; i<length; i++) {           
            out.add(values);
        }
        
        outs.add(out);       
        
        if (clipProcessedListener != null)
        {
            clipProcessedListener.clipProcessed(outs);            
            return null;
        }
        else
        {
            return outs;
        }
    }
    
    @Parameter(displayName="Input Column Names", priority=3, maxCount=1)
    @ElementList
    private List<String> inputColumnNames = new ArrayList<String>();

    @Override
    public void setInputColumnNames(List<String> inputColumnNames) {
        this.inputColumnNames = inputColumnNames;
    }

    @Override
    public List<String> getInputColumnNames() {
        return inputColumnNames;
    }
}
