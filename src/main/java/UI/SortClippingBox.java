/*
 * Modal dialog where the user builds an ordered list of sort levels, each a table row with a fixed
 * label, a column picked from a combo box and an Ascending or Descending order. The Add and Remove
 * buttons call addLevel and deleteLevel. submit copies the table into four parallel lists and
 * closes the dialog only when no column is chosen twice. Once the dialog is gone, callers check
 * closeBySubmit or isOkay and then read the getters, whose list entries line up by row.
 */
package UI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.application.Action;

public final class SortClippingBox extends JDialog {

    /**
     * Only submit sets this true. cancel and the window's close button leave it false, which tells
     * callers whether the lists hold a confirmed choice.
     */
    boolean closeBySubmit = false;
    boolean isOkay = false;
    List<String> columns = new ArrayList<>();
    
    String[] tableColumns = {"Select", "Column", "Order By"};
    String[] orderByList = {"Ascending", "Descending"};
    JComboBox orderByCB = new JComboBox(orderByList);
    public DefaultTableModel tableModel = new DefaultTableModel(tableColumns, 0) {
      @Override
      public boolean isCellEditable(int row, int column) {
        // The label column, Sort by or Then by, is fixed. Only the column and order cells can be
        // edited.
        if (column == 0) {
          return false;
        } else {
          return true;
        }
      }
    };
    /**
     * storeValues refills these four lists together, so index i in each describes table row i.
     * sortByIndexes holds positions in columns, and returnOrderByListIndex holds 0 for Ascending
     * and 1 otherwise.
     */
    List<String> returnSortByList = new ArrayList<>();
    List<Integer> returnOrderByListIndex = new ArrayList<>();
    List<Integer> sortByIndexes = new ArrayList<>();
    List<String> returnOrderByList = new ArrayList<>();

    /**
     * columns must hold at least one name, because addRow seeds each new row with the first one.
     */
    public SortClippingBox(java.awt.Frame parent, boolean modal, List<String> columns) {
        super(parent, modal);
        initComponents();
        // Rows are read by column position, so the columns keep their places.
        tableForSorting.getTableHeader().setReorderingAllowed(false);
        setLocationRelativeTo(parent);
        this.columns = columns;
        addRow(columns, null, 0,0);
    }

    @Action
    public void addLevel() {
        addRow(columns, null, 0,0);
    }

    @Action
    public void deleteLevel() {
        deleteRow();
    }

    /**
     * Returns the position of name in the dialog's column list. With a repeated name the last
     * match wins, and a name that is not found gives 0, the same as the first column. For columns
     * [A, B, C], B gives 1.
     */
    private int getColumnIndex(String name) {
        int index = 0;
        for (int i = 0; i < columns.size(); i++) {
            if (name.equals(columns.get(i))) {
                index = i;
            }
        }
        return index;
    }
    
    @Action
    public void submit() {
        // Values are read before the check because checkDuplicateSort works on returnSortByList.
        // On a duplicate the dialog stays open with the lists already refilled.
        storeValues();
        checkDuplicateSort();
        if(isOkay) {
            closeBySubmit = true;
            setVisible(false);
            dispose();
        }
    }
    
    private void checkDuplicateSort() {
        
        // Reset to true on each call, so a corrected table can pass after an earlier rejection.
        isOkay = true;
    Set<String> set = new HashSet<>(returnSortByList);
    // A set drops repeated names, so it is smaller only when some column appears twice: [Time,
    // Student, Time] gives a set of 2 against a list of 3.
    if (set.size() < returnSortByList.size()) {
      JOptionPane.showMessageDialog(null, "ERROR:Column is being sorted by values more than once. Delete the duplicate sort criteria and try again", "ERROR Message", JOptionPane.ERROR_MESSAGE);
      isOkay = false;
    } 
    }
    

    @Action
    public void cancel() {
        isOkay = false;
        closeBySubmit = false;
        setVisible(false);
        dispose();
    }

    /**
     * Appends a row showing the first column and Ascending. When sortColumns is not null, row
     * noSort is then overwritten with that column, and with Ascending for sortOrder 0 or
     * Descending for any other value.
     */
    public void addRow(List<String> columns, String sortColumns, int sortOrder, int noSort) {
        Object row[] = new Object[3];        
        row[1] = columns.get(0);
        row[2] = orderByList[0];
        // The first row is labelled Sort by and every later row Then by.
        if (tableForSorting.getRowCount() != 0) {
          row[0] = "Then by";
        } else {
          row[0] = "Sort by";
        }
        tableModel.addRow(row);

        // DefaultCellEditor sets the combo box to the cell's value when editing starts, so the
        // selection this loop leaves behind does not decide what a row shows.
        JComboBox sortByCB = new JComboBox();
        for (String column : columns) {
        sortByCB.addItem(column);
        sortByCB.setSelectedItem(column);
        }

        if(sortColumns!=null){
            tableForSorting.getModel().setValueAt(sortColumns, noSort, 1);
            String result = (sortOrder==0)?"Ascending":"Descending";
            tableForSorting.getModel().setValueAt(result, noSort, 2);
        }


        // Editors belong to the whole table column, so each call replaces them for every row, not
        // only the new one, and all rows share the single orderByCB.
        TableColumn sortByColumn = tableForSorting.getColumnModel().getColumn(1);
        sortByColumn.setCellEditor(new DefaultCellEditor(sortByCB));

        TableColumn orderBy = tableForSorting.getColumnModel().getColumn(2);
        orderBy.setCellEditor(new DefaultCellEditor(orderByCB));
        tableForSorting.setRowSelectionInterval(tableForSorting.getRowCount() - 1, tableForSorting.getRowCount() - 1);

    }

    /**
     * Row 0 is never removed directly. Deleting a middle row copies the next row's values up and
     * removes that next row instead, so the row labels never need relabelling. With row 0 or no
     * row selected, the last row goes, unless it is the only row.
     */
    private void deleteRow() {
        if (tableForSorting.getSelectedRow() > 0) {
        if (tableForSorting.getRowCount() - 1 == tableForSorting.getSelectedRow()) {
          tableModel.removeRow(tableForSorting.getSelectedRow());
          tableForSorting.setRowSelectionInterval(tableForSorting.getRowCount() - 1, tableForSorting.getRowCount() - 1);

        } else {
          // Example: rows A, B, C, D with B at index 1 selected. C is copied into index 1, giving
          // A, C, C, D. Index 2 is then removed, leaving A, C, D with index 1 still selected.
          int selectedRow = tableForSorting.getSelectedRow() + 1;
          String tcb = tableForSorting.getValueAt(selectedRow, 1).toString();
          String tcb2 = tableForSorting.getValueAt(selectedRow, 2).toString();
          tableModel.setValueAt(tcb, selectedRow - 1, 1);
          tableModel.setValueAt(tcb2, selectedRow - 1, 2);
          tableModel.removeRow(tableForSorting.getSelectedRow() + 1);
          tableForSorting.setRowSelectionInterval(tableForSorting.getSelectedRow(), tableForSorting.getSelectedRow());
        }
      } else {
        // the only remaining row is kept
        if (tableForSorting.getRowCount() == 1) {

        } else {
          tableModel.removeRow(tableForSorting.getRowCount() - 1);
        }
      }
    }
    /**
     * Reads every table row in order into the four result lists, clearing them first so repeated
     * submits do not add up. If a cell is null its toString throws, the error message is shown,
     * and the lists keep only the rows read before it.
     */
    private void storeValues() {
    returnSortByList.clear();
        sortByIndexes.clear();
    returnOrderByListIndex.clear();
    returnOrderByList.clear();
    try {
      for (int i = 0; i < tableForSorting.getRowCount(); i++) {
        returnSortByList.add(tableForSorting.getValueAt(i, 1).toString());
        sortByIndexes.add(getColumnIndex(tableForSorting.getValueAt(i, 1).toString()));
        String orderBy = tableForSorting.getValueAt(i, 2).toString();
        // Any text other than Ascending counts as index 1.
        int orderByIndex = (orderBy.equals("Ascending")) ? 0 : 1;
        returnOrderByListIndex.add(orderByIndex);
        returnOrderByList.add(orderBy);
      }
    } catch (Exception e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(null, "ERROR:Error in Storing values", "Error Message", JOptionPane.ERROR_MESSAGE);
    }
  }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        tableForSorting = new javax.swing.JTable();
        jButton1 = new javax.swing.JButton();
        btnRemove = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(EDMWorkbenchApp.class).getContext().getResourceMap(SortClippingBox.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // tableModel is a field initializer, so it already exists when the constructor calls
        // initComponents.
        tableForSorting.setModel(tableModel
        );
        tableForSorting.setName("tableForSorting"); // NOI18N
        jScrollPane1.setViewportView(tableForSorting);

        // The buttons get their actions by name from this dialog's @Action methods: add, remove,
        // submit and cancel.
        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(EDMWorkbenchApp.class).getContext().getActionMap(SortClippingBox.class, this);
        jButton1.setAction(actionMap.get("addLevel")); // NOI18N
        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N

        btnRemove.setAction(actionMap.get("deleteLevel")); // NOI18N
        btnRemove.setText(resourceMap.getString("btnRemove.text")); // NOI18N
        btnRemove.setName("btnRemove"); // NOI18N

        jButton3.setAction(actionMap.get("submit")); // NOI18N
        jButton3.setText(resourceMap.getString("jButton3.text")); // NOI18N
        jButton3.setName("jButton3"); // NOI18N

        jButton4.setAction(actionMap.get("cancel")); // NOI18N
        jButton4.setText(resourceMap.getString("jButton4.text")); // NOI18N
        jButton4.setName("jButton4"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 511, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnRemove))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButton3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton4)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(btnRemove))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButton4)
                    .addComponent(jButton3))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

      /**
       * The getters return the field lists themselves, which the next storeValues clears and
       * refills.
       */
      public List getSortBy(){
          return returnSortByList;
      }      

      public List getSortByIndex(){
          return sortByIndexes;
      }         
      
      public List getOrderBy(){
          return returnOrderByList;
      }      
   
      public List getOrderByIndex(){
          return returnOrderByListIndex;
      }   
      
      public boolean isOkay(){
          return isOkay;
      }
      
            public boolean closeBySubmit(){
          return closeBySubmit;
      }

       

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnRemove;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tableForSorting;
    // End of variables declaration//GEN-END:variables

}
