/*
 * Base for features that compute per group of rows. It holds sort and group column lists, filled
 * by repeated "sort_col" and "group_col" parameters, and lists them as input columns ahead of a
 * subclass's own columns. The subclasses shown call super first in addParameter and
 * getInputColumnNames, and build a key for each row from the groupColumns values.
 */
package features.sg;

import features.Feature;
import features.edit.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

abstract public class SGFeature extends Feature{

	@Parameter(displayName = "Sort Columns", priority = 6)
	@ElementList
	protected List<String> sortColumns = null;

	@Parameter(displayName = "Group Columns", priority = 6)
	@ElementList
	protected List<String> groupColumns = null;
	
	public SGFeature() {
		sortColumns = new ArrayList<String>();
		groupColumns = new ArrayList<String>();
	}
	
	
	@Override
	public boolean initialize() {
		return super.initialize();
	}

	@Override
	public List<String> getInputColumnNames() {
		List<String> ins = new ArrayList<String>();
		ins.addAll(sortColumns);
		ins.addAll(groupColumns);
		return ins;
	}	
	
	@Override
	public boolean addParameter(String name, String value) {
		// Parent parameters are matched first; returning false for an unknown name lets a subclass
		// try its own names next. A repeated name is appended again.
		if (!super.addParameter(name, value)) {
			if (name.equals("sort_col"))
				sortColumns.add(value);
			else if (name.equals("group_col"))
				groupColumns.add(value);
			else
				return false;
		}
			return true;
	}


	public List<String> getGroupColumns() {
		return groupColumns;
	}
	public void setGroupColumns(List<String> groupColumns) {
		this.groupColumns = groupColumns;
	}
	
	public List<String> getSortColumns() {
		return sortColumns;
	}
	public void setSortColumns(List<String> sortColumns) {
		this.sortColumns = sortColumns;
	}
	


}
