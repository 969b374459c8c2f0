/*
 * Contract for a table of string cells addressed by row and column position or by column name. It
 * covers adding rows and columns, reading cells, rows, columns or all data, CSV export and saving,
 * copying the column layout with or without a row sample, sorting on several columns, and
 * observers. SORT_DESCENDING is the negation of SORT_ASCENDING.
 */
package dataset;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

public interface Dataset {
    public static final int SORT_ASCENDING = 1;
    public static final int SORT_DESCENDING = -SORT_ASCENDING;

    void addColumn(List<String> column, String name);

    void addColumn(String name);

    void addRow(List<String> row);

    void addRows(List<List<String>> rows);

    void export(File name) throws IOException;

    void export(Writer output) throws IOException;

    void save(File file) throws IOException;

    String get(int row, int column);

    List<String> getColumn(int index);

    List<String> getColumn(String name);

    int getColumnCount();

    int getColumnIndex(String name);

    List<String> getColumns();

    LogType getLogType();

    String getProcessName();

    List<String> getRow(int index);

    int getRowCount();

    boolean hasColumn(String name);

    Dataset copyMetadata();

    Dataset copyMetadata(String name);

    Dataset copySample(List<Integer> rows);

    Dataset copySample(String name, List<Integer> rows);

    void sort(List<Integer> sortColumns, List<Integer> orders);

    void addObserver(DatasetObserver observer);

    void removeObserver(DatasetObserver observer);

    void notifyObservers();

    List<List<String>> getData();
}
