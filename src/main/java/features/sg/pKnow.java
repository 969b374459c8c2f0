/*
 * Tracks a running knowledge estimate for each group of rows with a Bayesian update driven by L0,
 * S, G and T. It sorts the dataset ascending by the sort columns and keys each row by its group
 * values. Each group's previous estimate, starting at L0, is updated by whether the row's outcome
 * is in checkValue and then by the learning step T. Output is two columns: the estimate after each
 * row, and T repeated on every row.
 */
package features.sg;

import dataset.Dataset;

import features.Feature;
import features.edit.Parameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class pKnow extends SGFeature {

	@Parameter
	(displayName="Out Colum")
	@Element(required=false)
	protected String outColumn = null;
	@Parameter
	(displayName="Check Values")
	@ElementList
	protected List<String> checkValue = null;	
	@Parameter
	(displayName="L0")
	@Element
	protected double L0 = -1;
	@Parameter
	(displayName="S")
	@Element
	protected double S = -1;
	@Parameter
	(displayName="G")
	@Element
	protected double G = -1;
	@Parameter
	(displayName="T")
	@Element
	protected double T = -1;

	public pKnow() {
		checkValue = new ArrayList<String>();
	}
	
	@Override
	public Feature create() {
		return new pKnow();
	}

	@Override
	public boolean initialize() {
		// -1 marks an unset number, so a parameter deliberately set to -1 also fails
		// initialization.
		return super.initialize() && outColumn != null &&
				checkValue.size() > 0 &&
				L0 != -1 && S != -1 && G != -1 && T != -1;
	}

	@Override
	public List<String> getInputColumnNames() {
		List<String> ins = new ArrayList<String>();
		ins.addAll(super.getInputColumnNames());
		ins.add(outColumn);
		return ins;
	}

	@Override
	public boolean addParameter(String name, String value) {
		if (!super.addParameter(name, value)) {
			if (name.equals("outcome_col"))
				outColumn = value;
			else if(name.equals("check")) 
				checkValue.add(value);
			else if(name.equals("L0")) 
				L0 = new Double(value);
			else if(name.equals("S")) {
				S = new Double(value);
			}
			else if(name.equals("G")) {
				G = new Double(value);
			}
			else if(name.equals("T")) {
				T = new Double(value);
			}
			else
				return false;
		}
		return true;
	}
	
	

	@Override
	protected List<List<String>> process(Dataset d) {
		
		// create list of outputs
		List<String> out = new ArrayList<String>();
		List<String> t = new ArrayList<String>();
		
		//sort dataset based on sort columns
		List<Integer> col = new ArrayList<Integer>();
		List<Integer> order = new ArrayList<Integer>();
		for(String name : sortColumns){
			col.add(d.getColumnIndex(name));
			order.add(Dataset.SORT_ASCENDING);
		}
		// Sorting happens before any column is read, so the group and outcome columns follow
		// sorted order and each group's rows are updated in that order.
		d.sort(col, order);
		
		// create list of all columns in "groupby" parameters
		List<List<String>> group_col = new ArrayList<List<String>>();
		for(String name : groupColumns){
			group_col.add(d.getColumn(name));
		}
		int num_group = group_col.size();
		
		// latest knowledge estimate per group key
		Map<String, Double> l_action_hash = new HashMap<String, Double>();

		
		// Get value of the outcome column
		List<String> out_col = d.getColumn(outColumn);
		
		
		
		int length = d.getRowCount();
		for (int i = 0; i < length; i++){
			// create a key for distinctive value of fields
			String key = "";
			for (int j = 0; j < num_group; j++) {
				// Values such as "a" and "b" give the key "_a_b"; with no group columns the key is
				// "", so every row shares one estimate.
				key = key + "_" + group_col.get(j).get(i);
			}
			double ln_prev;
			if (l_action_hash.containsKey(key))
				ln_prev = l_action_hash.get(key);
			else
				ln_prev = L0;
			String outcome = out_col.get(i);			
			double ln_prev_res;
			if (checkValue.contains(outcome)) {
				// Correct outcome, for example L0=0.5, S=0.1, G=0.2: 0.45/(0.45+0.1)=0.818, and
				// T=0.1 then gives 0.818+0.182*0.1=0.836.
				ln_prev_res = (ln_prev*(1-S))/(ln_prev*(1-S)+(1-ln_prev)*G);
			} 
			else {
				// Incorrect outcome, same values: 0.05/(0.05+0.4)=0.111, and T=0.1 then gives
				// 0.111+0.889*0.1=0.2.
				ln_prev_res = (ln_prev*S)/(ln_prev*S+(1-ln_prev)*(1-G));
			}
			
			// The stored value already includes the learning step and becomes the prior for the
			// group's next row.
			ln_prev = ln_prev_res + (1-ln_prev_res)*T;
			l_action_hash.put(key, ln_prev);
			out.add(Double.toString(ln_prev));
			t.add(Double.toString(T));
		}
		
		List<List<String>> outs = new ArrayList<List<String>>();
		outs.add(out);
		outs.add(t);
		return outs;
	}


	public List<String> getCheckValue() {
		return checkValue;
	}
	public void setCheckValue(List<String> checkValue) {
		this.checkValue = checkValue;
	}
	
	public void setOutColumn(String outColumn) {
		this.outColumn = outColumn;
	}
	public double getG()
	{
		return G;
	}
	public void setG(double g)
	{
		G=g;
	}
	public double getL0()
	{
		return L0;
	}
	public void setL0(double l0)
	{
		L0=l0;
	}
	public double getS()
	{
		return S;
	}
	public void setS(double s)
	{
		S=s;
	}
	public double getT()
	{
		return T;
	}
	public void setT(double t)
	{
		T=t;
	}
	/**
	 * getInputColumnNames builds input columns from the parameters, and the setter below leaves
	 * this field unchanged.
	 */
	@ElementList
	private List<String> inputColumnNames = new ArrayList<String>();
	@Override
	public void setInputColumnNames(List<String> inputColumnNames) {
	}
}
