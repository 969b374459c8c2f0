/*
 * Collects what a kappa computation needs: a log type, two log files with the same columns and row
 * count, and one column to compare. The flow runs chooseLogType first, then the file-one button,
 * which unlocks the file-two button; each pick reads the file's header and counts its rows through
 * getColumns. When both files agree, the shared column names fill the combo box, whose selection
 * unlocks Compute. Compute only closes the dialog; the caller then reads getFileOne, getFileTwo,
 * getSelectedColumn or getKappaText. The log type held by ltChooser sets the file filter and the
 * separator and quote characters used for every read.
 */
package UI;

import au.com.bytecode.opencsv.CSVReader;

import dataset.LogType;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.ws.Action;

import kappa.KappaComputation;

public class KappaPannel extends javax.swing.JDialog {

    JTable jTable;
    File fileOne;
    File fileTwo;
    /**
     * Data rows, header excluded, of each file; 0 until that file is read. A pair matches only
     * with equal counts.
     */
    int noOfRowsOne;
    int noOfRowsTwo;
    /**
     * Hand-off slot: getColumns stores here the data-row count of the last file it read.
     */
    int currentRowCount;
    File currentDir;
    JTable jTableDataSet;
    /**
     * One shared chooser, so the filter set by chooseLogType and the folder set in loadFile carry
     * over between picks.
     */
    JFileChooser fc = new JFileChooser();
    /**
     * Header names of each file, compared against each other whenever either file is picked.
     */
    List<String> listColumnsOne = new ArrayList<String>();
    List<String> listColumnsTwo = new ArrayList<String>();
    /**
     * One log-type box for the dialog's lifetime: its log type gives the separator and quote
     * characters for every header read and for the kappa.
     */
    final ChooseLogTypeBox ltChooser = new ChooseLogTypeBox(null);
    boolean closedByCompute = false;

    /** Creates new form KappaPannel */
    public KappaPannel(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(parent);
        setTitle("Kappa Parameters");

        // Focus starts on the first file button, since the second is still disabled.
        btnFileOne.requestFocus();
    }

    @Action
    public File loadFile() {
        // The second button is enabled only after a first file is picked. From then on the
        // chooser opens where the last pick was, because JFileChooser uses the parent folder when
        // given a plain file, and keeps the log type's filter.
        if (btnFileTwo.isEnabled()) {
            fc.setCurrentDirectory(currentDir);
        }

        //In response to a button click:
        int returnVal = fc.showOpenDialog(jTable);
        // Cancel or an error returns null, which both file handlers treat as no new pick.
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File file = fc.getSelectedFile();
        currentDir = file;
        return file;
    }

    public File getFileOne() {
        return fileOne;
    }

    public File getFileTwo() {
        return fileTwo;
    }

    /**
     * Kappa of the chosen column over both files, each read with the chosen log type, as it is
     * shown: at most five decimals, without trailing zeros (0.4166666 as "0.41667", 1.0 as "1").
     */
    public String getKappaText() throws Exception {
        LogType type = getPublicLogType();
        // Both files and a selected column must be set, and a log type chosen; any error from
        // reading or computing goes to the caller, as main shows by catching it.
        double answer = new KappaComputation(type.separatorChar, type.quoteChar).computeKappa(fileOne, fileTwo, getSelectedColumn());
        return "Kappa = " + new DecimalFormat("0.#####").format(answer);
    }

    public String getSelectedColumn() {
        // An empty combo has no selected item, so getSelectedItem gives null here; callers use
        // this only after a matching pair has filled it.
        return cbColumnNames.getSelectedItem().toString();
    }

    /**
     *compare two
     * columns list, method impelmentation will be in pure O(n^2)
     * @param columnsSetOne
     * @param columnsSetTwo
     * @return true if the two data sets match otherwise false
     */
    private boolean compareColumns(List<String> columnsSetOne, List<String> columnsSetTwo) {
        // Order is ignored: the lists match when their sizes agree and every name of the first is
        // found in the second, so [a, b] against [b, a] gives true, while [a, b] against [a, c]
        // stops at b with false. Lists of different size, and two empty lists, give false because
        // answer is never set to true.
        boolean answer = false;
        if (columnsSetOne.size() == columnsSetTwo.size()) {
            for (String columnOne : columnsSetOne) {
                answer = false;
                for (String columnTwo : columnsSetTwo) {
                    if (columnOne.equals(columnTwo)) {
                        answer = true;
                    }
                }
                if (!answer) {
                    return false;
                }
            }
        }
        return answer;
    }

    /**
     *
     * @param read the file that shoud be read as CSV
     * @return list of column names
     */
    private List<String> getColumns(FileReader read, char separator, char quotechar) throws IOException {
        CSVReader reader = new CSVReader(read, separator, quotechar);
        // The first record is the header, and an empty file has no columns. It is copied into an
        // ArrayList because the list from Arrays.asList cannot grow or shrink.
        String[] header = reader.readNext();
        List<String> columns = new ArrayList<String>(Arrays.asList(header == null ? new String[0] : header));
        // Counting the remaining records gives the data rows without the header: a header plus 10
        // records yields 10. The count goes out through setRowCount rather than the return value,
        // so callers read getRowCount right after this call, before another file is read.
        int size = 0;
        while (reader.readNext() != null) {
            size++;
        }
        // Closing the CSVReader also closes the FileReader passed in, so callers do not close it
        // themselves.
        reader.close();
        setRowCount(size);
        return columns;
    }

    private void setRowCount(int count) {
        currentRowCount = count;
    }

    public int getRowCount() {
        return currentRowCount;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jFileChooser1 = new javax.swing.JFileChooser();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        txtFileOne = new javax.swing.JTextField();
        txtFileTwo = new javax.swing.JTextField();
        btnFileOne = new javax.swing.JButton();
        btnFileTwo = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        cbColumnNames = new javax.swing.JComboBox();
        btnCompute = new javax.swing.JButton();
        fileChooser = new javax.swing.JFileChooser();

        jFileChooser1.setName("jFileChooser1"); // NOI18N

        // Closing through the window frame disposes the dialog without setting closedByCompute.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Label texts, button texts and colors are looked up by component name in the resource map
        // of this class, taken from the EDMWorkbenchApp application instance.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(EDMWorkbenchApp.class).getContext().getResourceMap(KappaPannel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setName("Form"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        txtFileOne.setBackground(resourceMap.getColor("txtFileOne.background")); // NOI18N
        txtFileOne.setEditable(false);
        txtFileOne.setText(resourceMap.getString("txtFileOne.text")); // NOI18N
        txtFileOne.setName("txtFileOne"); // NOI18N

        // The second file row, the column combo and Compute start disabled; they are enabled in
        // that order as the first file, a matching pair and a selected column are supplied.
        txtFileTwo.setBackground(resourceMap.getColor("txtFileTwo.background")); // NOI18N
        txtFileTwo.setEditable(false);
        txtFileTwo.setText(resourceMap.getString("txtFileTwo.text")); // NOI18N
        txtFileTwo.setEnabled(false);
        txtFileTwo.setName("txtFileTwo"); // NOI18N

        btnFileOne.setText(resourceMap.getString("btnFileOne.text")); // NOI18N
        btnFileOne.setName("btnFileOne"); // NOI18N
        btnFileOne.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFileOneActionPerformed(evt);
            }
        });

        btnFileTwo.setText(resourceMap.getString("btnFileTwo.text")); // NOI18N
        btnFileTwo.setEnabled(false);
        btnFileTwo.setName("btnFileTwo"); // NOI18N
        btnFileTwo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFileTwoActionPerformed(evt);
            }
        });

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        cbColumnNames.setEnabled(false);
        cbColumnNames.setName("cbColumnNames"); // NOI18N
        // Fires on every selection change, including ones caused by filling or emptying the list
        // in code.
        cbColumnNames.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbColumnNamesActionPerformed(evt);
            }
        });

        btnCompute.setText(resourceMap.getString("btnCompute.text")); // NOI18N
        btnCompute.setEnabled(false);
        btnCompute.setName("btnCompute"); // NOI18N
        btnCompute.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnComputeActionPerformed(evt);
            }
        });

        fileChooser.setName("fileChooser"); // NOI18N

        // Three rows stacked vertically: file one, file two, then the column label, combo and
        // Compute; the fileChooser component sits in a narrow column at 21 by 15 pixels to the
        // right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cbColumnNames, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnCompute, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGap(9, 9, 9)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtFileOne, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnFileOne))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtFileTwo, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnFileTwo)))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(fileChooser, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(txtFileOne, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnFileOne))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(txtFileTwo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnFileTwo))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cbColumnNames, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCompute, GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE)
                    .addComponent(jLabel3))
                .addGap(23, 23, 23))
            .addGroup(layout.createSequentialGroup()
                .addGap(71, 71, 71)
                .addComponent(fileChooser, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(66, Short.MAX_VALUE))
        );

        // pack sizes the dialog from the layout's preferred sizes, so it must run after the groups
        // are set; the constructor centers it on the parent only afterwards.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    public LogType getPublicLogType() {
        return ltChooser.getLogType();
    }

    public void chooseLogType() {
        ltChooser.setTitle("Log Type for Kappa Computation");
        ltChooser.setVisible(true);
        // The box's result is read as soon as setVisible returns; with no type chosen the method
        // returns and the chooser keeps whatever filters it had.
        if (ltChooser.getLogType() == null) {
            return;
        }
        if (ltChooser.getLogType() != null) {
            // Earlier filters are removed first, so only one filter matches the chosen type: a
            // type whose name is CSV shows .csv files, any other type .txt files.
            fc.resetChoosableFileFilters();
            if ((ltChooser.getLogType().toString()).equals("CSV")) {
                FileNameExtensionFilter filter = new FileNameExtensionFilter(ltChooser.getLogType().toString(), "csv");
                fc.setFileFilter(filter);
            } else {
                FileNameExtensionFilter filter = new FileNameExtensionFilter(ltChooser.getLogType().toString(), "txt");
                fc.setFileFilter(filter);
            }
        }
    }

    private void btnFileOneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFileOneActionPerformed
        // If the pick is cancelled, the file picked before stays and nothing else changes.
        File picked = loadFile();
        if (picked != null) {
            fileOne = picked;
            txtFileOne.setText(fileOne.getAbsolutePath());
            // Picking a first file always unlocks the second row, even when the file cannot be
            // read below.
            btnFileTwo.setEnabled(true);
            btnFileTwo.requestFocus();
            txtFileTwo.setEnabled(true);
            FileReader r;
            try {
                r = new FileReader(fileOne);
                // Needs a log type chosen beforehand through chooseLogType, or this line throws.
                listColumnsOne = getColumns(r, ltChooser.getLogType().separatorChar, ltChooser.getLogType().quoteChar);
                // getColumns has just stored this file's row count, so it is read before any other
                // file is opened.
                noOfRowsOne = getRowCount();
            } catch (IOException ex) {
                // After a read failure, no column list is kept, so the pair below does not match.
                Logger.getLogger(KappaPannel.class.getName()).log(Level.SEVERE, null, ex);
                listColumnsOne = new ArrayList<String>();
            }
            // With a second file already picked, the new first file is checked against it again on
            // header names and data-row counts: two files with columns a,b and 10 rows each fill
            // the combo, while 10 against 11 rows empties it.
            if (fileTwo != null) {
                if (!compareColumns(listColumnsOne, listColumnsTwo) || noOfRowsOne != noOfRowsTwo) {
                    // Emptying the combo on a mismatch also takes away any column chosen from the
                    // earlier pair, so nothing can be computed until a matching pair is picked.
                    cbColumnNames.removeAllItems();
                    cbColumnNames.setEnabled(false);
                    btnCompute.setEnabled(false);
                    JOptionPane.showMessageDialog(btnCompute, "Sorry, Columns/number of Rows from first file didn't match with the second");
                 } else {
                    setComboBoxValues();
                }
            }
        }
    }//GEN-LAST:event_btnFileOneActionPerformed

    private void setComboBoxValues() {
        // The names of an earlier pair go first, so picking a file again does not list them twice.
        cbColumnNames.removeAllItems();
        // Names come from the first file only; the caller has checked that they match the
        // second's. Adding the first item into the empty combo selects it, which fires
        // cbColumnNamesActionPerformed and so enables Compute.
        for (String column : listColumnsOne) {
            cbColumnNames.addItem(column);
        }
        cbColumnNames.setEnabled(true);
        cbColumnNames.requestFocus();
        cbColumnNames.requestFocus();

    }

    private void btnFileTwoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFileTwoActionPerformed
        File picked = loadFile();
        if (picked != null) {
            fileTwo = picked;
            FileReader r;

            try {
                r = new FileReader(fileTwo);
                listColumnsTwo = getColumns(r, ltChooser.getLogType().separatorChar, ltChooser.getLogType().quoteChar);
                noOfRowsTwo = getRowCount();
                // The path is shown only after the header and rows were read without error.
                txtFileTwo.setText(fileTwo.getAbsolutePath());
                // Same test as for file one, against the first file's names and row count stored
                // when it was picked.
                if (compareColumns(listColumnsOne, listColumnsTwo) && noOfRowsOne == noOfRowsTwo) {
                    setComboBoxValues();
                } else {
                    cbColumnNames.removeAllItems();
                    cbColumnNames.setEnabled(false);
                    btnCompute.setEnabled(false);
                    JOptionPane.showMessageDialog(btnCompute, "Sorry, Columns/Number of Rows from first file didn't match with the second");
                }
            } catch (IOException ex) {
                Logger.getLogger(KappaPannel.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }//GEN-LAST:event_btnFileTwoActionPerformed

    private void cbColumnNamesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbColumnNamesActionPerformed
        // Emptying the combo in code fires this listener with no selection; the null check keeps
        // Compute disabled then. Compute is disabled only by a mismatch in the file handlers,
        // never here.
        if (cbColumnNames.getSelectedItem() != null) {
            btnCompute.setEnabled(true);
        }

    }//GEN-LAST:event_cbColumnNamesActionPerformed

    private void btnComputeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnComputeActionPerformed
        // Marks that the dialog ended through Compute rather than through the window's close
        // button, which disposes it without touching this flag.
        closedByCompute = true;
        // For a modal dialog, hiding it returns control to the code that called setVisible(true),
        // such as main, which then reads the files and column from this disposed dialog; its
        // fields stay readable after dispose.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_btnComputeActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Runs on the Swing event thread; since the dialog is modal, setVisible(true) below blocks
        // until the dialog is hidden.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // A new JFrame that is never shown serves as the owner.
                KappaPannel dialog = new KappaPannel(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                // As in the main window, the log type is asked first.
                dialog.chooseLogType();
                // Without a log type no file could be read, so the launcher ends before the dialog
                // appears.
                if (dialog.getPublicLogType() == null) {
                    System.exit(0);
                }
                dialog.setVisible(true);
                // Closing the window has already ended this launcher, so only Compute gets here:
                // the kappa is shown as the main window shows it, and the launcher ends.
                try {
                    JOptionPane.showMessageDialog(null, dialog.getKappaText());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.exit(0);
            }
        });
    }
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btnCompute;
    private javax.swing.JButton btnFileOne;
    private javax.swing.JButton btnFileTwo;
    private javax.swing.JComboBox cbColumnNames;
    private javax.swing.JFileChooser fileChooser;
    private javax.swing.JFileChooser jFileChooser1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField txtFileOne;
    private javax.swing.JTextField txtFileTwo;
    // End of variables declaration//GEN-END:variables
}
