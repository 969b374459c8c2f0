/*
 * Measures, for every column, the preferred width of the rendered header and of each rendered
 * cell, and sets the column's preferred width to the largest plus a margin. The result reflects
 * the rows present when adjustColumns is called.
 */
package UI;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Widens each column of a table to fit its header and its cells.
 */
public class TableColumnAdjuster {

    /**
     * Margin in pixels: a header 40 wide and a widest cell 55 wide give a preferred width of 61.
     */
    private static final int SPACING = 6;

    private final JTable table;

    public TableColumnAdjuster(JTable table) {
        this.table = table;
    }

    public void adjustColumns() {
        for (int column = 0; column < table.getColumnCount(); column++) {
            TableColumn tableColumn = table.getColumnModel().getColumn(column);
            TableCellRenderer headerRenderer = tableColumn.getHeaderRenderer();
            if (headerRenderer == null)
                headerRenderer = table.getTableHeader().getDefaultRenderer();
            Component header = headerRenderer.getTableCellRendererComponent(table,
                    tableColumn.getHeaderValue(), false, false, -1, column);
            int width = header.getPreferredSize().width;
            for (int row = 0; row < table.getRowCount(); row++) {
                Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
                width = Math.max(width, cell.getPreferredSize().width);
            }
            tableColumn.setPreferredWidth(width + SPACING);
        }
    }
}
