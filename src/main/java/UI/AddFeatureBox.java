/*
 * Runs a modal dialog that loads one saved feature definition through FeatureManager, builds an
 * input widget for each configurable parameter, and writes the edited values back. Loading goes
 * from loadSelectedFeatures (a FeatureLoadFileBox chooser) to loadFeatures, then processLoad,
 * which calls createGUI once per parameter. createGUI uses the inner generateGUI factory to place
 * widgets at absolute positions and record them in per-type lists plus ansFromParams. Save runs
 * transferParamValue and saveProcess and then writes the file, while Submit runs setFeature, which
 * validates every widget first. createGUI and saveProcess must classify parameters the same way
 * and in the same order, because saveProcess finds each parameter's widget by a counter into those
 * lists.
 */
package UI;

import features.Feature;
import features.FeatureManager;
import features.edit.FeatureParameter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * A caller shows this dialog and, once it closes, reads the outcome through isOkay(),
 * getTrigger(), Changed() and getFeature(). These keep whatever values the last Save, Submit or
 * failed check left in them.
 */
public final class AddFeatureBox extends javax.swing.JDialog {

    /**
     * Holds the feature being edited. It is set by processLoad, filled by fromParameterList on
     * Save or Submit, and its getProcessName() is used for the default-name and overwrite checks.
     */
    Feature f = null;
    /**
     * setFeature sets this to true only after it has copied every parameter. A failed validation,
     * an exception, or declining the overwrite prompt sets it to false.
     */
    public boolean isOkay = false;
    private int panelIndex = 0;
    private FeatureManager featureManager = FeatureManager.getInstance();
    /**
     * The single widget factory for this dialog. Its posY is the vertical cursor that every
     * created widget moves down.
     */
    private generateGUI gp = new generateGUI();
    private JPanel uiPanel = new JPanel(new GridLayout(10, 2));
    /**
     * params and oldParams both come from getConfigurableParameters() in processLoad. setFeature
     * walks them in step by one index, so they must have the same length and order.
     */
    private java.util.List<FeatureParameter> params;
    private java.util.List<FeatureParameter> oldParams;
    /**
     * listField, listFields, listIntField and listDoubleField are filled by createGUI in parameter
     * order and read back by saveProcess through fieldNo, listNo, fieldInNo and doubleNo
     * respectively.
     */
    private java.util.List<JTextField> listField = new ArrayList<JTextField>();
    private java.util.List<JTextField> listFields = new ArrayList<JTextField>();
    private java.util.List<JTextField> listIntField = new ArrayList<JTextField>();
    private java.util.List<JTextField> listDoubleField = new ArrayList<JTextField>();
    /**
     * Holds two buttons per boolean parameter: the True button at an even index and the False
     * button at the next odd index.
     */
    private java.util.List<JRadioButton> listRadio = new ArrayList<JRadioButton>();
    /**
     * Holds the components that must contain an answer before Submit is accepted, in the order
     * they were built. Radio buttons and the combo boxes of list parameters are not added; for a
     * list parameter, its paired text field is added instead.
     */
    private java.util.List<Component> ansFromParams;
    /**
     * Set to 1 after a successful save or submit. It goes back to 0 when the name is a default one
     * or the user declines to replace an existing file.
     */
    private int trigger = 0;
    private boolean btnSubmitVisible;
    /**
     * First set to the file name passed to loadFeatures, then overwritten by processLoad with the
     * loaded feature's process name. saveButton compares the current name against it to decide
     * whether to ask before overwriting.
     */
    private String featureFileName;
    /**
     * The column names offered by every combo box and by the two-list chooser. They are read when
     * widgets are built, so a change only affects widgets built later.
     */
    private java.util.List<String> columns = new ArrayList<String>();
    private List<String> listDefaultFileName = new ArrayList<String>();
    public boolean change = false;
    /**
     * These three lists run in parallel: index k in each belongs to the same Sort or Group Column
     * parameter. setText finds the clicked button's index and uses it to reach the matching combo
     * box and text field.
     */
    private List<JButton> listBtnAddItem = new ArrayList<JButton>();
    private List<JTextField> listTBItemContainer = new ArrayList<JTextField>();
    private List<JComboBox> listCBItemContainer = new ArrayList<JComboBox>();
    /**
     * A one-shot flag telling the next createListText call that its text field pairs with the
     * combo box and Add button just created. createListText then clears it.
     */
    private boolean actionFromAddCB = false;
    private boolean isClippedDataset;
    /**
     * Holds the combo boxes of single-column string parameters, in order. saveProcess reads them
     * through comboNum, and checkInstance compares its own count against this list's size.
     */
    private java.util.List<JComboBox> listCombo = new ArrayList<JComboBox>();

    /**
     * Index of the next combo box saveProcess will read from listCombo. It is reset in setFeature,
     * after every Save, and before reloading.
     */
    private int comboNum = 0;
    /**
     * When true, the constructor immediately opens the feature chooser and shows this dialog
     * itself.
     */
    boolean cmdFrmAddProcInMV;

    /**
     * Holds the display names of the single-column combo boxes in the current feature. It is
     * cleared on every load and is used by checkInstance to decide whether a blank date/time
     * choice may pass.
     */
    private java.util.List<String> cbNames = new ArrayList<String>();

    /**
     * Creates new form AddFeatureBox
     */
    public AddFeatureBox(java.awt.Frame parent, boolean modal, boolean cmdFrmAddProcInMV, List c, boolean isClippedDataset) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(parent);
        // columns must be assigned before loadSelectedFeatures runs, because createGUI fills its
        // combo boxes and column lists from it.
        this.columns = c;
        this.isClippedDataset = isClippedDataset;
        this.cmdFrmAddProcInMV = cmdFrmAddProcInMV;

        // Without this path nothing is built, so params and ansFromParams remain null until
        // loadFeatures or processLoad is called.
        if (cmdFrmAddProcInMV) {
            this.setVisible(false);
            loadSelectedFeatures();
        }

    }

    /**
     * Shows the chooser, then reads its outcome. On cancel it disposes this dialog. Otherwise it
     * loads the chosen file with the Submit button visible and titles the dialog from the file
     * name with every "xml" removed, so "Mean.xml" gives "Add Process (Mean.)".
     */
    private void loadSelectedFeatures() {
        // Passes btnSubmitVisible, which is false before any load and afterwards holds whatever
        // the last loadFeatures call set.
        FeatureLoadFileBox loadF = new FeatureLoadFileBox(null, btnSubmitVisible, isClippedDataset);
        loadF.setVisible(true);

        if (loadF.cancelSelection()) {
            this.setVisible(false);
            this.
                    dispose();
        } else {
            loadFeatures(loadF.getSelectedFile(), true);
            this.setTitle("Add Process (" + loadF.getSelectedFile().replace("xml", "") + ")");
            this.setVisible(true);

        }

    }

    /**
     * Builds the widgets for one parameter according to its type string. Each branch here has a
     * matching branch in saveProcess that consumes exactly the same list entry, so adding or
     * reclassifying a type means changing both places together.
     */
    private void createGUI(FeatureParameter p) {

        // The panel height is computed from posY before this parameter's widgets are added, so it
        // covers earlier widgets plus a 100-pixel margin. For example, after three plain string
        // parameters posY is 10 + 3 × 50 = 160, giving a height of 260.
        this.jPanel1.setPreferredSize(new java.awt.Dimension(300, gp.posY + 100));
        if (p.getType().equals("string")) {

            // A display name containing any of these phrases gets a column-picker combo box
            // instead of a text field. saveProcess tests the same set of phrases, in a different
            // order, to pick listCombo.
            if (p.getDisplayName().contains("Skill Column")
                    || p.getDisplayName().contains("Problem Column")
                    || p.getDisplayName().contains("Attempt Column")
                    || p.getDisplayName().contains("pKnow Column")
                    || p.getDisplayName().contains("Range Column")
                    || p.getDisplayName().contains("Date Column")
                    || p.getDisplayName().contains("Time Column")
                    || p.getDisplayName().contains("Date/Time")) {

                // The format hint is added to the label only on an exact name match, so "Start
                // Date Column" still gets a combo box but no hint.
                String format = "";

                if (p.getDisplayName().equals("Date/Time Column")) {
                    format = " (Year-Month-Date Hour:Minute:Second)";
                } else if (p.getDisplayName().equals("Time Column")) {
                    format = " (Hour:Minute:Second)";
                } else if (p.getDisplayName().equals("Date Column")) {
                    format = " (Year-Month-Date)";
                }

                cbNames.add(p.getDisplayName());

                gp.createLabel(p.getDisplayName() + format);

                // A missing value becomes an empty string, so the combo box starts on its blank
                // first item.
                String value = (p.getValue() == null) ? "" : p.getValue();
                gp.createCBSelection(value, p.getType(), p.getDisplayName());

            } else {
                gp.createLabel(p.getDisplayName());
                String value = (p.getValue() == null) ? "" : p.getValue();
                gp.createTextField(20, p.getDisplayName(), value);
                listField.add(gp.getTextField());
            }

        }

        if (p.getType().equals("list")) {
            // "Input Column Names" gets the two-list chooser. Its hidden text field is the one
            // entry added to listFields for this parameter.
            if (p.getDisplayName().equals("Input Column Names")) {
                gp.createLabel(p.getDisplayName() + ": (choose column name(s) to be used in this feature)");
                String value = (p.getValue() == null) ? "" : p.getValue();
                gp.createListSelection(value);
                listFields.add(gp.getListSelection());
            } else if (p.getDisplayName().contains("Sort Column") || p.getDisplayName().contains("Group Column")) {

                String value = (p.getValue() == null) ? "" : p.getValue();
                gp.createLabel(p.getDisplayName() + " use [,] to separate each column");
                gp.createCBSelection(value, p.getType(), p.getDisplayName());

                actionFromAddCB = true;

                gp.createListText(value);
                listFields.add(gp.getListText());
            } else {
                String value = (p.getValue() == null) ? "" : p.getValue();
                gp.createLabel(p.getDisplayName() + " use [,] to separate each column");
                gp.createListText(value);
                listFields.add(gp.getListText());

            }
        }

        // A boolean with no stored value defaults to True.
        if (p.getType().equals("boolean")) {
            gp.createLabel(p.getDisplayName());
            String value = (p.getValue() == null) ? "true" : p.getValue();
            gp.createRadioButton(value);
            listRadio.add(gp.getTrueButton());
            listRadio.add(gp.getFalseButton());

        }

        // "integer" and "int" are handled identically. A stored value that is not a whole number
        // makes parseInt throw, which stops processLoad part-way; loadFeatures catches and prints
        // it.
        if (p.getType().equals("integer")) {

            gp.createLabel(p.getDisplayName() + "[Numbers Only]");
            int value = (p.getValue() == null) ? 0 : Integer.parseInt(p.getValue());
            gp.createIntField(20, p.getDisplayName(), value);
            listIntField.add(gp.getIntField());

        }
        if (p.getType().equals("int")) {
            gp.createLabel(p.getDisplayName() + "[Numbers Only]");
            int value = (p.getValue() == null) ? 0 : Integer.parseInt(p.getValue());
            gp.createIntField(20, p.getDisplayName(), value);
            listIntField.add(gp.getIntField());
        }

        if (p.getType().equals("double")) {

            gp.createLabel(p.getDisplayName() + "[Numbers Only]");
            // A missing double shows as "0.0", because the field's text comes from
            // Double.toString.
            Double value = (p.getValue() == null) ? 0.0 : Double.parseDouble(p.getValue());
            gp.createDoubleField(20, p.getDisplayName(), value);
            listDoubleField.add(gp.getDoubleField());

        }

    }

    /**
     * Resets every read counter except comboNum, copies all widget values into params, and pushes
     * them into f. It returns true, after showing a message and clearing isOkay and trigger, when
     * the resulting process name is one of the built-in defaults.
     */
    private boolean transferParamValue() throws HeadlessException {
        fieldNo = 0;
        boolNo = 0;
        listNo = 0;
        fieldInNo = 0;
        doubleNo = 0;
        // The parameters must be visited in the same order createGUI built them, so that each
        // counter lines up with its widget list.
        for (FeatureParameter p : params) {
            saveProcess(p);
        }
        // f.getProcessName() is read by checkDefaultFileName only after this call.
        f.fromParameterList(params);

        if (checkDefaultFileName()) {
            JOptionPane.showMessageDialog(this, "Please change the Function name");
            isOkay = false;
            trigger = 0;
            return true;
        }
        return false;
    }

    /**
     * Works as a widget factory: each create method puts components directly onto the outer
     * jPanel1 at (posX, posY), then moves posY down. Each instance field keeps only the most
     * recent widget of its kind, so a getter must be called right after the create call it belongs
     * to.
     */
    private class generateGUI extends JPanel {

        JTextField textField;
        JTextField intField;
        JComboBox comboBox;
        JTextField textFieldCombo;
        JButton btn;
        JTextField textFieldCombo1;
        DefaultListModel unselectedModel;
        DefaultListModel selectedModel;
        JList unselectedCol;
        JList selectedCol;
        JRadioButton trueButton;
        JRadioButton falseButton;
        ButtonGroup group;

        /**
         * posX is a fixed left margin. posY moves down 25 for a label, text field or radio row, 30
         * for a combo box row, and 105 for the two-list chooser.
         */
        private int posX = 5;
        private int posY = 10;

        /**
         * Places the label at the current row and then advances posY. That is why the optional "?"
         * label is positioned at posY - 25, putting it on the same row: a label placed at y 60
         * moves posY to 85, and the "?" goes at y 60, x 185.
         */
        private void createLabel(String labelName) {
            JLabel label = new JLabel();
            label.setText(labelName);
            label.setLocation(posX, posY);
            posY += 25;
            label.setSize(375, 20);
            // This matches only labels that createGUI gave the "[Numbers Only]" suffix, meaning
            // numeric parameters whose name contains "Operation Type".
            if (labelName.contains("Operation Type[Numbers Only]")) {

                JLabel questionlabel = new JLabel();
                Font f = new Font("Dialog", Font.BOLD, 13);
                questionlabel.setFont(f);
                label.setSize(200, 20);
                questionlabel.setText("?");
                questionlabel.setSize(1, 20);
                questionlabel.setForeground(Color.BLUE);
                questionlabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
                questionlabel.setLocation(posX + 180, posY - 25);

                questionlabel.addMouseListener(new MouseListener() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        showOperationTypes();
                    }

                    @Override
                    public void mousePressed(MouseEvent e) {

                    }

                    @Override
                    public void mouseReleased(MouseEvent e) {

                    }

                    @Override
                    public void mouseEntered(MouseEvent e) {

                    }

                    @Override
                    public void mouseExited(MouseEvent e) {

                    }
                });
                questionlabel.setSize(370, 20);
                jPanel1.add(questionlabel);
            }
            jPanel1.add(label);
        }

        /**
         * The field is registered in ansFromParams, so Submit refuses an empty plain string
         * parameter.
         */
        private void createTextField(int width, String textFieldName, String value) {
            textField = new JTextField(width);
            textField.setName(textFieldName);
            textField.setText(value);
            textField.setLocation(posX, posY);
            posY += 25;
            textField.setSize(360, 20);
            jPanel1.add(textField);
            ansFromParams.add(textField);
        }

        private void createListText(String val) {
            textFieldCombo = new JTextField(20);
            // Removes the first and last characters, which are expected to be the brackets of a
            // list value such as "[a, b]", and joins the items with bare commas: "[a, b]" becomes
            // "a,b". A list holding only null ("[null]") and a missing value leave the field empty.
            String replaceAll = val.isEmpty() ? "" : val.substring(1, val.length() - 1).replaceAll(", ", ",");
            if (!replaceAll.equals("null")) {
                textFieldCombo.setText(replaceAll); //remove [ & ]
            }
            textFieldCombo.setLocation(posX, posY);
            posY += 25;
            textFieldCombo.setSize(360, 20);
            jPanel1.add(textFieldCombo);
            ansFromParams.add(textFieldCombo);
            // Only a text field created right after a list combo box joins listTBItemContainer.
            // Resetting the flag keeps later list fields from being paired by mistake.
            if (actionFromAddCB) {
                listTBItemContainer.add(textFieldCombo);
                actionFromAddCB = false;
            }
        }

        private void showHintMessage() {
            JOptionPane.showMessageDialog(rootPane, "Add Column Name to the Textbox Below");
        }

        private void showOperationTypes() {
            JOptionPane.showMessageDialog(rootPane, "Possible values are: "
                    + "\n1 = Greater than "
                    + "\n2 = Greater than or Equal to "
                    + "\n3 = Less than "
                    + "\n4 = Less than or Equal to "
                    + "\n5 = Equal to "
                    + "\n6 = Starts with");
        }

        /**
         * Appends the paired combo box's current choice to its text field, separated by a bare
         * comma. An empty field "" with "b" chosen becomes "b", and a field holding "a" becomes
         * "a,b".
         */
        private void setText(JButton b) {
            // indexOf(b) gives the pair's position. createCBSelection adds the combo box and
            // button, and createListText adds the text field right after, so all three share that
            // index.
            String txt = (String) listCBItemContainer.get(listBtnAddItem.indexOf(b)).getSelectedItem();

            if ("".equals(listTBItemContainer.get(listBtnAddItem.indexOf(b)).getText())) {
                listTBItemContainer.get(listBtnAddItem.indexOf(b)).setText(txt);
            } else {
                listTBItemContainer.get(listBtnAddItem.indexOf(b)).
                        setText(listTBItemContainer.get(listBtnAddItem.indexOf(b)).getText() + "," + txt);
            }
        }

        /**
         * For a string parameter, the combo box starts with a blank item, so "no choice" reads as
         * an empty string, and the box itself is registered for validation. For a list parameter,
         * there is no blank item, and an Add button and a "?" hint sit on the same row; the box is
         * not registered, because its paired text field carries the answer.
         */
        private void createCBSelection(String val, String type, String displayname) {

            comboBox = new JComboBox();
            comboBox.setSize(200, 20);
            if (type.equals("string")) {
                comboBox.addItem("");
                for (Object o : columns) {
                    comboBox.addItem(o);
                }
                comboBox.setLocation(posX, posY);
                comboBox.setName(displayname);
                listCombo.add(comboBox);
                ansFromParams.add(comboBox);

            } else if (type.equals("list")) {

                for (Object o : columns) {
                    comboBox.addItem(o);
                }
                comboBox.setLocation(posX, posY);

                listCBItemContainer.add(comboBox);

                btn = new JButton("Add Column Name");
                btn.setSize(130, 20);
                btn.setLocation(posX + 201, posY);
                listBtnAddItem.add(btn);
                btn.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        JButton btn = (JButton) e.getSource();
                        setText(btn);
                    }
                });
                JLabel label = new JLabel();
                Font f = new Font("Dialog", Font.BOLD, 13);
                label.setFont(f);
                label.setText("?");
                label.setForeground(Color.BLUE);
                label.setLocation(posX + 333, posY);
                label.setCursor(new Cursor(Cursor.HAND_CURSOR));
                label.addMouseListener(new MouseListener() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        showHintMessage();
                    }

                    @Override
                    public void mousePressed(MouseEvent e) {

                    }

                    @Override
                    public void mouseReleased(MouseEvent e) {

                    }

                    @Override
                    public void mouseEntered(MouseEvent e) {

                    }

                    @Override
                    public void mouseExited(MouseEvent e) {

                    }
                });

                label.setSize(370, 20);
                jPanel1.add(label);
                jPanel1.add(btn);

            }
            // Both kinds of combo row advance posY by 30.
            posY += 30;
            jPanel1.add(comboBox);

            // A stored value is preselected only if it equals an item exactly. If it is absent
            // from columns, a string combo stays on its blank item and a list combo stays on its
            // first column.
            if (!"".equals(val)) {
                for (int a = 0; a < comboBox.getItemCount(); a++) {
                    if (comboBox.getItemAt(a).equals(val)) {
                        comboBox.setSelectedItem(val);
                        break;
                    }
                }
            }
        }

        /**
         * Builds a chooser with selected columns on the left and available ones on the right. The
         * answer is kept in textFieldCombo1, which is never added to the panel but is registered
         * in ansFromParams and returned to listFields. Every button handler except Remove All
         * rewrites that field as the selected items joined by commas.
         */
        private void createListSelection(String val) {
            textFieldCombo1 = new JTextField();
            ansFromParams.add(textFieldCombo1);
            selectedModel = new DefaultListModel<String>();
            // Parses a stored value the same way as createListText: "[a, b]" becomes "a,b", and
            // then the items a and b fill the selected list.
            if (!val.isEmpty()) {
                String replaceAll = val.substring(1, val.length() - 1).replaceAll(", ", ",");
                if (!replaceAll.equals("null")) {
                    textFieldCombo1.setText(replaceAll); //remove [ & ] and ", "
                    Object[] str_cont = textFieldCombo1.getText().split(",");
                    for (Object x : str_cont) {
                        if (x != null) {
                            selectedModel.addElement(x);
                        }
                    }
                }
            }

            unselectedModel = new DefaultListModel<String>();
            unselectedCol = new JList<String>(unselectedModel);

            // The available list gets every column not already selected, in the order of columns.
            Object e[] = columns.toArray();
            for (Object x : e) {
                if (!selectedModel.contains(x)) {
                    unselectedModel.addElement(x);
                }
            }

            //pagkuha sa mga pinili
            selectedCol = new JList<String>(selectedModel);

            // ang laman ng bawat buton
            JButton idagdag = new JButton("<      Add      <");
            idagdag.setPreferredSize(new Dimension(40, 20));
            idagdag.addActionListener(new ActionListener() {  // paglagay sa selected model ng mga bumbustong napili
                public void actionPerformed(ActionEvent evt) {
                    // The selected indices are copied before any removal, and the items are added
                    // to the selected list first.
                    int[] lalagyanNgIndex = unselectedCol.getSelectedIndices();
                    for (int index : lalagyanNgIndex) {
                        selectedModel.addElement(unselectedModel.getElementAt(index));
                    }

                    // getSelectedIndices is ascending, and each removal shifts later items up by
                    // one, so the running count is subtracted. For selected indices {1, 3}, index
                    // 1 is removed first, then index 3 - 1 = 2.
                    int tagabawas = 0;
                    for (int index : lalagyanNgIndex) {
                        unselectedModel.removeElementAt(index - tagabawas);
                        tagabawas++;
                    }
                    // pagsetcontent sa text field
                    textFieldCombo1.setText(null);
                    for (Object obj : selectedModel.toArray()) {

                        if (textFieldCombo1.getText().isEmpty()) {
                            textFieldCombo1.setText(obj.toString());
                        } else {
                            textFieldCombo1.setText(textFieldCombo1.getText() + "," + obj.toString());
                        }
                    }
                    // Collapses a doubled comma left by an empty item. A run of three commas only
                    // shrinks to two.
                    String temp = textFieldCombo1.getText();
                    String tagalinis = temp.replaceAll(",,", ",");
                    textFieldCombo1.setText(tagalinis);
                }
            });

            // ang laman ng bawat buton
            JButton idagdagLahat = new JButton("<<   Add  All   <<");
            idagdagLahat.setPreferredSize(new Dimension(40, 20));
            idagdagLahat.addActionListener(new ActionListener() {  // paglagay sa selected model ng lahat
                public void actionPerformed(ActionEvent evt) {
                    // The size is captured before the loop because removing from the front shrinks
                    // the list. Always taking index 0 moves the items in their original order.
                    int bilangNgNilalaman = unselectedModel.getSize();
                    for (int i = 0; i < bilangNgNilalaman; i++) {
                        selectedModel.addElement(unselectedModel.getElementAt(0));
                        unselectedModel.removeElementAt(0);
                    }
                    // pagsetcontent sa text field
                    textFieldCombo1.setText(null);
                    for (Object obj : selectedModel.toArray()) {

                        if (textFieldCombo1.getText().isEmpty()) {
                            textFieldCombo1.setText(obj.toString());
                        } else {
                            textFieldCombo1.setText(textFieldCombo1.getText() + "," + obj.toString());
                        }
                    }
                    String temp = textFieldCombo1.getText();
                    String tagalinis = temp.replaceAll(",,", ",");
                    textFieldCombo1.setText(tagalinis);
                }
            });
            // ang laman ng bawat buton
            JButton alisin = new JButton(">   Remove   >");
            alisin.setPreferredSize(new Dimension(40, 20));
            alisin.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Uses the same offset scheme as the Add handler to move the selected items
                    // back to the available list.
                    int[] lalagyanNgIndex = selectedCol.getSelectedIndices();
                    for (int index : lalagyanNgIndex) {
                        unselectedModel.addElement(selectedModel.getElementAt(index));
                    }
                    int tagabawas = 0;
                    for (int index : lalagyanNgIndex) {
                        selectedModel.removeElementAt(index - tagabawas);
                        tagabawas++;
                    }
                    // pagsetcontent sa text field
                    textFieldCombo1.setText(null);
                    for (Object obj : selectedModel.toArray()) {

                        if (textFieldCombo1.getText().isEmpty()) {
                            textFieldCombo1.setText(obj.toString());
                        } else {
                            textFieldCombo1.setText(textFieldCombo1.getText() + "," + obj.toString());
                        }
                    }
                    String temp = textFieldCombo1.getText();
                    String tagalinis = temp.replaceAll(",,", ",");
                    textFieldCombo1.setText(tagalinis);

                }
            });

            // ang laman ng bawat buton
            JButton alisinLahat = new JButton(">> Remove All >>");
            alisinLahat.setPreferredSize(new Dimension(40, 20));
            alisinLahat.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Moves every selected item back to the available list. The text is left
                    // empty, so a Submit straight after this flags the field.
                    int bilangNgNilalaman = selectedModel.getSize();
                    for (int i = 0; i < bilangNgNilalaman; i++) {
                        unselectedModel.addElement(selectedModel.getElementAt(0));
                        selectedModel.removeElementAt(0);
                    }
                    // pagsetcontent sa text field
                    textFieldCombo1.setText(null);
                }
            });

            // ang laman ng bawat buton
            JButton pagpalitin = new JButton("Swap Contents");
            pagpalitin.setPreferredSize(new Dimension(40, 20));
            pagpalitin.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Both lists are copied before clearing, because clearing first would lose
                    // their contents. Each list is then refilled with the other's items.
                    Object[] lalagyan = selectedModel.toArray();
                    Object[] lalagyan2 = unselectedModel.toArray();

                    selectedModel.clear();
                    unselectedModel.clear();

                    for (Object obj : lalagyan) {
                        unselectedModel.addElement(obj);
                    }

                    for (Object obj : lalagyan2) {
                        selectedModel.addElement(obj);
                    }
                    // pagsetcontent sa text field
                    textFieldCombo1.setText(null);
                    for (Object obj : selectedModel.toArray()) {

                        if (textFieldCombo1.getText().isEmpty()) {
                            textFieldCombo1.setText(obj.toString());
                        } else {
                            textFieldCombo1.setText(textFieldCombo1.getText() + "," + obj.toString());
                        }
                    }
                    String temp = textFieldCombo1.getText();
                    String tagalinis = temp.replaceAll(",,", ",");
                    textFieldCombo1.setText(tagalinis);
                }
            });

            // icoconfigure lang natin yung laylayt ng mga elemento nang mapanaya ang dalawang listahan
            JPanel tagahati = new JPanel();
            JPanel tagahati2 = new JPanel();
            // Lays out the chooser as one row of three cells: the selected list, a column of five
            // buttons, and the available list. The block is 100 pixels tall, and posY advances
            // 105.
            tagahati.setLayout(new GridLayout(1, 3));
            tagahati2.setLayout(new GridLayout(5, 1));

            JScrollPane scroller = new JScrollPane(selectedCol); // ito ang nagprovide ng scroll uri habang humahaba yung nilalaman ng listahan
            scroller.setPreferredSize(new Dimension(60, 60));

            JScrollPane scroller2 = new JScrollPane(unselectedCol); // ito ang nagprovide ng scroll uri habang humahaba yung nilalaman ng listahan
            scroller2.setPreferredSize(new Dimension(60, 60));

            tagahati2.add(idagdag);
            tagahati2.add(idagdagLahat);
            tagahati2.add(alisin);
            tagahati2.add(alisinLahat);

            tagahati2.add(pagpalitin);
            tagahati.add(scroller);
            tagahati.add(tagahati2);
            tagahati.add(scroller2);
            tagahati.setLocation(posX, posY);
            posY += 105;
            tagahati.setSize(370, 100);
            jPanel1.add(tagahati);

        }

        private JTextField getListSelection() {
            return textFieldCombo1;
        }

        /**
         * Only the exact string "true" selects True. Any other value, including "TRUE" or "false",
         * selects False. With one row, GridLayout gives the two buttons a column each, so they sit
         * side by side.
         */
        private void createRadioButton(String val) {
            trueButton = new JRadioButton("True");
            falseButton = new JRadioButton("False");
            //hindi mapipress sabay dahil sa GroupButton

            if (val.equals("true")) {
                trueButton.setSelected(true);
            } else {
                falseButton.setSelected(true);
            }

            group = new ButtonGroup();
            group.add(trueButton);
            group.add(falseButton);

            JPanel panel = new JPanel();
            panel.setLayout(new GridLayout(1, 1));
            panel.add(trueButton);
            panel.add(falseButton);
            panel.setLocation(posX, posY);
            posY += 25;
            panel.setSize(360, 20);
            jPanel1.add(panel);
        }

        /**
         * Registered in ansFromParams, so Submit refuses an empty number field. The text shown is
         * the parsed value, so a stored "007" is displayed as "7".
         */
        private void createIntField(int width, String textFieldName, Integer value) {
            textField = new JTextField(width);
            ansFromParams.add(textField);

            textField.setName(textFieldName);
            textField.setText(value.toString());
            textField.setLocation(posX, posY);
            posY += 25;
            textField.setSize(360, 20);
            jPanel1.add(textField);
        }

        private void createDoubleField(int width, String textFieldName, Double value) {
            textField = new JTextField(width);
            ansFromParams.add(textField);

            textField.setName(textFieldName);
            textField.setText(value.toString());
            textField.setLocation(posX, posY);
            posY += 25;
            textField.setSize(360, 20);
            jPanel1.add(textField);
        }

        private JComboBox getCombobox() {
            return comboBox;
        }

        private JTextField getTextField() {
            return textField;
        }

        private JTextField getListText() {
            return textFieldCombo;
        }

        private ButtonGroup getButtonGroup() {
            return group;
        }

        private JRadioButton getTrueButton() {
            return trueButton;
        }

        private JRadioButton getFalseButton() {
            return falseButton;
        }

        private JTextField getIntField() {
            return textField;
        }

        private JTextField getDoubleField() {
            return textField;
        }
    }

    /**
     * Read positions into the widget lists for saveProcess. They are reset at the start of
     * transferParamValue and setFeature.
     */
    int fieldNo = 0;
    int boolNo = 0;
    int listNo = 0;
    int fieldInNo = 0;
    int doubleNo = 0;
    String errorField = null;

    /**
     * Copies one parameter's value from its widget, chosen by type and advanced by the matching
     * counter. A type with no branch here consumes nothing, just as createGUI builds nothing for
     * it. If the two methods ever classify a parameter differently, values land on the wrong
     * parameters or the lookup fails with an index error, which is rethrown here.
     */
    private void saveProcess(FeatureParameter p) {
        try {

            // All three list layouts add exactly one text field to listFields, so one counter
            // serves all of them.
            if (p.getType().equals("list")) {
                p.setValue(listFields.get(listNo).getText());
                listNo++;
            }

            if (p.getType().equals("string")) {
                if (p.getDisplayName().contains("Skill Column")
                        || p.getDisplayName().contains("Problem Column")
                        || p.getDisplayName().contains("Range Column")
                        || p.getDisplayName().contains("Attempt Column")
                        || p.getDisplayName().contains("pKnow Column")
                        || p.getDisplayName().contains("Date Column")
                        || p.getDisplayName().contains("Time Column")
                        || p.getDisplayName().contains("Date/Time")) {
                    // The blank choice leaves the field unset.
                    String choice = listCombo.get(comboNum).getSelectedItem().toString();
                    p.setValue(choice.isEmpty() ? null : choice);
                    comboNum++;
                } else {
                    // Plain string parameters take the raw field text, including an empty string.
                    p.setValue(listField.get(fieldNo).getText());
                    fieldNo++;
                }
            }

            if (p.getType().equals("boolean")) {
                // each boolean parameter owns a true/false pair in listRadio
                if (listRadio.get(boolNo * 2).isSelected()) {
                    p.setValue("true");
                } else if (listRadio.get(boolNo * 2 + 1).isSelected()) {
                    p.setValue("false");
                } else {
                    p.setValue(null);
                }
                boolNo++;
            }

            // fieldInNo advances for "integer" and "int" parameters, doubleNo for "double" ones.
            if (p.getType().equals("integer")) {
                p.setValue(listIntField.get(fieldInNo).getText());
                fieldInNo++;
            }
            if (p.getType().equals("int")) {
                p.setValue(listIntField.get(fieldInNo).getText());
                fieldInNo++;
            }

            if (p.getType().equals("double")) {
                p.setValue(listDoubleField.get(doubleNo).getText());
                doubleNo++;
            }
        } catch (Exception e) {
            // A value that cannot be read stops the Save or Submit that asked for it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Copies the values into f. It then stops silently on a default name, since transferParamValue
     * already showed the message. A renamed feature with no existing file is saved without asking,
     * while an unchanged name or an existing file triggers a replace prompt. For example, a loaded
     * "Mean A" saved unchanged prompts, but one renamed to "Mean B" is saved directly if no such
     * file exists.
     */
    private void saveButton() {
        try {
            transferParamValue();

            if (checkDefaultFileName()) {
                return;
            } else if (!f.getProcessName().equals(featureFileName) && !FeatureManager.getInstance().fileExists(f.getProcessName())) {
                FeatureManager.getInstance().saveFile(f);
                JOptionPane.showMessageDialog(rootPane, "The function has been saved!");
                trigger = 1;
            } else {
                int returnval = JOptionPane.showConfirmDialog(rootPane, "Replace existing file?", "Confirmation", JOptionPane.YES_NO_OPTION);
                if (returnval == JOptionPane.NO_OPTION) {
                    isOkay = false;
                    trigger = 0;
                    return;
                }
                FeatureManager.getInstance().saveFile(f);
                JOptionPane.showMessageDialog(rootPane, "The function been saved!");
                trigger = 1;
            }

        } catch (Exception e) {
            // Any failure, including a value saveProcess cannot read, is only printed. No message
            // is shown and trigger keeps its previous value.
            e.printStackTrace();
        } finally {
            // comboNum is advanced by saveProcess and is not reset by transferParamValue, so every
            // path out of a Save must put it back to 0 before the next pass.
            comboNum = 0;
        }
    }

    /**
     * Adds the built-in process names to listDefaultFileName and tests f's current process name
     * against them by exact, case-sensitive match. "Default Mean" matches, but "default mean" and
     * "Default Mean 2" do not.
     */
    private boolean checkDefaultFileName() {
        listDefaultFileName.add("Default TimeSD");
        listDefaultFileName.add("Default SumLastN");
        listDefaultFileName.add("Default StDev");
        listDefaultFileName.add("Default RunningPrevCount");
        listDefaultFileName.add("Default RunningCountIf");
        listDefaultFileName.add("Default pKnowDirect");
        listDefaultFileName.add("Default pKnow");
        listDefaultFileName.add("Default PercentError");
        listDefaultFileName.add("Default Or");
        listDefaultFileName.add("Default Minimum.");
        listDefaultFileName.add("Default MeanCountIf");
        listDefaultFileName.add("Default Mean");
        listDefaultFileName.add("Default Maximum");
        listDefaultFileName.add("Default Inverse");
        listDefaultFileName.add("Default FirstAttempt");
        listDefaultFileName.add("Default Duration");
        listDefaultFileName.add("Default CountLastN");
        listDefaultFileName.add("Default CountIfLastN");
        listDefaultFileName.add("Default Copy");
        listDefaultFileName.add("Default Compare");
        listDefaultFileName.add("Default TimeElapsed");
        listDefaultFileName.add("Default And");

        if (listDefaultFileName.contains(f.getProcessName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        cancelButton2 = new javax.swing.JButton();
        submitButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        btnSubmit = new javax.swing.JButton();

        // Closing the window disposes the dialog without touching isOkay or trigger, so the caller
        // sees their last values.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The dialog title and the button captions come from the application's resource map for
        // this class, under keys such as "Form.title".
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(EDMWorkbenchApp.class).getContext().getResourceMap(AddFeatureBox.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jLabel4.setName("jLabel4"); // NOI18N

        jLabel5.setName("jLabel5"); // NOI18N

        cancelButton2.setText(resourceMap.getString("cancelButton2.text")); // NOI18N
        cancelButton2.setActionCommand(resourceMap.getString("cancelButton2.actionCommand")); // NOI18N
        cancelButton2.setName("cancelButton2"); // NOI18N
        cancelButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButton2ActionPerformed(evt);
            }
        });

        submitButton.setText(resourceMap.getString("submitButton.text")); // NOI18N
        submitButton.setName("submitButton"); // NOI18N
        submitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                submitButtonActionPerformed(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setHorizontalScrollBar(null);

        jPanel1.setName("jPanel1"); // NOI18N

        // jPanel1 is given only fixed gaps of 520 by 453. The parameter widgets added later by
        // generateGUI carry their own locations and sizes.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 520, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 453, Short.MAX_VALUE)
        );

        // Parameter widgets are placed inside jPanel1, which scrolls inside jScrollPane1.
        jScrollPane1.setViewportView(jPanel1);

        // jButton1 reopens the feature chooser to load a different file into this dialog.
        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // btnSubmit stays hidden unless loadFeatures is asked to show it.
        btnSubmit.setText(resourceMap.getString("btnSubmit.text")); // NOI18N
        btnSubmit.setName("btnSubmit"); // NOI18N
        btnSubmit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSubmitActionPerformed(evt);
            }
        });

        // The buttons sit along the bottom right in the order btnSubmit, submitButton, jButton1,
        // cancelButton2, with the parameter scroll area filling the space above them.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addGap(101, 101, 101)
                        .addComponent(jLabel5))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnSubmit)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(submitButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton2))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton2)
                    .addComponent(submitButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnSubmit, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes without clearing isOkay, change or trigger.
     */
    private void cancelButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButton2ActionPerformed
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_cancelButton2ActionPerformed

    /**
     * Saves to a file and keeps the dialog open.
     */
    private void submitButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_submitButtonActionPerformed

        saveButton();

    }//GEN-LAST:event_submitButtonActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Resetting comboNum first means the next Save starts reading from the first combo box of
        // the newly loaded feature.
        comboNum = 0;

        loadSelectedFeatures();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * The dialog closes only when setFeature accepted every answer. Otherwise it stays open with
     * the offending field highlighted.
     */
    private void btnSubmitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSubmitActionPerformed
        setFeature();
        if (isOkay) {
            trigger = 1;
            this.setVisible(false);
            this.dispose();
        }
    }//GEN-LAST:event_btnSubmitActionPerformed

    /**
     * Both values persist across checkInstance calls during one setFeature pass.
     * foundAnswerInCombobox is reset at the start of setFeature, and listComboSelectedIndex is
     * reset when validation fails.
     */
    boolean foundAnswerInCombobox = false;
    int listComboSelectedIndex = 0;

    /**
     * Returns the answer held by a component, or null when there is none. A text field returns its
     * text, which may be empty. A combo box returns its choice, but a blank combo passes with a
     * placeholder only when the Date, Time and Date/Time Column boxes all exist. Even then, the
     * blank that brings the count up to listCombo's size fails if no combo had an answer. With
     * just those three combos all blank, the first two pass and the third returns null.
     */
    private String checkInstance(Component p) {
        if (p instanceof JTextField) {
            JTextField txt = (JTextField) p;
            return txt.getText();
        } else if (p instanceof JComboBox) {
            JComboBox cb = (JComboBox) p;
            String ans = (String) cb.getSelectedItem();

            if (ans != null && !"".equals(ans)) {
                foundAnswerInCombobox = true;
                return ans;
            } else if (cbNames.contains("Date Column") && cbNames.contains("Time Column") && cbNames.contains("Date/Time Column")) {
                // with all three date/time combos present, only one of them needs an answer
                listComboSelectedIndex += 1;
                if (listCombo.size() == listComboSelectedIndex && !foundAnswerInCombobox) {
                    return null;
                }
                return "comboBox can be null";
            }
        }
        return null;
    }

    /**
     * Works in two passes. First it checks every registered widget in build order, stopping at the
     * first empty one to focus it, shade it grey and show a message. Then it copies all values
     * with saveProcess and compares each against oldParams, setting change when they differ.
     */
    private void setFeature() {
        try {
            fieldNo = 0;
            boolNo = 0;
            listNo = 0;
            fieldInNo = 0;
            doubleNo = 0;
            comboNum = 0;
            foundAnswerInCombobox = false;
            errorField = null;

            int i = 0;
            int paramIndex = 1;
            boolean incParams = false;

            for (Component p : ansFromParams) {

                String answer = checkInstance(p);

                if (answer != null && !"".equals(answer)) {

                    // White clears the grey shading left by an earlier failed Submit.
                    p.setBackground(Color.WHITE);
                    paramIndex++;
                    continue;
                }
                p.requestFocusInWindow();
                p.setBackground(Color.LIGHT_GRAY);
                JOptionPane.showMessageDialog(rootPane, "Invalid data! No answer in parameter");
                listComboSelectedIndex = 0;
                isOkay = false;
                incParams = true;
                break;
            }
            if (incParams) {
                return;
            }
            // isOkay becomes true only inside this loop, so with no parameters it keeps its
            // previous value.
            for (FeatureParameter p : params) {
                saveProcess(p);

                FeatureParameter q = oldParams.get(i);

                // The comparison is skipped when either side is null, so filling a previously
                // empty value does not set change.
                if (q.getValue() != null && p.getValue() != null) {
                    String param1 = p.getValue();
                    String param2 = q.getValue();

                    // One pair of surrounding brackets is stripped and all spaces are removed
                    // before comparing. A stored "[a, b]" and an entered "a,b" both become "a,b"
                    // and count as unchanged.
                    if (param1.length() > 1 && param1.charAt(0) == '[' && param1.charAt(param1.length() - 1) == ']') {
                        param1 = param1.substring(1, param1.length() - 1);
                    }
                    if (param2.length() > 1 && param2.charAt(0) == '[' && param2.charAt(param2.length() - 1) == ']') {
                        param2 = param2.substring(1, param2.length() - 1);
                    }
                    param2 = param2.replaceAll(" ", "");
                    param1 = param1.replaceAll(" ", "");

                    if (!param1.equals(param2)) {
                        change = true;
                    }
                }
                i++;
                isOkay = true;

            }

            if (isOkay) {
                f.fromParameterList(params);
                isOkay = true;
            }

        } catch (Exception e) {
            isOkay = false;
            e.printStackTrace();
        }

    }

    /**
     * Returns null until a feature has been loaded.
     */
    public Feature getFeature() {
        return f;
    }

    /**
     * Once set, this flag stays true for the life of the dialog, even across later loads.
     */
    public boolean Changed() {
        return change;
    }

    public boolean isOkay() {
        return isOkay;
    }

    public int getTrigger() {
        return trigger;
    }

    /**
     * Replaces the column names used by widgets built afterwards. Widgets already built keep their
     * items.
     */
    public void setColumns(java.util.List<String> c) {
        this.columns = c;
    }

    /**
     * Shows or hides the Submit button, clears the previous feature's widgets, reads the named
     * file and builds its editor. Any failure, such as a read error or a non-numeric stored
     * number, is printed, and the dialog stays open with whatever was built.
     */
    public void loadFeatures(String fName, boolean btnSubmitVisibleOption) {
        btnSubmitVisible = btnSubmitVisibleOption;
        btnSubmit.setVisible(btnSubmitVisibleOption);
        this.featureFileName = fName;
        try {

            // posY goes back to 0 only when old widgets were removed. On a first load it keeps its
            // starting value of 10. Every widget list is emptied with the old widgets, so that
            // saveProcess reads the new feature's widgets from index 0.
            if (jPanel1.getComponentCount() > 0) {
                jPanel1.removeAll();
                listField.clear();
                listDoubleField.clear();
                listIntField.clear();
                listRadio.clear();
                listCombo.clear();
                listFields.clear();
                listBtnAddItem.clear();
                listTBItemContainer.clear();
                listCBItemContainer.clear();
                gp.posY = 0;
            }
            // cbNames is cleared on every load, including the first, so checkInstance never sees
            // names from an earlier feature.
            cbNames.clear();
            jPanel1.revalidate();
            jPanel1.repaint();

            uiPanel = new JPanel(new GridLayout(10, 2));
            uiPanel.setSize(300, 400);

            // Reading by name replaces f, and processLoad then overwrites featureFileName with the
            // loaded process name.
            f = featureManager.readFile(featureFileName);
            processLoad(f, true);
            // Refreshes the scroll pane so it picks up the rebuilt panel.
            jScrollPane1.updateUI();

            panelIndex++;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes feat the edited feature and builds one widget set per configurable parameter. It does
     * not clear the panel or the widget lists, which loadFeatures does before calling it, so
     * calling it directly on a filled dialog adds to what is already there.
     */
    public void processLoad(Feature feat, boolean b) {
        this.f = feat;
        oldParams = f.getConfigurableParameters();
        params = f.getConfigurableParameters();
        featureFileName = f.getProcessName();
        // A fresh ansFromParams drops the previous feature's components from Submit validation.
        ansFromParams = new ArrayList<Component>(params.size());

        for (FeatureParameter p : params) {
            createGUI(p);
        }
    }

// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnSubmit;
    private javax.swing.JButton cancelButton2;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton submitButton;
    // End of variables declaration//GEN-END:variables
}
