package UI;

import dataset.labeling.DatasetLabeler;
import dataset.labeling.LabelerManager;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Modal dialog that collects label names, the labels for each name, a labeler name, and
 * parameters. Parameters are either picked from the column list or written as [column] in template
 * text, and templates are saved and loaded through LabelerManager.
 */
public class LabelingSetUpBox extends javax.swing.JDialog {

    private boolean closeBySubmit = false; // Determines if the user pressed
    // the submit button.
    private boolean isThereChosenTemp = false; // If the user is using a template, Either a
    // saved template or a created/save template.
    public boolean isOkay = false; // Checks user input if valid.

    private Properties templateFile = new Properties();

    /**
     * Final list of Parameters where user input is validated and
     * is compared to bracketedColumnNames
     */
    private List<String> finParamList = new ArrayList<>(); // compares string value of a parameter
    /**
     * Holds each column name wrapped as "[name]", in the same order as colNames, so template text
     * can be matched on whole bracketed names.
     */
    private List<String> bracketedColumnNames = new ArrayList<>(); //set as [columnName] for comparison with user input
    private List<String> colNames = new ArrayList<>(); //saved actual column name.
    /**
     * Parallel to listOfLabelNames. The entry at index i is the comma-joined label string for the
     * label name at index i. Add, edit and remove must change both lists at the same index.
     */
    public List<String> listOfLabels = new ArrayList<>();
    public List<String> currentLabels = new ArrayList<>();
    /**
     * Labels read from the loaded file, compared with currentLabels at submit.
     */
    private List<String> labelsFromFile = new ArrayList<>();
    /**
     * Column indices recorded at submit, kept without duplicates.
     */
    private List<Integer> selectedColumnIndex = new ArrayList<>();
    /**
     * Parallel to finParamList and filled by paramIsOkay: the column position of each parameter.
     */
    private int[] selectedIndices;
    private int[] curSelectedIndices;
    /**
     * Template text as loaded, compared at submit to detect edits.
     */
    private String sentence = "";
    private String selectedTemplate = "";
    private List<String> labeler = new ArrayList<>(); // Captures the labeler Name.

    // Default models
    private DefaultListModel modelColumnName = new DefaultListModel(); // Show the contents of bracketedColumnNames to the user.
    private DefaultListModel modelLabels = new DefaultListModel();
    private DefaultListModel modelLabelNames = new DefaultListModel();
    public List<String> listOfLabelNames = new ArrayList<>(); // Captures label names.
    private DatasetLabeler dsLabelFromFile = new DatasetLabeler();

    /**
     * Creates new form LabelingSetUpBox
     * @param parent
     */
    public LabelingSetUpBox(java.awt.Frame parent) {

        // Modal, so the opening setVisible(true) call returns only after the dialog is hidden.
        super(parent, true);
        initComponents();
        // labelList gets its model here. initComponents does not set one.
        labelList.setModel(modelLabels);
        setLocationRelativeTo(parent);
        setFormTitle("No template selected");
    }

    /**
     *
     * @return If the labeling process was closed by pressing the submit button.
     */
    public boolean closeBySubmit() {
        return closeBySubmit;
    }

    /**
     * Fills the column lists and the parameter box with the given column names.
     * @param columnNames
     */
    public void setLabelList(List<String> columnNames) {

        // Reset so that a dialog ending any way other than submit reports false.
        closeBySubmit = false; // Process flag.

        // Each call appends, so calling it twice lists every column twice.
        for (String columnName: columnNames) {            
            //Since, it is difficult to compare with the whole sentence,
            //as it could be duplicates after parameters has been selected.
            //adding brackets []
            bracketedColumnNames.add("[" + columnName + "]");
            colNames.add(columnName); // Save column name.
            modelColumnName.addElement(columnName); //Show column name
            // colNames, modelColumnName and cbParam are filled in the same order, so one index
            // refers to the same column in all three.
            cbParam.addItem(columnName); // Add the column name as a parameter
        }

        guiColumnNameList.setModel(modelColumnName);
        // Applies the check box state, so the template components match the mode before the dialog
        // is shown.
        showPanelTemplate();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */        
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        guiColumnNameList = new JList<>();
        submitButton = new JButton();
        cancelButton = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        fChooserLoad = new JFileChooser();
        fChooserSave = new JFileChooser();
        panelTemplate = new JPanel();
        jScrollPane2 = new JScrollPane();
        txtArea = new JTextArea();
        btnParam = new JButton();
        paramInfo = new java.awt.Label();
        cbParam = new JComboBox<>();
        btnSaveTemplate = new JButton();
        btnLodTemplate = new JButton();
        jLabel3 = new JLabel();
        jLabel8 = new JLabel();
        jLabel4 = new JLabel();
        jScrollPane3 = new JScrollPane();
        labelList = new JList<>();
        addLabelbtn = new JButton();
        removeLabelbtn = new JButton();
        cbUseTemplate = new JCheckBox();
        jLabel5 = new JLabel();
        txtLabelerName = new JTextField();
        jScrollPane4 = new JScrollPane();
        labelNameList = new JList<>();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        editLabelbtn = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceMap resourceMap = ((EDMWorkbenchApp)Application.getInstance(EDMWorkbenchApp.class)).getContext().getResourceMap(LabelingSetUpBox.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        guiColumnNameList.setName("guiColumnNameList"); // NOI18N
        jScrollPane1.setViewportView(guiColumnNameList);

        submitButton.setText(resourceMap.getString("submitButton.text")); // NOI18N
        submitButton.setName("submitButton"); // NOI18N
        submitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                submitButtonActionPerformed(evt);
            }
        });

        cancelButton.setText(resourceMap.getString("cancelButton.text")); // NOI18N
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        fChooserLoad.setName("fChooserLoad"); // NOI18N

        fChooserSave.setName("fChooserSave"); // NOI18N

        panelTemplate.setName("panelTemplate"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        txtArea.setColumns(20);
        txtArea.setLineWrap(true);
        txtArea.setRows(5);
        txtArea.setName("txtArea"); // NOI18N
        jScrollPane2.setViewportView(txtArea);

        btnParam.setText(resourceMap.getString("btnParam.text")); // NOI18N
        btnParam.setName("btnParam"); // NOI18N
        btnParam.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnParamActionPerformed(evt);
            }
        });

        // The AWT label acts as a link: clicking it shows the parameter help message.
        paramInfo.setCursor(new Cursor(Cursor.HAND_CURSOR));
        paramInfo.setFont(resourceMap.getFont("paramInfo.font")); // NOI18N
        paramInfo.setForeground(resourceMap.getColor("paramInfo.foreground")); // NOI18N
        paramInfo.setName("paramInfo"); // NOI18N
        paramInfo.setText(resourceMap.getString("paramInfo.text")); // NOI18N
        paramInfo.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                paramInfoMouseClicked(evt);
            }
        });

        cbParam.setToolTipText(resourceMap.getString("cbParam.toolTipText")); // NOI18N
        cbParam.setName("cbParam"); // NOI18N

        btnSaveTemplate.setText(resourceMap.getString("btnSaveTemplate.text")); // NOI18N
        btnSaveTemplate.setName("btnSaveTemplate"); // NOI18N
        btnSaveTemplate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveTemplateActionPerformed(evt);
            }
        });

        btnLodTemplate.setText(resourceMap.getString("btnLodTemplate.text")); // NOI18N
        btnLodTemplate.setName("btnLodTemplate"); // NOI18N
        btnLodTemplate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLodTemplateActionPerformed(evt);
            }
        });

        jLabel3.setName("jLabel3"); // NOI18N

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N

        GroupLayout panelTemplateLayout = new GroupLayout(panelTemplate);
        panelTemplate.setLayout(panelTemplateLayout);
        panelTemplateLayout.setHorizontalGroup(
            panelTemplateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelTemplateLayout.createSequentialGroup()
                .addGroup(panelTemplateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8)
                    .addGroup(panelTemplateLayout.createSequentialGroup()
                        .addComponent(cbParam, GroupLayout.PREFERRED_SIZE, 362, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(paramInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnParam, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE))
                    .addGroup(panelTemplateLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 516, Short.MAX_VALUE))
                    .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, panelTemplateLayout.createSequentialGroup()
                .addContainerGap(300, Short.MAX_VALUE)
                .addComponent(btnLodTemplate)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSaveTemplate)
                .addGap(14, 14, 14))
        );
        panelTemplateLayout.setVerticalGroup(
            panelTemplateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelTemplateLayout.createSequentialGroup()
                .addComponent(jLabel8)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addGroup(panelTemplateLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(btnParam, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(paramInfo, 0, 0, Short.MAX_VALUE)
                    .addComponent(cbParam, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE))
                .addGap(10, 10, 10)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(panelTemplateLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSaveTemplate)
                    .addComponent(btnLodTemplate))
                .addContainerGap())
        );

        jLabel4.setName("jLabel4"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        labelList.setFont(resourceMap.getFont("labelList.font")); // NOI18N
        labelList.setName("labelList"); // NOI18N
        jScrollPane3.setViewportView(labelList);

        addLabelbtn.setText(resourceMap.getString("addLabelbtn.text")); // NOI18N
        addLabelbtn.setToolTipText(resourceMap.getString("addLabelbtn.toolTipText")); // NOI18N
        addLabelbtn.setName("addLabelbtn"); // NOI18N
        addLabelbtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addLabelbtnActionPerformed(evt);
            }
        });

        removeLabelbtn.setText(resourceMap.getString("rmvLabelBtn.text")); // NOI18N
        // Remove and edit start disabled and are enabled once a label name exists.
        removeLabelbtn.setEnabled(false);
        removeLabelbtn.setName("rmvLabelBtn"); // NOI18N
        removeLabelbtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeLabelbtnActionPerformed(evt);
            }
        });

        // Selected at start, so the dialog opens in template mode.
        cbUseTemplate.setSelected(true);
        cbUseTemplate.setText(resourceMap.getString("cbUseTemplate.text")); // NOI18N
        cbUseTemplate.setName("cbUseTemplate"); // NOI18N
        cbUseTemplate.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbUseTemplateStateChanged(evt);
            }
        });

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        txtLabelerName.setName("txtLabelerName"); // NOI18N

        jScrollPane4.setName("jScrollPane4"); // NOI18N

        labelNameList.setBackground(resourceMap.getColor("labelNameList.background")); // NOI18N
        labelNameList.setFont(resourceMap.getFont("labelNameList.font")); // NOI18N
        labelNameList.setName("labelNameList"); // NOI18N
        labelNameList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                labelNameListMouseClicked(evt);
            }
        });
        labelNameList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                labelNameListValueChanged(evt);
            }
        });
        labelNameList.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                labelNameListKeyReleased(evt);
            }
            @Override
            public void keyPressed(KeyEvent evt) {
                labelNameListKeyPressed(evt);
            }
        });
        jScrollPane4.setViewportView(labelNameList);

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N

        editLabelbtn.setText(resourceMap.getString("editLabelbtn.text")); // NOI18N
        editLabelbtn.setToolTipText(resourceMap.getString("editLabelbtn.toolTipText")); // NOI18N
        editLabelbtn.setEnabled(false);
        editLabelbtn.setName("editLabelbtn"); // NOI18N
        editLabelbtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editLabelbtnActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(54, 54, 54)
                                .addComponent(cbUseTemplate))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(31, 31, 31)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(panelTemplate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                            .addGroup(layout.createSequentialGroup()
                                                .addComponent(jLabel1)
                                                .addGap(29, 29, 29))
                                            .addComponent(editLabelbtn, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                                            .addComponent(removeLabelbtn, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                                            .addComponent(addLabelbtn, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE))
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(18, 18, 18)
                                                .addComponent(jScrollPane4, 0, 0, Short.MAX_VALUE)
                                                .addGap(2, 2, 2)
                                                .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE))
                                            .addGroup(layout.createSequentialGroup()
                                                .addGap(54, 54, 54)
                                                .addComponent(jLabel6)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 173, Short.MAX_VALUE)
                                                .addComponent(jLabel7)
                                                .addGap(107, 107, 107))))
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(txtLabelerName, GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(fChooserSave, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(fChooserLoad, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addGap(170, 170, 170)
                        .addComponent(submitButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addGap(80, 80, 80)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1)
                            .addComponent(jLabel6)
                            .addComponent(jLabel7))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 365, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(addLabelbtn, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(editLabelbtn, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addGap(7, 7, 7)
                                .addComponent(removeLabelbtn, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtLabelerName, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cbUseTemplate))
                            .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 86, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(fChooserSave, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                .addComponent(fChooserLoad, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(cancelButton)
                                .addComponent(submitButton))))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(149, 149, 149)
                                .addComponent(jLabel4))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(20, 20, 20)
                                .addComponent(jScrollPane3, 0, 0, Short.MAX_VALUE)))
                        .addGap(60, 60, 60)
                        .addComponent(panelTemplate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>

    /**
     * Appends the delimiter to the text, splits it on commas
     * and returns the non-empty entries.
     * @param delim
     * @param toSplit
     * @return
     */
    public List<String> split(char delim, String toSplit) {      
        
        List<String> con = new ArrayList<>();
        toSplit += delim;
        // Entries are always split on commas and empty pieces are dropped. For example "a,,b" with
        // ',' gives "a" and "b".
        String[] labels = toSplit.split(","); // Separate entries
        
        for (int i = 0; i < labels.length; i++) {
            if (!labels[i].equals(""))
                con.add(labels[i]);
        }
        return con;
    }

     /**
      * Rebuilds the shown labels from the listOfLabels entry of the selected label name, trimming
      * each piece. For example "yes, no" shows as "yes" and "no".
      */
     private void updateLabels() {
        
        modelLabels.clear();
        
        // Ensure that there is an index.
        if (listOfLabels.isEmpty() || labelNameList.getSelectedIndex() < 0)
            return;
                
        // Get the label index and update model.
        for (String s: listOfLabels.get(labelNameList.getSelectedIndex()).split(","))
            modelLabels.addElement(s.trim());
   }

    /**
     * This is the method that handles label names and its associated labels.
     * Open the Label naming and set up box.
     * @param evt 
     */
    private void addLabelbtnActionPerformed(ActionEvent evt) {
        
        SetUpLabelsForLabeling labelProp = new SetUpLabelsForLabeling(null, true);
        labelProp.setVisible(true);
        
        // Return if nothing was inputed.
        if (!labelProp.closeBySubmit())
            return;
        
        // Add the newly entered items.
        listOfLabelNames.addAll(labelProp.getLabelNames());
        listOfLabels.addAll(labelProp.getLabels());

        // To prevent duplicates.
        modelLabelNames.clear();
        
        // Ensure that there is a label and its corresponding list.
        if (listOfLabelNames.isEmpty() || listOfLabels.isEmpty())
            return;
        
        // Clear current selected before adding and updating.
        labelNameList.clearSelection();
        
        // Add all items to model.
        for (String labelName: listOfLabelNames)
            modelLabelNames.addElement(labelName);
        
        // Update to reflect changes.
        labelNameList.setModel(modelLabelNames);
        
        // Selects the newest name, then updateLabels shows its labels.
        labelNameList.setSelectedIndex(listOfLabelNames.size() - 1);
        
        labelNameList.requestFocus();
        
        updateLabels();
    }

    private void removeLabelbtnActionPerformed(ActionEvent evt) {
        
        // getSelectedIndices returns the indices in increasing order, which the reverse loop
        // relies on.
        int[] temp = labelNameList.getSelectedIndices();
        
        // Remove from the highest index down so the remaining indices stay valid.
        for (int j = temp.length - 1; j >= 0; j--) {
            int i = temp[j];
            // The model and both parallel lists lose the same index, so they stay aligned.
            modelLabelNames.removeElementAt(i);
            listOfLabels.remove(i);
            listOfLabelNames.remove(i);
            labelNameList.setSelectedIndex(modelLabelNames.getSize() -1);
        } // end for - to remove all selected items.
        
        updateLabels();
        
        // With nothing left selected, edit and remove would have no row to act on.
        if (labelNameList.getSelectedIndex() == -1) {
            removeLabelbtn.setEnabled(false);
            editLabelbtn.setEnabled(false);
        } // No more selected items.
    }

    private void cbUseTemplateStateChanged(ItemEvent evt) {
        showPanelTemplate();
    }

    private void paramInfoMouseClicked(MouseEvent evt) {        
        JOptionPane.showMessageDialog(this,
                "Parameters allow the labeler to view pertinent information"
                    + " during labeling."
                    + "\nFor example, a labeler who would need to see the "
                    + "'Response Time' column during labeling would want to "
                    + "include it as a parameter.");
    }

    private void labelNameListMouseClicked(MouseEvent evt) {
        updateLabels();
    }

    // Editting a label.
    private void editLabelbtnActionPerformed(ActionEvent evt) {
        
        EditLabels edit = new EditLabels(null, true);
        
        int index = labelNameList.getSelectedIndex();
        edit.setLabelAndNames(listOfLabelNames.get(index), listOfLabels.get(index));
        edit.setVisible(true);
        
        // If submit:
        if (edit.closedBySubmit()) {
            // The name and labels are replaced at the same index in both lists and in the model,
            // keeping them parallel.
            listOfLabelNames.remove(index);
            modelLabelNames.removeElementAt(index);
            modelLabelNames.add(index, edit.getLabelName());
            
            // Selection moves to the last row, so updateLabels below shows that row's labels.
            labelNameList.setSelectedIndex(modelLabelNames.getSize() - 1);
            
            listOfLabelNames.add(index, edit.getLabelName());
            listOfLabels.remove(index);
            listOfLabels.add(index, edit.getLabels());
            
            updateLabels();
        }
    }

    /**
     * Both key handlers refresh the labels so they follow the selection when it is moved with the
     * keyboard.
     */
    private void labelNameListKeyPressed(KeyEvent evt) {
        updateLabels();
    }

    private void labelNameListKeyReleased(KeyEvent evt) {
        updateLabels();
    }
    
    private void enableEditRemove(boolean answer) {        
        editLabelbtn.setEnabled(answer);
        removeLabelbtn.setEnabled(answer);
    }
    
    private void labelNameListValueChanged(ListSelectionEvent evt) {
        
        // Edit and remove are enabled only while a label name is selected, since both act on the
        // selected row.
        if (listOfLabelNames.isEmpty() || labelNameList.getSelectedIndex() < 0)
            enableEditRemove(false);
        else
            enableEditRemove(true);        
    }
    
    /**
     * Every parameter must be an exact column name. One unknown name rejects the whole template
     * and clears the template flag. An empty parameter list passes and leaves selectedIndices
     * empty.
     */
    private boolean paramIsOkay() {

        int index = 0;
        selectedIndices = new int[finParamList.size()];

        for (String paramlist: finParamList) {
            if (colNames.contains(paramlist)) {
                // Save the index.
                selectedIndices[index] = colNames.indexOf(paramlist);
                index++;
            } else {
                isThereChosenTemp = false;
                JOptionPane.showMessageDialog(panelTemplate, "INVALID Template or Template is in the wrong format");
                return false;
            }
        } // end for.

        isThereChosenTemp = true; // Declare it is using a template.
        return true;
    }
    
    /**
     * Method will take the word (enclosed with square brackets)
     and compare to bracketedColumnNames; if both are the same, it will
     be saved to finParamList.
     * @return Returns false if no valid parameter was found.
     */
    private boolean getSelectedParameters() {

        boolean paramIsNotEmpty = true;
        String sent = txtArea.getText();        
        // Marking each bracket with a comma puts every bracketed name in its own piece. For
        // example "Took [RT] ms" becomes "Took ,[RT], ms" and splits into "Took ", "[RT]" and "
        // ms". Commas typed by the user also split the text, which does no harm because only
        // pieces holding a bracketed column name are kept.
        sent = sent.replace("]", "],");
        sent = sent.replace("[", ",[");        
        String[] words = sent.split(",");
        List<String> temporaryParamList = new ArrayList<>();
        
        // column name comparison.
        for (String word: words) {
            for (String parameter: bracketedColumnNames) {
                // The match is against the bracketed form, so "[RT]" does not match inside
                // "[RTX]". A name written twice in the text is added twice.
                if (word.contains(parameter)) {
                    // Remove the brackets.
                    word = word.replace("]", "");
                    word = word.replace("[", "");
                    temporaryParamList.add(word);
                }
            }
        } // end of for.
        
        // No parameter found leaves finParamList as it was and marks the input invalid.
        if (temporaryParamList.size() < 1) {
            JOptionPane.showMessageDialog(this, "No Valid Parameters found! Parameters"
                    + " are enclosed with []."
                    + " Check if the parameters are present in the Select"
                    + " Column Name or the spelling is correct");
            isOkay = false;
            return false;
        } else {
            // On success the found names replace finParamList entirely. Brackets are already
            // stripped.
            finParamList = temporaryParamList;
            isOkay = true;
            return paramIsNotEmpty;
        }        
    }

    /**
     * Save files.
     * @param fName
     */
    private void saveFile(String fName) {
        
        // A null name, as from a cancelled input dialog, saves nothing.
        if (fName != null) {      
            
            // Extension
            fName = fName.replace(".labeler.xml", "");            
            LabelerManager lbManager = LabelerManager.getInstance();
            DatasetLabeler labeler = new DatasetLabeler();
            labeler.setLabelName(getLabelNames());
            labeler.setPossibleLabels(getlistOfLabels());
            labeler.setParameters(finParamList);
            labeler.setProcessName(fName);
            labeler.setTemplate(txtArea.getText());

            List<String> labelerName = new ArrayList<>();
            labelerName.add(txtLabelerName.getText());
            labeler.setLabelers(labelerName);

            // Save the file.
            lbManager.saveFile(labeler);
            JOptionPane.showMessageDialog(this, "File has been saved");
            
            // ::Reset form.
            modelLabels.clear();
            labelList.setModel(modelLabels);
            // Reloading the saved labeler by name rebuilds the form from the stored data and sets
            // the template flag through paramIsOkay.
            loadTemplate(fName);
        }
    }

    /**
     * Function will set the title of the Form.
     * @param title
     */
    private void setFormTitle(String title) {
        setTitle("Labelling Set Up (" + title + ")");
    }
    
    /**
     * Shows or hides the template components depending on the template check box.
     */
    public void showPanelTemplate() {

        // Reset the template state
        // if the check box was unmarked.
        boolean isChecked = cbUseTemplate.isSelected();
        
        // Clearing the check box drops every template value, so no parameters from an earlier
        // template remain.
        if (!isChecked) {
            isThereChosenTemp = false;
            txtArea.setText("");
            selectedTemplate = "";
            finParamList.clear();
            
            setFormTitle("No template selected");
        }
        
        // The selection is cleared on every toggle, so a selection made in one mode does not carry
        // into the other.
        guiColumnNameList.clearSelection();
        // In template mode parameters come from the bracketed text, so the column list is used for
        // picking parameters only when the box is cleared.
        guiColumnNameList.setEnabled(!isChecked); // needs to be enabled ONLY if check was unmarked.

        // Set the components visible.
        jScrollPane2.setVisible(isChecked);
        txtArea.setVisible(isChecked); 
        btnParam.setVisible(isChecked);
        paramInfo.setVisible(isChecked);
        cbParam.setVisible(isChecked);
        btnSaveTemplate.setVisible(isChecked);
        btnLodTemplate.setVisible(isChecked);
        jLabel3.setVisible(isChecked);
    }

    /**
     *
     * @return Returns the label names set up by the user.
     */
    public List<String> getLabelNames() {
        return listOfLabelNames;
    }

    /**
     * Records the selected columns and returns every possible label.
     * @return
     */
    private List<String> getLabels(){

         String lName = "";

         // Joins the shown labels with commas, for example "a", "b" becomes "a,b". The method
         // returns null when no labels are shown.
         for (int i = 0; i < modelLabels.getSize(); i++) {
             lName += modelLabels.get(i).toString();
            if (i < modelLabels.getSize() - 1)
                lName += ",";
         }

         if (lName.isEmpty())
             return null;

         // Record the selected column indices; an earlier call's selection is dropped.
         int [] listselectedItem = guiColumnNameList.getSelectedIndices();//get selected index
         int noSelectedItem = listselectedItem.length;

         // Adds the selected column indices, skipping any already recorded, so selectedColumnIndex
         // has no duplicates.
         selectedColumnIndex = new ArrayList<Integer>();
         for (int i = 0; i < noSelectedItem; i++)
            if (!selectedColumnIndex.contains(listselectedItem[i]))
                selectedColumnIndex.add(listselectedItem[i]);

         // currentLabels holds this call's labels. Submit compares it with labelsFromFile to
         // detect label changes.
         currentLabels.clear();
         currentLabels.addAll(listOfLabels);

         return listOfLabels;
    }

    /**
     Load the labeler into the form.
     * @param dsLabeler
     * @param fileName
     */
    public void setLabeler(DatasetLabeler dsLabeler, String fileName) {

        // The parameters are checked against colNames, so setLabelList must have run before any
        // labeler is loaded.
        finParamList = dsLabeler.getParameters();
        // Cleared before validation so a rejected template leaves no text from the file in the
        // area.
        txtArea.setText(null);

        // Check for parameters matches column names.
        if (paramIsOkay()) {

            labelsFromFile.clear();

            // This section is for File manipulation
            isOkay = true;
            selectedTemplate = fileName;            
            sentence = dsLabeler.getTemplate();
            
            // Labeler name.
            for (String s: dsLabeler.getLabelers())
                txtLabelerName.setText(s);

             // Labels
            listOfLabelNames.clear();
            modelLabelNames.clear();            
            for (String s: dsLabeler.getLabelName()) {
                listOfLabelNames.add(s);
                modelLabelNames.addElement(s);
            }
            labelNameList.setModel(modelLabelNames);
            
            // The first name is selected before getLabelsFromFile runs, because updateLabels reads
            // the labels of the selected name.
            labelNameList.setSelectedIndex(0);
            labelNameList.requestFocus();
            
            // Set the display.
            txtArea.setText(sentence);
            guiColumnNameList.setSelectedIndices(getSelectedIndices());

            getLabelsFromFile(dsLabeler);
        } // end of if(paramIsOkay()).
    } // end of setLabeler.
    
    // Copy the possible labels of the labeler:
    private void getLabelsFromFile(DatasetLabeler dsLabeler) {
        
        // Both lists receive the same labels. labelsFromFile is cleared by setLabeler before this
        // runs.
        listOfLabels.clear();

             // Labels        
             for (String label: dsLabeler.getPossibleLabels()) {
                 listOfLabels.add(label);
                 labelsFromFile.add(label);
             }
        updateLabels();
    }

    // Load Template:
    public void loadTemplate(String s) {
       LabelerManager lbManager = LabelerManager.getInstance();      
       
       // A null or empty name loads nothing and only clears the parameters.
       if (s != null && s.length() > 0) {
            DatasetLabeler dsLabeler = (DatasetLabeler)lbManager.readFile(s);
            setLabeler(dsLabeler, s);
       } else {
            finParamList.clear();
       }
    }

    /**
     * This function directs to two execution:
     * 1. Those using a template.
     * 2. Those not using a template - this will take into
     * temporaryParamList to finParamList.
     * @param evt
     */
    private void submitButtonActionPerformed(ActionEvent evt) {

         // Ensure there are labels and labelers
         if (getLabels() == null || txtLabelerName.getText().equals(""))
             return;

        if (isThereChosenTemp) {

            if (getSelectedParameters()) {
                // The columns shown follow the parameters just read from the text.
                paramIsOkay();
                guiColumnNameList.setSelectedIndices(getSelectedIndices());
                getLabels();
                // The save offer appears only when the template text differs from the loaded one,
                // or the accumulated labels differ from those read from the file.
                if (!sentence.equals(txtArea.getText()) ||
                !labelsFromFile.equals(currentLabels)) {
                    int answer
                    = JOptionPane.showConfirmDialog(this, "Save changes in the template?",
                            "Information", JOptionPane.YES_NO_OPTION);
                    if (JOptionPane.YES_OPTION == answer) {
                        saveFile(selectedTemplate);
                    }
                }
            }
        } else { // Not using a template.
            // The labels are joined only to test whether any are shown. The separator does not
            // matter here.
            String lName = ""; // For label name.
            for (int i = 0; i < modelLabels.getSize(); i++)
                lName += modelLabels.get(i).toString();
            
            // Direct my selected params into parameters.
            // Ensure user has select the label name and labels.
        	if (!lName.equals("") && !cbUseTemplate.isSelected()) {
                isOkay = true;
                finParamList.clear();
                for (Object param: guiColumnNameList.getSelectedValues())
                    finParamList.add(param.toString());
        	} else if (cbUseTemplate.isSelected() && !lName.equals("") && txtArea.getText().equals("")) {
                        JOptionPane.showMessageDialog(panelTemplate, "No Valid Parameters found! Parameters"
                            + " are enclosed with []."
                            + " Check if the parameters are present in the Select"
                            + " Column Name or the spelling is correct");
                        isOkay = false;
            } else if (!isThereChosenTemp) {
            // Template mode with unsaved text: the text is validated and the user may save it as a
            // new template.
            if (getSelectedParameters() && !lName.equals("")) { // Get the parameters.
                int intConfirm
                    = JOptionPane.showConfirmDialog(this, "Save this Template?",
                            "Information", JOptionPane.YES_NO_OPTION);

                if (JOptionPane.YES_OPTION == intConfirm) {
                     // Save output path and filename.
                     String fName = JOptionPane.showInputDialog("Template name: ");
                     LabelerManager lbManager = LabelerManager.getInstance();

                     // A cancelled name prompt ends submit without saving or closing.
                     if (fName == null) // Save cancelled.
                        return;

                     // Ask for overwriting.
                     if (lbManager.fileExists(fName)) {
                         int answer = JOptionPane.showConfirmDialog(this, "Overwrite Existing file?",
                                "Information", JOptionPane.YES_NO_OPTION);

                         // Declining to overwrite ends submit and the dialog stays open.
                         if (JOptionPane.YES_OPTION != answer)
                             return;
                     }

                     saveFile(fName);
                     loadTemplate(fName);
                } // end if: saving the file.
            } // end if: Get the parameters.
            }
        } // end else: Not using a template.
        // Reached on every path that does not return early. The dialog closes only if isOkay was
        // set.
        checkForErrors();
    } // end of Submit.

    /**
     *  This Function need to carry all variables.
     * @return
     */
    public DatasetLabeler getLabelerFromFile() {

        // Fills the shared dsLabelFromFile from the current form state, so each call overwrites
        // the previous values.
        dsLabelFromFile.setTemplate(txtArea.getText());
        dsLabelFromFile.setPossibleLabels(getlistOfLabels());
        dsLabelFromFile.setParameters(finParamList);
        dsLabelFromFile.setProcessName(getLabelingTemp());

        List<String> labelers = new ArrayList<>();
        labelers.add(txtLabelerName.getText());
        dsLabelFromFile.setLabelers(labelers);
        return dsLabelFromFile;
    }

    /**
     * Closes the form if the input is valid.
     */
    private void checkForErrors() { 

        // The dialog is hidden, not disposed, so the caller can still read its state.
        // dsLabelFromFile is refreshed first.
        if (isOkay()) {
            sentence = "";
            getLabelerFromFile();
            setVisible(false);
            closeBySubmit = true;            
        }
    } // end of CheckForErrors

    /**
     * Resets the template state and closes the window.
     * @param evt
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Cancel leaves closeBySubmit as setLabelList reset it and marks the input invalid.
        selectedTemplate = "";
        isOkay = false;
        sentence ="";
        labelsFromFile.clear();
        setVisible(false);
        dispose();
    }

    /**
     * Add parameter into txtArea.
     * @param evt
     */
    private void btnParamActionPerformed(java.awt.event.ActionEvent evt) {

        // Set user defined parameters.
        txtArea.append("[" + cbParam.getSelectedItem() + "]");

        // Automatically indicate selected items
        // in the display.
        int position = 0;
        // One slot longer than the current selection so the column just added as a parameter is
        // also highlighted in the column list.
        curSelectedIndices = new int[guiColumnNameList.getSelectedIndices().length + 1];

        for (int index: guiColumnNameList.getSelectedIndices())
            curSelectedIndices[position++] = index;

        // Add recent selected items into the array:
        curSelectedIndices[curSelectedIndices.length - 1] = cbParam.getSelectedIndex();

        // Set selected indices.
        guiColumnNameList.setSelectedIndices(curSelectedIndices);
    }

    /**
     * User loading an xml template file.     
     * @param evt
     */
    private void btnLodTemplateActionPerformed(ActionEvent evt) {
        
        LabelerManager lbManager = LabelerManager.getInstance();
        LoadProcessBox loadBox = new LoadProcessBox(null, true, lbManager.getAvailableFiles(), "labeling");
        loadBox.setVisible(true);
        // Only a confirmed choice in the load box replaces the current labels and template.
        if (loadBox.isOkay) {
            String s = loadBox.getLoadFile();
            labelList.removeAll();
            modelLabels.removeAllElements();
            loadTemplate(s);
            // The title shows the template name without its extension, or that none is in use when
            // the template was rejected.
            setFormTitle(usedTemplate() ? loadBox.getLoadFile().replace(".labeler.xml", "") : "No template selected");
        }
    }

    /**
     * IT will return if the process is using a template.
     * NOTE:
     *      Can be a saved or unsaved template.
     * @return
     */
    public boolean usedTemplate() {
        return isThereChosenTemp;
    }

    /**
     *
     * @return the indices of the selected columns.
     */
    public List getSelectedColumnIndex() {
        return selectedColumnIndex;
    }

    /**
     * Returns the live list, so callers that change it also change the dialog's labels.
     */
    public List getlistOfLabels() {
        return listOfLabels;
    }

    public boolean isOkay() {
        return isOkay;
    }

    /**
     * Returns the sentence in the template.
     * @return
     */
    public String getSentence() {
        return txtArea.getText();
    }

   /**
    *
    * @return labeler ready for submission.
    */
    public List<String> getLabelerName() {
        // Each call appends the current field text to the same list and returns that list.
        labeler.add(txtLabelerName.getText());
        return labeler;
    }

   /**
     * @return finParamList - contains the validated parameter.
    */
    public List<String> getParameters() {
        return finParamList;
    }

    /**
     * Takes the selected indices @ template
     * @return
     */
    public int[] getSelectedIndices() {
        return selectedIndices;
    }

    /**
     * Returns all possible labels in the string format.
     * @return
     */
    public String getPossibleLabels() {        
        // Uses List.toString, for example "[a,b, c]" for the entries "a,b" and "c".
        return listOfLabels.toString();
    }

    /**
     * @return the template if used, otherwise "Labeling_Process".
     */
    public String getLabelingTemp() {
        // An empty name is replaced by the default and stored, so later calls return the default
        // too.
        selectedTemplate = selectedTemplate.isEmpty() ? "Labeling_Process" : selectedTemplate;
        return selectedTemplate;
    }

    /**
     * Save user inputs as a template file
     * @param evt 
     */
    private void btnSaveTemplateActionPerformed(ActionEvent evt) {
    	
        // Ensure user entered a parameter and labels        
    	
        if (!getSelectedParameters() || getLabels() == null || getLabelNames() == null)
            return;
        
        // Get Initial filename.
        String fName = JOptionPane.showInputDialog("Template name: ");
        LabelerManager lbManager = LabelerManager.getInstance();

        // A cancelled name prompt saves nothing.
        if (fName == null)
           return;

        // Ask for overwriting.
        if (lbManager.fileExists(fName)) {
             int answer = JOptionPane.showConfirmDialog(this, "Overwrite Existing file?",
                 "Information", JOptionPane.YES_NO_OPTION);

             // Any answer other than YES leaves the existing file untouched.
             if (JOptionPane.YES_OPTION != answer)
                return;
        }

        saveFile(fName);     
    	
    }

    // <editor-fold defaultstate="collapsed" desc="Variable declaration">
    private JButton addLabelbtn;
    private JButton btnLodTemplate;
    private JButton btnParam;
    private JButton btnSaveTemplate;
    private JButton cancelButton;
    private JComboBox cbParam;
    private JCheckBox cbUseTemplate;
    private JButton editLabelbtn;
    private JFileChooser fChooserLoad;
    private JFileChooser fChooserSave;
    private JList guiColumnNameList;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JList labelList;
    private JList labelNameList;
    private JPanel panelTemplate;
    private java.awt.Label paramInfo;
    private JButton removeLabelbtn;
    private JButton submitButton;
    private JTextArea txtArea;
    private JTextField txtLabelerName;
    // End of variables declaration
}
