/*
 * Marks, for each group of rows sharing the same values in the group columns, the single row with
 * the earliest timestamp. The configured date, time or date/time column names come from
 * addParameter or the setters. initialize rejects a setup with none of them. process parses every
 * row into a Calendar, keeps the earliest one per group, and then emits one output column holding
 * trueValue for those rows and falseValue for all others.
 */
package features.bool;

import dataset.Dataset;
import dataset.TypeChecker;

import features.Feature;
import features.edit.Parameter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class FirstAttempt extends BooleanFeature {
	
	/**
	 * Starts with an empty, mutable list so addParameter can append group columns and process can
	 * loop over it without a null check.
	 */
	public FirstAttempt() {
		groupColumns = new ArrayList<String>();
	}
	
	@Override
	public Feature create() {
		return new FirstAttempt();
	}
	
	@Override
	public boolean initialize() {
		// At least one time source is required, because process falls through to the time-only
		// branch and would look up a null column name otherwise.
		return super.initialize() && (dateColumn!=null||timeColumn!=null||datetimeColumn!=null);
	}
	
	@Override
	public List<String> getInputColumnNames() {
		// Built fresh on each call from the group columns followed by whichever time columns are
		// set, so it always reflects the current configuration.
		List<String> ins = new ArrayList<String>();
		ins.addAll(groupColumns);
		if (datetimeColumn!=null)
			ins.add(datetimeColumn);
		if (dateColumn!=null)
			ins.add(dateColumn);
		if (timeColumn!=null)
			ins.add(timeColumn);
		return ins;
	}
	
	@Override
	public boolean addParameter(String name, String value) {
		// Parameters the base class accepts are consumed there first. Repeated "group_col" entries
		// accumulate, while date, time and datetime overwrite any earlier value; an unknown name
		// returns false.
		if (!super.addParameter(name, value)) {
			if (name.equals("group_col"))
				groupColumns.add(value);
			else if (name.equals("date"))
				dateColumn = value;
			else if (name.equals("time"))
				timeColumn = value;
			else if (name.equals("datetime"))
				datetimeColumn = value;
			else
				return false;
		}
		return true;
	}
	
	@Override
	protected List<List<String>> process(Dataset d) {
		List<String> out = new ArrayList<String>();
		// Holds one Calendar per row, or null where the row's text fails to parse, so indexes stay
		// aligned with the dataset rows.
		List<Calendar> range_col = new ArrayList<Calendar>(); //always refer to datetime
		int length = d.getRowCount();
		// A datetime column wins over the others; date and time are used together only when both
		// are set, otherwise whichever one is present.
		if (datetimeColumn!=null) { //datetime
			List<String> datetime_col = d.getColumn(datetimeColumn);
			DateFormat format = TypeChecker.getDateTimeFormat();
			for (String dt: datetime_col) {
				try {
					Date date = format.parse(dt);
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					range_col.add(c);
				} catch (Exception e) { range_col.add(null); }
			}
		} else if (dateColumn!=null && timeColumn!=null) { //date & time
			List<String> date_col = d.getColumn(dateColumn);
			List<String> time_col = d.getColumn(timeColumn);
			DateFormat format = TypeChecker.getDateTimeFormat();
			for (int i=0; i<length; i++) {
				// The two cells are joined with a space and parsed with the combined date/time
				// format, so each part must match its half of that pattern.
				String dt = date_col.get(i) + " " + time_col.get(i);
				try {
					Date date = format.parse(dt);
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					range_col.add(c);
				} catch (Exception e) { range_col.add(null); }
			}
		} else if (dateColumn!=null) { //date
			List<String> date_col = d.getColumn(dateColumn);
			DateFormat format = TypeChecker.getDateFormat();
			for (String dt: date_col) {
				try {
					Date date = format.parse(dt);
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					range_col.add(c);
				} catch (Exception e) { range_col.add(null); }
			}
		} else { //time only
			List<String> time_col = d.getColumn(timeColumn);
			DateFormat format = TypeChecker.getTimeFormat();
			for (String dt: time_col) {
				try {
					Date date = format.parse(dt);
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					range_col.add(c);
				} catch (Exception e) { range_col.add(null); }
			}
		}
		List<List<String>> group_col = new ArrayList<List<String>>();
		for (String name: groupColumns)
			group_col.add(d.getColumn(name));
		int num_group = group_col.size();
		Map<String, Calendar> cal_hash = new HashMap<String, Calendar>();
		Map<String, Integer> idx_hash = new HashMap<String, Integer>();
		for (int i=0; i<length; i++) {
			Calendar curr = range_col.get(i);
			// Unparsable rows take no part in any group and therefore always end up false.
			if (curr==null) continue;
			String key = "";
			// The key is "_" followed by each group value in column order, e.g. "_A_x". With no
			// group columns every key is "", so the whole dataset forms one group.
			for (int j=0; j<num_group; j++)
				key += "_"+group_col.get(j).get(i);
			if (!cal_hash.containsKey(key)) {
				cal_hash.put(key, curr);
				idx_hash.put(key, i);
			} else {
				Calendar cal = cal_hash.get(key);
				// Strictly earlier only, so on equal timestamps the row that appears first keeps
				// the mark.
				if (curr.before(cal)) {
					cal_hash.put(key, curr);
					idx_hash.put(key, i);
				}
			}
		}
		// For example, rows (A, 10:00), (A, 09:00), (B, 11:00) give false, true, true, since row 1
		// is group A's minimum and row 2 is group B's only row.
		for (int i=0; i<length; i++) {
			if (idx_hash.containsValue(i))
				out.add(trueValue);
			else
				out.add(falseValue);
		}
		List<List<String>> outs = new ArrayList<List<String>>();
		outs.add(out);
		return outs;
	}

	/**
	 * @return the dateColumn
	 */
	public String getDateColumn() {
		return dateColumn;
	}

	/**
	 * @param dateColumn the dateColumn to set
	 */
	public void setDateColumn(String dateColumn) {
		this.dateColumn = dateColumn;
	}

	/**
	 * @return the datetimeColumn
	 */
	public String getDatetimeColumn() {
		return datetimeColumn;
	}

	/**
	 * @param datetimeColumn the datetimeColumn to set
	 */
	public void setDatetimeColumn(String datetimeColumn) {
		this.datetimeColumn = datetimeColumn;
	}

	@Parameter(displayName="Group Columns")
	@ElementList
	protected List<String> groupColumns = null;
	/**
	 * @return the groupColumns
	 */
	public List<String> getGroupColumns() {
		return groupColumns;
	}

	/**
	 * @param groupColumns the groupColumns to set
	 */
	public void setGroupColumns(List<String> groupColumns) {
		this.groupColumns = groupColumns;
	}

	/**
	 * Either this, timeColumn or datetimeColumn may be left out of the serialized form, since each
	 * is optional.
	 */
	@Parameter(displayName="Date Column")
	@Element(required = false)
	protected String dateColumn = null;
	@Parameter(displayName="Time Column")
	@Element(required = false)
	protected String timeColumn = null;
	/**
	 * @return the timeColumn
	 */
	public String getTimeColumn() {
		return timeColumn;
	}

	/**
	 * @param timeColumn the timeColumn to set
	 */
	public void setTimeColumn(String timeColumn) {
		this.timeColumn = timeColumn;
	}

	@Parameter(displayName="Date/Time Column")
	@Element(required = false)
	protected String datetimeColumn = null;
	
	@ElementList
	private List<String> inputColumnNames = new ArrayList<String>();

	/* (non-Javadoc)
	 * @see features.bool.BooleanFeature#setInputColumnNames(java.util.List)
	 */
	@Override
	public void setInputColumnNames(List<String> inputColumnNames) {
		this.inputColumnNames = inputColumnNames;
	}

}
