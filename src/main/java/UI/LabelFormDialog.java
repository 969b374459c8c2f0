/*
 * Builds a form with a name field and a comma-separated labels field, whose Submit parses and
 * checks the input before closing and whose Cancel closes with no result. Subclasses read the
 * protected fields after the dialog returns. A valid Submit sets labelName and labels and makes
 * submitted true. An invalid one shows an error and keeps the dialog open.
 */
package UI;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The form shared by SetUpLabelsForLabeling and EditLabels: a label name and its possible labels,
 * separated by commas. Submit refuses an empty name or an empty list of labels.
 */
abstract class LabelFormDialog extends JDialog {

    protected JTextField labelNameField = new JTextField(20);
    protected JTextField labelsField = new JTextField(20);
    /**
     * Read after the dialog closes; Cancel resets it to false, so it is true only when the last
     * close came from a valid Submit.
     */
    protected boolean submitted = false;
    protected String labelName;
    /**
     * Trimmed, non-blank labels joined by bare commas: " happy, sad," is stored as "happy,sad".
     */
    protected String labels;

    LabelFormDialog(java.awt.Frame parent, boolean modal, String title) {
        super(parent, modal);
        setTitle(title);
        JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
        fields.add(new JLabel("Label name:"));
        fields.add(labelNameField);
        fields.add(new JLabel("Labels (separated by commas):"));
        fields.add(labelsField);

        JButton submitButton = DialogParts.button("Submit", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                submit();
            }
        });
        JButton cancelButton = DialogParts.button("Cancel", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                submitted = false;
                setVisible(false);
                dispose();
            }
        });
        setContentPane(DialogParts.content(null, fields, submitButton, cancelButton));
        // Enter anywhere in the form runs the same validation as clicking Submit.
        getRootPane().setDefaultButton(submitButton);
        pack();
        setLocationRelativeTo(parent);
    }

    private void submit() {
        String name = labelNameField.getText().trim();
        List<String> list = new ArrayList<String>();
        // split drops trailing empty pieces and the blank check drops inner ones, so "a,,b" keeps
        // a and b and " , " keeps nothing.
        for (String label : labelsField.getText().split(","))
            if (!label.trim().isEmpty())
                list.add(label.trim());
        // On refusal the earlier result fields stay as they were, so the user can correct the
        // input and submit again.
        if (name.isEmpty() || list.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please enter a label name and at least one label.",
                    "Error Message", JOptionPane.ERROR_MESSAGE);
            return;
        }
        labelName = name;
        labels = String.join(",", list);
        submitted = true;
        setVisible(false);
        dispose();
    }
}
