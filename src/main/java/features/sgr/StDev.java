package features.sgr;

import dataset.Dataset;

import features.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Gives each row the sample standard deviation of the range column within its group, so all rows
 * of one group get the same value.
 */
public class StDev extends SGRFeature {

	public StDev() {
		setClipLevelFeature(true);
	}

	@Override
	public Feature create() {
		return new StDev();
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
		int length = range_col.size();

		// Build group column list
		List<List<String>> group_col = new ArrayList<List<String>>();
		for(String name:groupColumns) group_col.add(d.getColumn(name));
		int num_group = group_col.size();

		// Calculate sum, sum of squares and count
		HashMap<String, Double> sum_hash = new HashMap<String, Double>();
		HashMap<String, Double> sumsqr_hash = new HashMap<String, Double>();
		HashMap<String, Integer> count_hash = new HashMap<String, Integer>();
		for(int i = 0; i < length; i++) {

			// Generate hash key
			String key = "";
			// Each group value is added with a leading underscore. With no group columns, every
			// row shares the empty key and forms one group.
			for(int j = 0; j < num_group; j++) key += "_" + group_col.get(j).get(i);
			// Entries are created even when the value is not numeric, so the second pass always
			// finds the key.
			if(!sum_hash.containsKey(key)) {
				sum_hash.put(key, new Double(0));
				sumsqr_hash.put(key, new Double(0));
				count_hash.put(key, new Integer(0));
			}
			double sum = sum_hash.get(key);
			double sum_sqr = sumsqr_hash.get(key);
			int cnt = count_hash.get(key);
			try {
				// Non-numeric values are skipped and do not count toward cnt.
				double x = new Double(range_col.get(i));
				sum += x;
				sum_sqr += Math.pow(x,2);
				cnt += 1;
				sum_hash.put(key, sum);
				sumsqr_hash.put(key, sum_sqr);
				count_hash.put(key, cnt);
			}
			catch(NumberFormatException e) {
			}
		}

		// Calculate sample standard deviation per group
		for(int i = 0; i < length; i++) {

			// Generate hash key
			double dev;
			String key = "";
			for(int j = 0; j < num_group; j++) key += "_" + group_col.get(j).get(i);
			double sum = sum_hash.get(key);
			double sum_sqr = sumsqr_hash.get(key);
			int cnt = count_hash.get(key);
			// Fewer than two numeric values give a deviation of 0.
			if(cnt > 1) {
				double mean = sum/cnt;
				// Sample variance from the sums. For 2, 4, 6: sum 12, sum_sqr 56, mean 4, (56 -
				// 48) / 2 = 4, so dev is 2. Rounding can leave equal values a tiny negative
				// variance, which counts as 0.
				dev = Math.sqrt(Math.max(0, (sum_sqr - sum*mean)/(cnt - 1)));
			}
			else dev = 0;
			out.add(Double.toString(dev));
		}

		List<List<String>> outs = new ArrayList<List<String>>();
		outs.add(out);

		// When a listener is set, the result goes to it and null is returned.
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
