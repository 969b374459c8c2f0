package UI;

import dataset.LogType;
import dataset.LogTypeManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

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

        JButton okButton = new JButton("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                logType = (LogType) logTypes.getSelectedItem();
                setVisible(false);
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setVisible(false);
            }
        });

        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(new JLabel("Choose the type of the log file:"), BorderLayout.NORTH);
        content.add(logTypes, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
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
