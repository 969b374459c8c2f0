/*
 * Produces one column that swaps trueValue and falseValue, row by row, taken from the first
 * configured input column. Any other value becomes null. initialize refuses to run without at
 * least one input column.
 */
package features.bool;

import dataset.Dataset;

import features.Feature;
import features.edit.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class Inverse extends BooleanFeature {
	@Override
	public Feature create() {
		return new Inverse();
	}
	
	@Override
	public boolean initialize() {
		return super.initialize() && !getInputColumnNames().isEmpty();
	}
	
	@Override
	protected List<List<String>> process(Dataset d) {
		// Only the first name is read; further input columns are ignored, and the output length
		// follows this column's size.
		List<String> col = d.getColumn(getInputColumnNames().get(0));
		int length = col.size();
		List<String> list = new ArrayList<String>();
		for (int i=0; i<length; i++) {
			String curr = col.get(i);
			// For example, with "1"/"0" as true/false values, cells "1", "0" and "x" become "0",
			// "1" and null.
			list.add(curr.equals(trueValue)?falseValue:curr.equals(falseValue)?trueValue:null);
		}
		List<List<String>> outs = new ArrayList<List<String>>();
		outs.add(list);
		return outs;
	}
	
	@Parameter(displayName="Input Column Names", priority=3)
	@ElementList
	private List<String> inputColumnNames = new ArrayList<String>();

	/* (non-Javadoc)
	 * @see features.bool.BooleanFeature#setInputColumnNames(java.util.List)
	 */
	@Override
	public void setInputColumnNames(List<String> inputColumnNames) {
		this.inputColumnNames = inputColumnNames;
	}

	/* (non-Javadoc)
	 * @see features.bool.BooleanFeature#getInputColumnNames()
	 */
	@Override
	public List<String> getInputColumnNames() {
		return inputColumnNames;
	}
	
}
