package UI;

import dataset.Dataset;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A read-only table model showing only the given columns of a dataset, under their own names.
 */
public class NarrowDatasetTableModel extends AbstractTableModel {

    private final Dataset d;
    private final List<Integer> columns;

    public NarrowDatasetTableModel(Dataset d, List<Integer> columns) {
        this.d = d;
        this.columns = columns;
    }

    public int getRowCount() {
        return d.getRowCount();
    }

    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return d.getColumns().get(columns.get(column));
    }

    public Object getValueAt(int row, int column) {
        return d.get(row, columns.get(column));
    }
}
