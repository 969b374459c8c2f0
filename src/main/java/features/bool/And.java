/*
 * Computes a row-wise logical AND across one or more input columns of a Dataset and returns it as
 * a single output column. process fetches every named column, then for each row checks whether
 * each cell equals trueValue, stopping at the first cell that does not. The row gets trueValue if
 * every cell matched and falseValue otherwise. initialize must pass before process gives
 * meaningful results.
 */
package features.bool;

import dataset.Dataset;

import features.Feature;
import features.edit.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class And extends BooleanFeature {

	@Override
	public Feature create() {
		return new And();
	}
	

	@Override
	public boolean initialize() {
		// Rejects an empty column list because with zero columns the inner loop never runs and
		// every row would come out as trueValue.
		return super.initialize() && !getInputColumnNames().isEmpty();
	}

	@Override
	protected List<List<String>> process(Dataset data) {
		List<String> out = new ArrayList<>();
		List<List<String>> ins = new ArrayList<>();
		List<String> colNames = getInputColumnNames();
		for(String name : colNames) {
			ins.add(data.getColumn(name));
		}
		int length = data.getRowCount();
		for(int i = 0 ; i < length ; i++) {
			boolean equal = true;
			for(List<String> column : ins) {
				String curr = column.get(i);
				// Exact string match, so with trueValue "1" the cells "1","1","0" fail on the
				// third and the row gets falseValue.
				equal &= curr.equals(trueValue);
				if(!equal) break;
			}
			out.add(equal ? trueValue : falseValue);
		}		
		List<List<String>> outs = new ArrayList<>();
		outs.add(out);
		return outs;
	}

	@ElementList
	@Parameter(displayName="Input Column Names", priority=3)
	private List<String> inputColumnNames = new ArrayList<>();
	@Override
	public void setInputColumnNames(List<String> inputColumnNames) {
		this.inputColumnNames = inputColumnNames;
	}
	@Override
	public List<String> getInputColumnNames() {
		return this.inputColumnNames;
	}
	
}
