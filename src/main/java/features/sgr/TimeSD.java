/*
 * Turns each row's range value into a z-score within its group, meaning how many sample standard
 * deviations it lies above or below the mean of the group's numeric values. One pass collects the
 * sum, sum of squares and count for each group key. A second pass turns each group's totals into a
 * mean and deviation once, and a third pass maps every row through them. Rows whose value is not
 * numeric, and rows in groups with a deviation of 0, get 0.
 */
package features.sgr;

import dataset.Dataset;

import features.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class TimeSD extends SGRFeature {

	@Override
	public Feature create() {
		return new TimeSD();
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
		HashMap<String, Double> mean_hash = new HashMap<String, Double>();
		HashMap<String, Double> dev_hash = new HashMap<String, Double>();
		for(int i = 0; i < length; i++) {

			// Generate hash key
			String key = "";
			// The key is "_" plus each group value in column order. With no group columns every
			// row gets the empty key and the column is treated as one group.
			for(int j = 0; j < num_group; j++) key += "_" + group_col.get(j).get(i);
			// The entry exists even when no value in the group parses, so the later passes find a
			// count of 0 rather than a missing key.
			if(!sum_hash.containsKey(key)) {
				sum_hash.put(key, new Double(0));
				sumsqr_hash.put(key, new Double(0));
				count_hash.put(key, new Integer(0));
			}
			double sum = sum_hash.get(key);
			double sum_sqr = sumsqr_hash.get(key);
			int cnt = count_hash.get(key);
			try {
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

		// Calculate mean and SD
		for(String key:sum_hash.keySet()) {
			double dev;
			double mean;
			double sum = sum_hash.get(key);
			double sum_sqr = sumsqr_hash.get(key);
			int cnt = count_hash.get(key);
			// A single value is its own mean and has no spread, so its deviation is 0.
			if(cnt == 0) {mean = 0; dev = 0;}
			else if(cnt == 1) {mean = sum; dev = 0;}
			else {
				mean = sum/cnt;
				// Sample deviation from the sums. For 2, 4, 6: mean 4 and dev 2. Rounding can
				// leave equal values a tiny negative variance, which counts as 0.
				dev = Math.sqrt(Math.max(0, (sum_sqr - sum*mean)/(cnt - 1)));
			}
			mean_hash.put(key, mean);
			dev_hash.put(key, dev);
		}

		// Express each value as SDs from its group mean
		for(int i = 0; i < length; i++) {

			double sd;
			// Generate hash key
			String key = "";
			for(int j = 0; j < num_group; j++) key += "_" + group_col.get(j).get(i);
			double mean = mean_hash.get(key);
			double dev = dev_hash.get(key);
			try {
				double x = new Double(range_col.get(i));
				// For the group 2, 4, 6 the mean is 4 and dev is 2, so 6 maps to 1.0 and 2 to
				// -1.0. The zero check keeps rows of constant or single-value groups at 0, because
				// dividing a double by zero gives NaN or an infinite value.
				sd = dev == 0 ? 0 : (x - mean)/dev;
			}
			catch(NumberFormatException e) {
				// A value that does not parse is written as 0, the same as a value exactly at the
				// mean.
				sd = 0;
			}
			catch(java.lang.ArithmeticException e) {
				sd = 0;
			}
			catch(Exception e) {
				sd = 0;
			}
			out.add(Double.toString(sd));
		}

		// The list is returned directly, with one value per row in input order.
		List<List<String>> outs = new ArrayList<List<String>>();
		outs.add(out);
		return outs;
	}

	// inputColumnNames is not used and stays empty.
	@ElementList
	private List<String> inputColumnNames = new ArrayList<String>();
	@Override
	public void setInputColumnNames(List<String> inputColumnNames) {
	}

}
