/*
 * For each row of the dataset sorted by its sort columns, outputs the sum of the numeric range
 * values of the same group that fall within the last n row positions. Each group keeps a running
 * total plus matching queues of the values it added and their row indices, so values that leave
 * the window are subtracted from the front rather than re-summed. N is set through addParameter or
 * setN, and initialize fails while it is 0.
 */
package features.sgr;

import dataset.Dataset;

import features.Feature;
import features.edit.Parameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class SumLastN extends SGRFeature {

	@Parameter( displayName = "N" )
	@Element
	protected int n = 0;

	@Override
	public Feature create() {
		return new SumLastN();
	}

	@Override
	public boolean initialize() {
		// Only an n of 0 is rejected here; any other value passes.
		return super.initialize() && n != 0;
	}

	@Override
	public boolean addParameter(String name, String value) {
		// Parent parameters are tried first, so a name the parent accepts never reaches the n
		// case. A non-integer value for n throws NumberFormatException from the Integer
		// constructor.
		if (super.addParameter(name, value)) return true;
		else if (name.equals("n")) {n = new Integer( value );}
		else return false;
		return true;
	}

	@Override
	protected List<List<String>> process(Dataset d) {

		// Apply sort index
		List<Integer> col = new ArrayList<Integer>();
		List<Integer> order = new ArrayList<Integer>();
		for(String name:sortColumns) {
			col.add(d.getColumnIndex(name));
			order.add(Dataset.SORT_ASCENDING);
		}
		// The dataset is sorted before any column is read, so row indices below follow the sorted
		// order. Every sort column is ascending.
		d.sort(col, order);

		// Build group column list
		List<List<String>> group_col = new ArrayList<List<String>>();
		for(String name:groupColumns) group_col.add(d.getColumn(name));
		int num_group = group_col.size();

		// Generate column
		List<String> out = new ArrayList<String>();
		List<String> range_col = d.getColumn(rangeColumn);

		// Calculate rolling sum over the last n rows
		Map<String, Double> sum_hash = new HashMap<String, Double>();
		Map<String, List<Double>> value_hash = new HashMap<String, List<Double>>();
		Map<String, List<Integer>> index_hash = new HashMap<String, List<Integer>>();
		int length = d.getRowCount();
		for(int i = 0; i < length; i++) {

			// Generate hash key
			String key = "";
			for(int j = 0; j < num_group; j++) key += "_" + group_col.get(j).get(i);
			if(!sum_hash.containsKey(key)) {
				sum_hash.put(key, new Double(0));
				value_hash.put(key, new ArrayList<Double>());
				index_hash.put(key, new ArrayList<Integer>());
			}
			double sum = sum_hash.get(key);
			List<Double> value = value_hash.get(key);
			List<Integer> index = index_hash.get(key);

			// Add current observation
			try {
				double x = new Double(range_col.get(i));
				value.add(x);
				// The row index is stored beside the value so the window check below can tell when
				// it expires. A value that does not parse adds nothing to either queue.
				index.add(i);
				sum += x;
			}
			catch(NumberFormatException e) {
			}

			// Remove observations outside n
			if(i >= n) {
				// The window holds row positions i-n+1 through i of the whole sorted dataset, so
				// rows of other groups also fill window slots. With n 2 and one group holding 1,
				// 2, 3, the outputs are 1.0, 3.0 and 5.0, since index 0 is dropped at i 2.
				while(index.size() > 0 && index.get(0) < i - n + 1) {
					sum -= value.remove(0);
					index.remove(0);
				}
			}
			sum_hash.put(key, sum);
			value_hash.put(key, value);
			index_hash.put(key, index);
			// Every row gets an output, including rows whose value did not parse; those show the
			// group's current window total.
			out.add(Double.toString(sum));
		}

		// Output rows follow the sorted order of d, and the list is always returned directly.
		List<List<String>> outs = new ArrayList<List<String>>();
		outs.add(out);
		return outs;
	}

	public int getN() {
		return n;
	}

	public void setN(int n) {
		this.n = n;
	}

	// inputColumnNames is not used and stays empty.
	@ElementList
	private List<String> inputColumnNames = new ArrayList<String>();
	@Override
	public void setInputColumnNames(List<String> inputColumnNames) {
	}

}
