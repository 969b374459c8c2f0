/*
 * Shared base for datasets. It keeps the column names in order, a map from name to position, and a
 * set of observers. Subclasses store the cells and supply getRow, getRowCount and addColumn(List).
 * Naming a column records it at the next position before the values are handed to the subclass.
 * export writes a header line of column names and then each row as CSV, and save routes that
 * output into an entry named main.csv through TrueZIP.
 */
package dataset;

import au.com.bytecode.opencsv.CSVWriter;

import de.schlichtherle.truezip.file.TFile;
import de.schlichtherle.truezip.file.TFileWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractDataset implements Dataset {

    /**
     * Type of log for this dataset
     * 
     */
    protected LogType logType;
    /**
     * Name of the process
     * 
     */
    protected String name;
    /**
     * Columns of data
     * 
     */
    protected List<String> columns;

    protected Map<String, Integer> nameColumnMapping;

    protected Set<DatasetObserver> observers;

    protected AbstractDataset(LogType logType, String name) {
        this.logType = logType;
        this.name = name;
        this.columns = new ArrayList<String>();
        this.nameColumnMapping = new HashMap<String, Integer>();
        this.observers = new HashSet<DatasetObserver>();
    }

    @Override
    public String getProcessName() {
        return name;
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public List<String> getColumn(String name) {
        return getColumn(getColumnIndex(name));
    }

    @Override
    public boolean hasColumn(String name) {
        return nameColumnMapping.containsKey(name);
    }

    @Override
    public void addColumn(List<String> column, String name) {
        // The size before the add is the new column's index: with three columns the new one maps
        // to 3. A repeated name is remapped to the new position, while columns keeps both entries.
        nameColumnMapping.put(name, columns.size());
        columns.add(name);
        addColumn(column);
    }

    @Override
    public int getColumnIndex(String name) {
        // The map yields null for an unknown name, and unboxing that null to int throws
        // NullPointerException, so name must already be a column.
        return nameColumnMapping.get(name);
    }

    protected abstract void addColumn(List<String> column);

    @Override
    public void addColumn(String name) {
        // The new column gets one null per existing row. On an empty dataset the list is empty.
        addColumn(Collections.nCopies(getRowCount(), (String) null), name);
    }

    @Override
    public List<String> getColumns() {
        return columns;
    }

    @Override
    public LogType getLogType() {
        return logType;
    }

    @Override
    public void export(File name) throws IOException {
        export(new FileWriter(name));
    }

    @Override
    public void export(Writer output) throws IOException {
        // The empty array only gives toArray its element type.
        String[] type = new String[]{};

        CSVWriter writer = new CSVWriter(output);
        writer.writeNext(columns.toArray(type));
        for (int j = 0; j < getRowCount(); j++) {
            writer.writeNext(getRow(j).toArray(type));
        }
        writer.flush();
        writer.close();
    }

    @Override
    public void addObserver(DatasetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void save(File file) throws IOException {
        export(new TFileWriter(new TFile(file, "main.csv")));
        // flush to disk
        TFile.umount();
    }

    @Override
    public void removeObserver(DatasetObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void notifyObservers() {
        // Each observer gets allChanged. A HashSet has no fixed order, and adding the same
        // observer twice keeps one entry.
        for (DatasetObserver o : observers) {
            o.allChanged();
        }
    }
}
