/*
 * Computes a logical OR across the configured input columns. It yields trueValue for a row when
 * any of its cells equals trueValue, and falseValue otherwise. initialize requires at least one
 * input column name.
 */
package features.bool;

import dataset.Dataset;

import features.Feature;
import features.edit.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class Or extends BooleanFeature {

	@Override
	public Feature create() {
		return new Or();
	}

	@Override
	public boolean initialize() {
		return super.initialize() && !getInputColumnNames().isEmpty();
	}

	@Override
	protected List<List<String>> process(Dataset d) {
		List<String> out = new ArrayList<String>();
		List<List<String>> ins = new ArrayList<List<String>>();
		List<String> colNames = getInputColumnNames();
		for (String name : colNames)
			ins.add(d.getColumn(name));
		int length = d.getRowCount();
		// Iterates the dataset's row count, so every input column is expected to have at least
		// that many rows.
		for (int i = 0; i < length; i++) {
			// Any cell value other than trueValue, including falseValue or unrelated text, counts
			// as false. The inner loop stops at the first true cell, so for cells [false, true, x]
			// the third is never read.
			boolean equal = false;
			for (List<String> column : ins) {
				String curr = column.get(i);
				equal |= curr.equals(trueValue);
				if (equal)
					break;
			}
			out.add(equal ? trueValue : falseValue);
		}
		List<List<String>> outs = new ArrayList<List<String>>();
		outs.add(out);
		return outs;
	}

	@Parameter(displayName = "Input Column Names", priority = 3)
	@ElementList
	private List<String> inputColumnNames = new ArrayList<String>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see features.bool.BooleanFeature#setInputColumnNames(java.util.List)
	 */
	@Override
	public void setInputColumnNames(List<String> inputColumnNames) {
		this.inputColumnNames = inputColumnNames;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see features.bool.BooleanFeature#getInputColumnNames()
	 */
	@Override
	public List<String> getInputColumnNames() {
		return inputColumnNames;
	}
}
