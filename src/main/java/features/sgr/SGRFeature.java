/*
 * Extends the grouping base with one range column, which is set through setRangeColumn or the
 * "range_col" parameter. The range column is appended to the input column list, and it must be
 * non-null for initialize to succeed.
 */
package features.sgr;

import features.edit.Parameter;
import features.sg.SGFeature;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;

public abstract class SGRFeature extends SGFeature {
	
	/*-*-*-*- Methods -*-*-*-*/
	@Override
	public boolean initialize() {
		return super.initialize() && rangeColumn!=null;
	}
	
	/*-*-*-*- パラメータ -*-*-*-*/
	public String getRangeColumn() {
		return rangeColumn;
	}

	public void setRangeColumn(String rangeColumn) {
		this.rangeColumn = rangeColumn;
	}
	
	@Override
	public List<String> getInputColumnNames() {
		List<String> ins = new ArrayList<String>();
		ins.addAll(super.getInputColumnNames());
		ins.add(rangeColumn);
		
		return ins;
	}

	@Parameter(displayName="Range Column", priority=5)
	@Element(required=false)
	protected  String rangeColumn = null;

	@Override
	public boolean addParameter(String name, String value) {
		// Names the superclass rejects are checked for "range_col"; any other name returns false
		// so that subclasses can try their own.
		if(!super.addParameter(name, value)) {
			if(name.equals("range_col")) {
				this.rangeColumn = value;
			} else return false;
		}
		return true;
	}
}
