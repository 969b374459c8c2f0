package UI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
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
    protected boolean submitted = false;
    protected String labelName;
    protected String labels;

    LabelFormDialog(java.awt.Frame parent, boolean modal, String title) {
        super(parent, modal);
        setTitle(title);
        JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
        fields.add(new JLabel("Label name:"));
        fields.add(labelNameField);
        fields.add(new JLabel("Labels (separated by commas):"));
        fields.add(labelsField);

        JButton submitButton = new JButton("Submit");
        submitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                submit();
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                submitted = false;
                setVisible(false);
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(submitButton);
        buttons.add(cancelButton);

        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(submitButton);
        pack();
        setLocationRelativeTo(parent);
    }

    private void submit() {
        String name = labelNameField.getText().trim();
        List<String> list = new ArrayList<String>();
        for (String label : labelsField.getText().split(","))
            if (!label.trim().isEmpty())
                list.add(label.trim());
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
