package UI;

import dataset.Dataset;
import dataset.DatasetManager;
import dataset.DatasetObserver;

import java.awt.FlowLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Shows each dataset of the DatasetManager as a tab holding its table, in the manager's order, so
 * that tab i always shows dataset i. The close button of a tab deletes its dataset from the
 * manager, which then removes the tab.
 */
public class ClosableTabbedPane extends JTabbedPane implements Observer {

    private final DatasetManager dm = DatasetManager.getInstance();

    public ClosableTabbedPane() {
        dm.addObserver(this);
    }

    /**
     * Gets "add<i>" or "del<i>" from the DatasetManager, possibly from a worker thread.
     */
    public void update(Observable o, Object arg) {
        final String message = (String) arg;
        final int index = Integer.parseInt(message.substring(3));
        if (message.startsWith("add")) {
            final Dataset d = dm.get(index);
            onSwingThread(new Runnable() {
                public void run() {
                    addDatasetTab(index, d);
                }
            });
        } else if (message.startsWith("del")) {
            // The manager drops the dataset right after this notice, so the tab goes afterwards.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    ((DatasetTableModel) getTable(index).getModel()).detach();
                    removeTabAt(index);
                }
            });
        }
    }

    private void onSwingThread(Runnable r) {
        if (SwingUtilities.isEventDispatchThread())
            r.run();
        else
            SwingUtilities.invokeLater(r);
    }

    private JTable getTable(int index) {
        return (JTable) ((JScrollPane) getComponentAt(index)).getViewport().getView();
    }

    private void addDatasetTab(int index, Dataset d) {
        JTable table = new JTable(new DatasetTableModel(d));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        JScrollPane scrollPane = new JScrollPane(table);
        insertTab(d.getProcessName(), null, scrollPane, d.getProcessName(), index);
        setTabComponentAt(index, new TabTitle(d.getProcessName(), scrollPane));
        setSelectedIndex(index);
    }

    /**
     * The title of a tab with its close button.
     */
    private class TabTitle extends JPanel {
        TabTitle(String title, final JScrollPane tab) {
            super(new FlowLayout(FlowLayout.LEFT, 4, 0));
            setOpaque(false);
            add(new JLabel(title));
            JButton close = new JButton("x");
            close.setToolTipText("Close");
            close.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
            close.setContentAreaFilled(false);
            close.setFocusable(false);
            close.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    int index = indexOfComponent(tab);
                    if (index >= 0)
                        dm.delete(index);
                }
            });
            add(close);
        }
    }

    /**
     * Shows a dataset's columns and cells, and follows its changes.
     */
    static class DatasetTableModel extends AbstractTableModel implements DatasetObserver {
        private final Dataset d;
        private boolean refreshPending = false;

        DatasetTableModel(Dataset d) {
            this.d = d;
            d.addObserver(this);
        }

        void detach() {
            d.removeObserver(this);
        }

        public int getRowCount() {
            return d.getRowCount();
        }

        public int getColumnCount() {
            return d.getColumnCount();
        }

        @Override
        public String getColumnName(int column) {
            return d.getColumns().get(column);
        }

        public Object getValueAt(int row, int column) {
            return d.get(row, column);
        }

        public void rowChanged(int row) {
            allChanged();
        }

        public void columnChanged(int column) {
            allChanged();
        }

        public void cellChanged(int row, int column) {
            allChanged();
        }

        /**
         * Many notices in a row, as when a file is appended, give one refresh.
         */
        public synchronized void allChanged() {
            if (refreshPending)
                return;
            refreshPending = true;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    synchronized (DatasetTableModel.this) {
                        refreshPending = false;
                    }
                    fireTableStructureChanged();
                }
            });
        }
    }
}
