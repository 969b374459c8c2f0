/*
 * For each row, outputs the total of the numeric range values over all rows that share its
 * group-column values, as one column in row order. A first pass builds the per-group totals in a
 * map, and a second pass looks them up again, so every row of a group gets the same total.
 */
package features.sgr;

import dataset.Dataset;

import features.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.ElementList;

public class Sum extends SGRFeature {

	public Sum() {
		setClipLevelFeature(true);
	}

	@Override
	public Feature create() {
		return new Sum();
	}

	@Override
	public boolean initialize() {
		return super.initialize();
	}

	@Override
	protected List<List<String>> process(Dataset d) {

		// Generate column
		List<String> out = new ArrayList<String>();
		List<String> range_col = d.getColumn(rangeColumn);
		int length = d.getRowCount();

		// Build group column list
		List<List<String>> group_col = new ArrayList<List<String>>();
		for(String name:groupColumns) group_col.add(d.getColumn(name));
		int num_group = group_col.size();

		// Calculate sum per group
		Map<String, Double> sum_hash = new HashMap<String, Double>();
		for(int i = 0; i < length; i++) {

			// Generate hash key
			String key = "";
			// The key is "_" plus each group value in column order, so values a and x give "_a_x".
			// With no group columns every key is empty and the whole column becomes one group.
			for(int j = 0; j < num_group; j++) key += "_" + group_col.get(j).get(i);
			// The entry is created before parsing, so a group whose values are all non-numeric
			// still has a total of 0 when the second pass looks it up.
			if(!sum_hash.containsKey(key))
				sum_hash.put(key, new Double(0));
			double sum = sum_hash.get(key);
			try {
				// A value that does not parse throws NumberFormatException and is skipped, leaving
				// the total unchanged: 2, "NA", 5 sum to 7.0.
				sum += new Double(range_col.get(i));
				sum_hash.put(key, sum);
			}
			catch(NumberFormatException e) {
			}
		}

		// Write group sum for each row
		for(int i = 0; i < length; i++) {

			// Generate hash key
			String key = "";
			for(int j = 0; j < num_group; j++) key += "_" + group_col.get(j).get(i);
			double sum = sum_hash.get(key);
			out.add(Double.toString(sum));
		}

		List<List<String>> outs = new ArrayList<List<String>>();
		outs.add(out);

		// When a listener is registered, the result goes to it and callers get null instead of the
		// list.
		if(clipProcessedListener != null) {
			clipProcessedListener.clipProcessed(outs);
			return null;
		}
		else return outs;
	}

	// inputColumnNames is not used and stays empty.
	@ElementList
	private List<String> inputColumnNames = new ArrayList<String>();
	@Override
	public void setInputColumnNames(List<String> inputColumnNames) {
	}

}
