package dataset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A dataset held in memory as a list of rows, each a list of cell values in column order.
 * Observers are told whenever columns, rows or the row order change.
 */
public class VectorDataset extends AbstractDataset {

    protected List<List<String>> data;

    public VectorDataset(LogType logType, String name) {
        super(logType, name);
        data = new ArrayList<List<String>>();
    }

    protected Map<String, Integer> copyNameColumnMapping() {
        return new HashMap<String, Integer>(nameColumnMapping);
    }

    @Override
    protected void addColumn(List<String> column) {
        // Value i goes to row i; rows past the end of the column get null.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).add(i < column.size() ? column.get(i) : null);
        }
        notifyObservers();
    }

    @Override
    public void addRow(List<String> row) {
        data.add(new ArrayList<String>(row));
        notifyObservers();
    }

    @Override
    public void addRows(List<List<String>> rows) {
        for (List<String> row : rows) {
            data.add(new ArrayList<String>(row));
        }
        notifyObservers();
    }

    @Override
    public String get(int row, int column) {
        return data.get(row).get(column);
    }

    @Override
    public List<String> getColumn(int index) {
        List<String> column = new ArrayList<String>(data.size());
        for (List<String> row : data) {
            column.add(row.get(index));
        }
        return column;
    }

    @Override
    public List<String> getRow(int index) {
        return new ArrayList<String>(data.get(index));
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    @Override
    public VectorDataset copyMetadata() {
        return copyMetadata(name);
    }

    @Override
    public VectorDataset copyMetadata(String name) {
        VectorDataset d = new VectorDataset(logType, name);
        d.columns = new ArrayList<String>(columns);
        d.nameColumnMapping = copyNameColumnMapping();
        return d;
    }

    @Override
    public VectorDataset copySample(List<Integer> rows) {
        return copySample(name, rows);
    }

    @Override
    public VectorDataset copySample(String name, List<Integer> rows) {
        VectorDataset d = copyMetadata(name);
        for (Integer row : rows) {
            d.data.add(getRow(row));
        }
        return d;
    }

    /**
     * Sorts the rows in place by the given columns, the first one first. Each order is
     * SORT_ASCENDING or SORT_DESCENDING. The sort is stable.
     */
    @Override
    public void sort(final List<Integer> sortColumns, final List<Integer> orders) {
        Collections.sort(data, new Comparator<List<String>>() {
            public int compare(List<String> a, List<String> b) {
                for (int i = 0; i < sortColumns.size(); i++) {
                    int column = sortColumns.get(i);
                    int result = compareValues(a.get(column), b.get(column));
                    if (result != 0)
                        return orders.get(i) < 0 ? -result : result;
                }
                return 0;
            }
        });
        notifyObservers();
    }

    /**
     * Nulls come first, then values that read as numbers in numeric order, then the other values
     * in text order.
     */
    private static int compareValues(String a, String b) {
        if (a == null || b == null)
            return a == null ? (b == null ? 0 : -1) : 1;
        Double x = toNumber(a);
        Double y = toNumber(b);
        if (x != null && y != null) {
            int result = x.compareTo(y);
            return result != 0 ? result : a.compareTo(b);
        }
        if (x != null || y != null)
            return x != null ? -1 : 1;
        return a.compareTo(b);
    }

    private static Double toNumber(String value) {
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public List<List<String>> getData() {
        return data;
    }
}
