/*
 * Computes, for each row, the seconds elapsed since the previous row of the same group and returns
 * them as one output column of strings. process sorts the dataset by the sort columns, then parses
 * one timestamp per row. It uses the date/time column if set, otherwise date plus time, otherwise
 * date alone, otherwise time alone. It then walks the rows, comparing each row's group key and
 * timestamp with those of the row before it. The three column fields are filled through
 * addParameter, the setters, or reflection via their @Parameter annotations.
 */
package features.sg;

import dataset.Dataset;
import dataset.TypeChecker;

import features.Feature;
import features.edit.Parameter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * This feature extracts the time elapsed from the previous row in second.
 * If no previous row exists (e.g., the first row of the group), it returns 0.
 */
public class Duration extends SGFeature {

    @Parameter(displayName="Date Column", priority=3)
    @Element(required = false)
    protected String dateColumn = null;

    @Parameter(displayName="Time Column", priority=4)
    @Element(required = false)
    protected String timeColumn = null;

    @Parameter(displayName="Date/Time Column", priority=5) 
    @Element(required = false)
    protected String datetimeColumn = null;

    @Override
    public Feature create() {
        return new Duration();
    }

    @Override
    public boolean initialize() {
        // Succeeds only if the superclass initializes and at least one column is set; with none
        // set, process would fall through to the time-only branch with a null timeColumn.
        return super.initialize() && (dateColumn != null || timeColumn != null || datetimeColumn != null);
    }

    @Override
    public List<String> getInputColumnNames() {
        // Returns the superclass's inputs followed by whichever timestamp columns are set, in the
        // order date/time, date, time; unset columns are skipped.
        List<String> ins = new ArrayList<String>();
        ins.addAll(super.getInputColumnNames());
        if (datetimeColumn != null) {
            ins.add(datetimeColumn);
        }
        if (dateColumn != null) {
            ins.add(dateColumn);
        }
        if (timeColumn != null) {
            ins.add(timeColumn);
        }
        return ins;
    }
    
    @Override
    public boolean addParameter(String name, String value) {
        // The superclass gets the first chance at every name; only names it rejects are matched
        // against "date", "time" and "datetime", and any other name returns false. A repeated name
        // overwrites the earlier value.
        if (super.addParameter(name, value) == false) {
            if (name.equals("date")) {
                dateColumn = value;
            } else if (name.equals("time")) {
                timeColumn = value;
            } else if (name.equals("datetime")) {
                datetimeColumn = value;
            } else { 
                return false;
            }
        }
        return true;
    }

    @Override
    protected List<List<String>> process(Dataset d) {
        List<String> out = new ArrayList<String>();

        // sort 
        List<Integer> col = new ArrayList<Integer>();
        List<Integer> order = new ArrayList<Integer> ();
        // Every sort column is ascending. The dataset is sorted in place before columns are read,
        // so each difference is taken between neighbouring rows in that order.
        for (String name : sortColumns) {
            col.add(d.getColumnIndex(name));
            order.add(Dataset.SORT_ASCENDING);
        }
        d.sort(col, order);

        // get temporal range
        List<Calendar> range_col = new ArrayList<Calendar>(); 
        Calendar prev;
        Calendar curr;
        String prev_key;
        String curr_key;
        int length = d.getRowCount();
        // Only one branch runs, so a set date/time column wins even when date and time columns are
        // also set.
        if (datetimeColumn != null) { //datetime with ranges
            List<String> datetime_col = d.getColumn(datetimeColumn);
            DateFormat format = TypeChecker.getDateTimeFormat();
            for (String dt : datetime_col) {
                try {
                    Date date = format.parse(dt);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    range_col.add(c);
                } catch (Exception e) {
                    // An unparsable value adds null rather than being skipped, so index i of
                    // range_col stays aligned with row i of the dataset.
                    range_col.add(null);
                }
            }
        } else if (dateColumn != null && timeColumn != null) { // date time ranges
            List<String> date_col = d.getColumn(dateColumn);
            List<String> time_col = d.getColumn(timeColumn);
            DateFormat format = TypeChecker.getDateTimeFormat();

            // Indexes both columns up to the dataset row count, joining each date and time with a
            // single space before parsing with the combined date-time format.
            for (int i = 0; i < length; i++) {
                String dt = date_col.get(i) + " " + time_col.get(i);
                try {
                    Date date = format.parse(dt);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    range_col.add(c);
                } catch (Exception e) {
                    range_col.add(null);
                }
            }
        } else if (dateColumn != null) { // date point
            List<String> date_col = d.getColumn(dateColumn);
            DateFormat format = TypeChecker.getDateFormat();

            for (String dt : date_col) {
                try {
                    Date date = format.parse(dt);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    range_col.add(c);
                } catch (Exception e) {
                    range_col.add(null);
                }
            }
        } else { // time point
            List<String> time_col = d.getColumn(timeColumn);
            DateFormat format = TypeChecker.getTimeFormat();

            for (String dt : time_col) {
                try {
                    Date date = format.parse(dt);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    range_col.add(c);
                } catch (Exception e) {
                    range_col.add(null);
                }
            }
        }

        // get group column list
        List<List<String>> group_col = new ArrayList<List<String>>();
        for (String name : groupColumns) {
            group_col.add(d.getColumn(name));
        }
        int num_group = group_col.size();

        // compute feature values
        prev_key = null;
        prev = null;
        curr = null;
        double time;
        for (int i = 0; i < length; i++) {
            curr = range_col.get(i); // current temporal
        
            // create key using the group-by columns
            curr_key = "";
            for (int j = 0; j < num_group; j++) {
                curr_key += "_" + group_col.get(j).get(i);
            }

            if (prev != null && curr != null && curr_key.equals(prev_key)) {
                // The millisecond difference is divided as a long before widening to double, so
                // whole seconds are kept. For example, 90000 ms gives 90.0 and 1500 ms gives 1.0.
                // A negative difference is clamped to 0.
                time = (curr.getTimeInMillis() - prev.getTimeInMillis())/1000; //second
                if (time < 0) {
                    time = 0;
                }
            } else { // first row in the key or time is null
                time = 0;
            }

            // prev is updated even when curr is null, so the row after an unparsable timestamp
            // also gets 0.
            prev_key = curr_key;
            prev = curr;

            out.add(Double.toString(time)); // add output 
        }

        List<List<String>> outs = new ArrayList<List<String>>();
        outs.add(out);
        return outs;
    }
 
    // getters and setters
    public String getDateColumn() {
        return dateColumn;
    } 

    public void setDateColumn(String dateColumn) {
        this.dateColumn = dateColumn;
    }

    public String getDatetimeColumn() {
        return datetimeColumn;
    } 

    public void setDatetimeColumn(String datetimeColumn) {
        this.datetimeColumn = datetimeColumn;
    }

    public String getTimeColumn() {
        return timeColumn;
    } 

    public void setTimeColumn(String timeColumn) {
        this.timeColumn = timeColumn;
    }

    @ElementList
    private List<String> inputColumnNames = new ArrayList<String>();

    /**
     * Ignores its argument; getInputColumnNames derives the list from the column fields instead.
     */
    @Override
    public void setInputColumnNames(List<String> inputColumnNames) {
    }
}
