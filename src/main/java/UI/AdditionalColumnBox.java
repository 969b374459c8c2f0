/*
 * The caller fills the dialog through setColno with one set of sample names per folder level,
 * shows it, then reads getColumnValue. That gives the entered names in level order, or null. OK
 * refuses to close until every level has a name.
 */
package UI;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog shown when a folder is imported: it asks for one column name per folder level,
 * showing some of the names found at that level. getColumnValue is null when cancelled.
 */
public class AdditionalColumnBox extends JDialog {

    private List<JTextField> fields = new ArrayList<JTextField>();
    /**
     * Stays null until a complete submit, and Cancel sets it back to null.
     */
    private List<String> columnValue = null;
    private JPanel levelsPanel = new JPanel();

    public AdditionalColumnBox(JFrame parent) {
        super(parent, true);
        setTitle("Columns for Folder Levels");

        JButton okButton = DialogParts.button("OK", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                submit();
            }
        });
        JButton cancelButton = DialogParts.button("Cancel", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                columnValue = null;
                setVisible(false);
            }
        });
        setContentPane(DialogParts.content(new JLabel("Name the column that each folder level fills:"),
                levelsPanel, okButton, cancelButton));
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * One set of sample names per folder depth, the selected folder's own entries first.
     */
    public void setColno(List<Set<String>> levels) {
        // Clearing the old rows and fields lets the same dialog be filled again for another
        // folder.
        levelsPanel.removeAll();
        fields.clear();
        // One grid row per level, holding its label and its text field.
        levelsPanel.setLayout(new GridLayout(levels.size(), 2, 8, 4));
        for (int i = 0; i < levels.size(); i++) {
            // Example: the first level with samples {a, b} reads "Level 1 (e.g. a, b)"; the order
            // of the names follows the set's iteration order.
            levelsPanel.add(new JLabel("Level " + (i + 1) + " (e.g. " + String.join(", ", levels.get(i)) + ")"));
            JTextField field = new JTextField(15);
            fields.add(field);
            levelsPanel.add(field);
        }
        pack();
        setLocationRelativeTo(getParent());
    }

    private void submit() {
        List<String> names = new ArrayList<String>();
        for (JTextField field : fields) {
            String name = field.getText().trim();
            // One blank field rejects the whole answer and leaves the dialog open, so the list is
            // either complete or absent.
            if (name.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Please enter a column name for every level.",
                        "Error Message", JOptionPane.ERROR_MESSAGE);
                return;
            }
            names.add(name);
        }
        columnValue = names;
        setVisible(false);
    }

    public List<String> getColumnValue() {
        return columnValue;
    }
}
