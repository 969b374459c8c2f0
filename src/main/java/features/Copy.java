/*
 * Passes one input column through unchanged. initialize requires an output name and an input name,
 * and process returns the dataset's column for the first input name as the only result list.
 * Feature.distill then adds that list under the first output column name.
 */
package features;

import dataset.Dataset;

import features.edit.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Simply copies the contents of an input column to an output column
 * 
 */
public class Copy extends Feature {

    @Override
    public Feature create() {
        return new Copy();
    }

    @Override
    public boolean initialize() {
        return super.initialize() && !getInputColumnNames().isEmpty();
    }

    @Override
    protected List<List<String>> process(Dataset d) {

        // Only the first input name is read; the parameter annotation limits the list to one entry
        // (maxCount=1).
        String in_col = getInputColumnNames().get(0);
        List<String> col = d.getColumn(in_col);
        List<List<String>> outs = new ArrayList<List<String>>();
        outs.add(col);
        return outs;
    }

    /**
     * Each subclass keeps its own input list, because Feature declares the accessors abstract.
     */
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
