/*
 * Lets the user build a Process for one dataset and start it. The dialog holds one process at a
 * time: either a fresh one whose input columns copy the dataset's columns, or one read through
 * ProcessManager. Feature steps chosen through FeatureLoadFileBox and AddFeatureBox are appended
 * to it. StepTableModel shows its step list directly, so table rows match list positions, and Save
 * and Run take the name from the text field. Run hands the process a RunListener tied to the main
 * window's progress bar and logger, starts it in its own thread and closes the dialog.
 */
package UI;

import dataset.Dataset;
import dataset.DatasetManager;
import dataset.clipping.ClippedDataset;
import dataset.labeling.Labeler;

import elneVex.ElneVex;

import features.Feature;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import process.Process;
import process.ProcessListener;
import process.ProcessManager;
import process.Processable;

/**
 * Modal dialog holding a process for the current dataset: load a stored process or start a new
 * one, add feature steps, enable or disable steps, save it, and run it on the dataset.
 */
public class AddProcess extends JDialog {

    private final Dataset dataset;
    private Process process;
    /**
     * The tab of the dataset in the main window.
     */
    private int currentIndex;
    private JProgressBar progressBar;
    /**
     * The global logger until setLogger replaces it; RunListener gets whichever logger is set when
     * Run is pressed.
     */
    private Logger logger = Logger.getLogger("global");

    private JTextField nameField = new JTextField(25);
    /**
     * The model reads the current process field on each call, so replacing process and firing a
     * data change is enough to show another process.
     */
    private StepTableModel steps = new StepTableModel();
    private JTable stepTable = new JTable(steps);

    public AddProcess(JFrame parent, boolean modal, Dataset d) {
        super(parent, modal);
        this.dataset = d;
        setTitle("Add Process");
        initComponents();
        // Starts with an empty process so the table and the buttons have one to work on from the
        // first showing.
        newProcess();
        setLocationRelativeTo(parent);
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public void setProgressBar(JProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    private void initComponents() {
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Process name:"));
        top.add(nameField);
        top.add(DialogParts.button("New", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newProcess();
            }
        }));
        top.add(DialogParts.button("Load", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadProcess();
            }
        }));

        // Narrows the check box column; the step name and type share the rest of the width.
        stepTable.getColumnModel().getColumn(0).setMaxWidth(70);
        JPanel stepButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        stepButtons.add(DialogParts.button("Add Feature Step", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addFeatureStep();
            }
        }));
        stepButtons.add(DialogParts.button("Remove Step", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Table rows map one to one onto the process list, so the selected row is also the
                // list index of the step to drop; with nothing selected the row is -1 and nothing
                // happens.
                int row = stepTable.getSelectedRow();
                if (row >= 0) {
                    process.getProcessList().remove(row);
                    steps.fireTableDataChanged();
                }
            }
        }));

        JPanel center = new JPanel(new BorderLayout(4, 4));
        center.add(new JScrollPane(stepTable), BorderLayout.CENTER);
        center.add(stepButtons, BorderLayout.SOUTH);

        setContentPane(DialogParts.content(top, center,
                DialogParts.button("Save", new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        saveProcess();
                    }
                }),
                DialogParts.button("Run", new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        runProcess();
                    }
                }),
                DialogParts.button("Close", new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        setVisible(false);
                        dispose();
                    }
                })));
        pack();
    }

    private void newProcess() {
        process = new Process();
        // Gives the new process its own list holding the dataset's column names as its starting
        // input.
        process.setInitialInputColumns(new ArrayList<String>(dataset.getColumns()));
        nameField.setText(process.getProcessName());
        steps.fireTableDataChanged();
    }

    private void loadProcess() {
        ProcessManager pm = ProcessManager.getInstance();
        LoadProcessBox loadBox = new LoadProcessBox(null, true, pm.getAvailableFiles(), "process");
        loadBox.setVisible(true);
        // The modal box blocks until it is closed; only an OK answer replaces the process, and any
        // unsaved steps of the old one are dropped.
        if (loadBox.isOkay) {
            process = pm.readFile(loadBox.getLoadFile());
            nameField.setText(process.getProcessName());
            steps.fireTableDataChanged();
        }
    }

    /**
     * The columns a new step can read: the dataset's own, then the outputs of the earlier steps.
     */
    private List<String> availableColumns() {
        // A clipped dataset offers its clip columns instead. Example: columns [time, speed] and
        // one earlier feature with outputs [speed, mean] give [time, speed, mean]; steps that are
        // not features add nothing.
        List<String> columns = new ArrayList<String>(dataset instanceof ClippedDataset
                ? ((ClippedDataset) dataset).getClipColumns() : dataset.getColumns());
        for (Processable p : process.getProcessList())
            if (p instanceof Feature)
                for (String out : ((Feature) p).getOutputColumnNames())
                    if (!columns.contains(out))
                        columns.add(out);
        return columns;
    }

    private void addFeatureStep() {
        boolean clipped = dataset instanceof ClippedDataset;
        FeatureLoadFileBox loadF = new FeatureLoadFileBox(null, false, clipped);
        loadF.setVisible(true);
        // Returns before AddFeatureBox is built when the file choice was cancelled or the box was
        // closed.
        if (loadF.cancelSelection())
            return;
        // The feature box is offered the columns known so far, so a new step can read the outputs
        // of earlier steps.
        AddFeatureBox addFB = new AddFeatureBox(null, true, false, availableColumns(), clipped);
        addFB.loadFeatures(loadF.getSelectedFile(), true);
        addFB.setTitle("Add Process (" + loadF.getSelectedFile().replace("xml", "") + ")");
        addFB.setVisible(true);
        // The step is appended at the end, after every step whose outputs it may read.
        if (addFB.isOkay()) {
            process.addProcessable(addFB.getFeature());
            steps.fireTableDataChanged();
        }
    }

    private void saveProcess() {
        String name = nameField.getText().trim();
        // Blank or all-space names are refused before anything is written.
        if (name.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please enter a process name.");
            return;
        }
        ProcessManager pm = ProcessManager.getInstance();
        // Asks only when a file of that name exists; any answer but Yes, including closing the
        // question, cancels the save.
        if (pm.fileExists(name) && JOptionPane.showConfirmDialog(this, "Replace existing file?",
                "Confirmation", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return;
        // The name is set on the process only once the save goes ahead.
        process.setProcessName(name);
        pm.saveFile(process);
        logger.info(String.format("Saved process %s", name));
    }

    private void runProcess() {
        // A process with no steps is not started.
        if (process.getProcessList().isEmpty()) {
            JOptionPane.showMessageDialog(this, "The process has no steps.");
            return;
        }
        process.setProcessName(nameField.getText().trim());
        process.setDataset(dataset);
        // The listener reports progress to the bar given through setProgressBar, wrapped in
        // ElneVex, and messages to the current logger.
        process.setProcessListener(new RunListener(new ElneVex(progressBar), logger));
        // The dialog closes right after starting and does not wait; later reports reach the main
        // window only through the listener.
        process.runProcessInThread();
        setVisible(false);
        dispose();
    }

    /**
     * Shows a running process on the main window: progress on the bar, messages in the log, new
     * datasets as new tabs and changes on the current tab.
     */
    static class RunListener implements ProcessListener {
        private final ElneVex ipb;
        private final Logger logger;
        /**
         * count starts at 1 so that a progress update before any count reset divides by a non-zero
         * value.
         */
        private int count = 1;
        private int done = 0;

        RunListener(ElneVex ipb, Logger logger) {
            this.ipb = ipb;
            this.logger = logger;
        }

        public void currentDatasetUpdated(Process p, Dataset ds) {
            // Lets the dataset's observers, such as its table tab, pick up the changes the process
            // made.
            ds.notifyObservers();
        }

        public void newDatasetCreated(Process p, final Dataset ds) {
            // The add is posted to the Swing event thread, since the process runs through
            // runProcessInThread and this call may come from that thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    DatasetManager.getInstance().add(ds);
                }
            });
        }

        public void processCountReset(Process p, int count) {
            // A count of zero or less becomes 1, so the percentage below never divides by zero;
            // done restarts for the new count.
            this.count = Math.max(count, 1);
            this.done = 0;
        }

        public void processUpdated(Process p, int increment) {
            done += increment;
            // Integer percentage of steps done: with count 8 and done 3, 300 / 8 gives 37.
            ipb.updateByPercent(done * 100 / count);
        }

        public void processMessage(Process p, String message) {
            logger.info("Process " + p.getProcessName() + ": " + message);
        }

        public void processStarted(Process p) {
            ipb.update();
            logger.info("Started process " + p.getProcessName());
        }

        public void processCompleted(Process p, Labeler labeler, Dataset ds) {
            // Completion and failure both fill the bar to 100, so the bar ends full either way.
            ipb.updateByPercent(100);
            logger.info("Process " + p.getProcessName() + " done");
        }

        public void processException(Process p, Throwable e) {
            ipb.updateByPercent(100);
            logger.warning("Error in process " + p.getProcessName() + ": " + e);
        }
    }

    /**
     * The steps of the process, with a check box to enable or disable each.
     */
    private class StepTableModel extends AbstractTableModel {
        private final String[] names = {"Enabled", "Step", "Type"};

        public int getRowCount() {
            // The model is built with the dialog's fields, before newProcess sets the first
            // process, so a null process shows no rows.
            return process == null ? 0 : process.getProcessList().size();
        }

        public int getColumnCount() {
            return names.length;
        }

        @Override
        public String getColumnName(int column) {
            return names[column];
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Boolean for column 0 makes the table draw and edit it as a check box.
            return column == 0 ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only the Enabled box can be edited; the names and types are read-only.
            return column == 0;
        }

        public Object getValueAt(int row, int column) {
            Processable p = process.getProcessList().get(row);
            if (column == 0)
                return p.isEnabled();
            // Column 1 is the step's process name, and column 2 is its class name without the
            // package.
            return column == 1 ? p.getProcessName() : p.getClass().getSimpleName();
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            // Only column 0 is editable and its class is Boolean, so the value here is the check
            // box's Boolean; the change goes straight to the step in the process list.
            process.getProcessList().get(row).setEnabled((Boolean) value);
        }
    }
}
