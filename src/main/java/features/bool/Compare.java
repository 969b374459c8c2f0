/*
 * Tests the first input column row by row against a list of check values and writes trueValue or
 * falseValue for each row. addParameter or the setters choose an operation code and whether values
 * are compared as strings or numbers. initialize maps that pair to one of the prebuilt Comparer
 * instances and stores it in comparer, so it must succeed before process runs. The ordering
 * operations use only the first check value, while equality and starts-with succeed if any check
 * value matches. In numeric mode, rows whose text does not parse as a double produce null instead
 * of a boolean string.
 */
package features.bool;

import dataset.Dataset;

import features.Feature;
import features.edit.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class Compare extends BooleanFeature {

	protected interface Comparer {
		/**
		 * Apply the comparison.
		 * @param value Point to be tested
		 * @param checks Check values
		 * @return Result of the comparison
		 */
		public boolean apply(String value, List<String> checks);
	}

	/**
	 * Check value.
	 */
	@Parameter(displayName="Check Values")
	@ElementList
	protected List<String> checkValue = new ArrayList<>();
	
	/**
	 * Are the input two strings?
	 */
	@Parameter(displayName="All Strings")
	@Element(required=false)
	protected Boolean isStrings = null;
	
	/**
	 * Representative number of the type of comparison
	 */
	@Parameter(displayName="Operation Type")
	@Element
	protected int operation = 0;
	/**
	 * Operation codes start at 1; the default 0 means no operation has been chosen, and initialize
	 * rejects it.
	 */
	public static final int OPER_GT = 1;
	public static final int OPER_GTE = 2;
	public static final int OPER_LT = 3;
	public static final int OPER_LTE = 4;
	public static final int OPER_EQ = 5;
	public static final int OPER_SW = 6;
	
	/**
	 * Chosen once by initialize from the instances below and then called for every row by process.
	 */
	protected Comparer comparer = null;
	
	// All the possible comparators
	protected Comparer gt_num = null;
	protected Comparer gt_str = null;
	protected Comparer gte_num = null;
	protected Comparer gte_str = null;
	protected Comparer lt_num = null;
	protected Comparer lt_str = null;
	protected Comparer lte_num = null;
	protected Comparer lte_str = null;
	protected Comparer eq_num = null;
	protected Comparer eq_str = null;
	protected Comparer sw = null;
		
	/**
	 *  Constructor
	 */
	public Compare() {
		// Comparators
		gt_num = new Comparer() {
			@Override
			public boolean apply(String value, List<String> checks) {
				// Both sides are parsed as doubles, so "10" > "9" holds here, while gt_str reports
				// "10" < "9" because the character '1' sorts before '9'.
				if(new Double(value) > new Double(checks.get(0))) return true;
				else return false;
			}
		};
		gt_str = new Comparer() {
			@Override
			public boolean apply(String value, List<String> checks) {
				// compareTo orders strings by UTF-16 code units, so "apple" is greater than
				// "Apple" because lowercase letters have higher codes.
				if(value.compareTo(checks.get(0)) > 0) return true;
				else return false;
			}
		};
		gte_num = new Comparer() {
			@Override
			public boolean apply(String value, List<String> checks) {
				if(new Double(value) >= new Double(checks.get(0))) return true;
				else return false;
			}
		};
		gte_str = new Comparer() {
			@Override
			public boolean apply(String value, List<String> checks) {
				if(value.compareTo(checks.get(0)) >= 0) return true;
				else return false;
			}
		};
		lt_num = new Comparer() {
			@Override
			public boolean apply(String value, List<String> checks) {
				if(new Double(value) < new Double(checks.get(0))) return true;
				else return false;
			}
		};
		lt_str = new Comparer() {
			@Override
			public boolean apply(String value, List<String> checks) {
				if(value.compareTo(checks.get(0)) < 0) return true;
				else return false;
			}
		};
		lte_num = new Comparer() {
			@Override
			public boolean apply(String value, List<String> checks) {
				if(new Double(value) <= new Double(checks.get(0))) return true;
				else return false;
			}
		};
		lte_str = new Comparer() {
			@Override
			public boolean apply(String value, List<String> checks) {
				if(value.compareTo(checks.get(0)) <= 0) return true;
				else return false;
			}
		};
		eq_num = new Comparer() {
			@Override
			public boolean apply(String value, List<String> checks) {
				boolean ret = false;
				for(String s : checks) {
					// Double.equals compares bit patterns, so "1" matches "1.0", but "0.0" does
					// not match "-0.0", and NaN matches NaN.
					ret = new Double(value).equals(new Double(s));
					if(ret) return true;
				}
				return false;
			}
		};
		eq_str = new Comparer() {
			@Override
			public boolean apply(String value, List<String> checks) {
				boolean ret = false;
				for(String s : checks) {
					ret = value.equals(s);
					if(ret) return true;
				}
				return false;
			}
		};
		// starts with
		sw = new Comparer() {
			@Override
			public boolean apply(String value, List<String> checks) {
				boolean ret = false;
				for(String s : checks) {
					// Plain prefix test: a value of "abc" with checks ["x", "ab"] fails on the
					// first check and returns true on the second.
					ret = value.startsWith(s);
					if(ret) return true;
				}
				return false;
			}
		};
	}

	@Override
	public Feature create() {
		return new Compare();
	}
	
	@Override
	public boolean addParameter(String name, String value) {
		// "check" may be given many times, and each call appends another check value. Operation
		// keys ignore their value, and the last one given wins. A "type" value other than "number"
		// or "string" leaves isStrings unchanged but still reports the key as handled.
		if(!super.addParameter(name, value)) {
			if(name.equals("check")) {
            	checkValue.add(value);
            } else if(name.equals("gt")) {
            	operation = OPER_GT;
            } else if(name.equals("gte")) {
            	operation = OPER_GTE;
            } else if(name.equals("lt")) {
            	operation = OPER_LT;
            } else if(name.equals("lte")) {
            	operation = OPER_LTE;
            } else if(name.equals("eq")) {
            	operation = OPER_EQ;
            } else if(name.equals("startsWith")) {
            	operation = OPER_SW;
            } else if(name.equals("type")) {
                if(value.equals("number")) isStrings = false;
                else if(value.equals("string")) isStrings = true;
            } else return false;
        }
        return true;
	}

	@Override
	public boolean initialize() {
		// Both the comparison mode and the operation must be chosen before a comparator can be
		// picked.
		if(isStrings == null || operation == 0) return false;
		if(isStrings) {// TODO does this work with the "starts with/sw" operation?
			// string based operations
			switch(operation) {
				case OPER_GT:
					this.comparer = gt_str;
				break;
				case OPER_GTE:
					this.comparer = gte_str;
				break;
				case OPER_LT:
					this.comparer = lt_str;
				break;
				case OPER_LTE:
					this.comparer = lte_str;
				break;
				case OPER_EQ:
					this.comparer = eq_str;
				break;
				case OPER_SW:
					this.comparer = sw;
				break;
				default:
					return false;	 
			}
		} else {
			// number based operations
			switch(operation) {
				case OPER_GT:
					this.comparer = gt_num;
				break;
				case OPER_GTE:
					this.comparer = gte_num;
				break;
				case OPER_LT:
					this.comparer = lt_num;
				break;
				case OPER_LTE:
					this.comparer = lte_num;
				break;
				case OPER_EQ:
					this.comparer = eq_num;
				break;
				// Starts-with is a text test in either mode, so the numeric branch reuses the same
				// sw instance.
				case OPER_SW:
					this.comparer = sw;
				break;
				default:
					return false;	 
			}
		}
		// The remaining checks require the true/false strings, at least one input column, and at
		// least one check value, because the ordering comparers read index 0.
		return super.initialize() &&
			!getInputColumnNames().isEmpty() &&
			!checkValue.isEmpty() &&
			this.comparer != null;
	}

	@Override
	protected List<List<String>> process(Dataset data) {
		List<String> out = new ArrayList<>();
		// Only the first listed input column is read; any further names are ignored.
		List<String> in = data.getColumn(getInputColumnNames().get(0));
		int length = data.getRowCount();
		// The parse pre-check applies only when numbers are compared with an operation other than
		// starts-with, which never parses its input.
		boolean isCheck = !isStrings && operation != OPER_SW;
		for(int i = 0 ; i < length ; i++) {
			boolean valid = true;
			if(isCheck) {
				try {
					// Parsed only to test validity: a cell like "abc" throws, and that row is
					// marked invalid.
					new Double(in.get(i));
				} catch (Exception e) {
					valid = false;
				}
			}
			// Invalid rows get null. Otherwise the comparer result selects trueValue or
			// falseValue.
			String ret = !valid ? null : this.comparer.apply(in.get(i), checkValue) ? trueValue : falseValue;
			out.add(ret);
		}		
		List<List<String>> outs = new ArrayList<>();
		outs.add(out);
		return outs;
	}

	
	public List<String> getCheckValue() {
		return this.checkValue;
	}
	public void setCheckValue(List<String> checkValue) {
		this.checkValue = checkValue;
	}

	public int getOperation() {
		return this.operation;
	}
	public void setOperation(int operation) {
		this.operation = operation;
	}

	@Override
	public String getFalseValue() {
		return this.falseValue;
	}
	@Override
	public void setFalseValue(String falseValue) {
		this.falseValue = falseValue;
	}

	@Override
	public String getTrueValue() {
		return this.trueValue;
	}
	@Override
	public void setTrueValue(String trueValue) {
		this.trueValue = trueValue;
	}

	public String getDesc() {
		return this.desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Boolean getIsStrings() {
		return this.isStrings;
	}
	public void setIsStrings(Boolean isStrings) {
		this.isStrings = isStrings;
	}


	/**
	 * Stored here for XML binding and the parameter editor; process uses only the entry at index
	 * 0.
	 */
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
