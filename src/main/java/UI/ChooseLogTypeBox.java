package UI;

import dataset.LogType;
import dataset.LogTypeManager;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Modal dialog that asks for the log type of the files to read. getLogType is null when the
 * dialog was cancelled or closed.
 */
public class ChooseLogTypeBox extends JDialog {

    private LogType logType = null;
    private JComboBox logTypes = new JComboBox(LogTypeManager.getLogTypes().toArray());

    public ChooseLogTypeBox(java.awt.Frame parent) {
        super(parent, true);
        setTitle("Log Type");

        JButton okButton = DialogParts.button("OK", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                logType = (LogType) logTypes.getSelectedItem();
                setVisible(false);
            }
        });
        JButton cancelButton = DialogParts.button("Cancel", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setVisible(false);
            }
        });
        setContentPane(DialogParts.content(new JLabel("Choose the type of the log file:"), logTypes,
                okButton, cancelButton));
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(parent);
    }

    @Override
    public void setVisible(boolean visible) {
        // Each showing starts unanswered, so closing the window gives null.
        if (visible)
            logType = null;
        super.setVisible(visible);
    }

    public LogType getLogType() {
        return logType;
    }
}
