package UI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Modal dialog listing stored files of one kind (for example "sampling" or "labeling"). After it
 * closes, isOkay tells whether a file was chosen, and getLoadFile gives its listed name.
 */
public class LoadProcessBox extends JDialog {

    public boolean isOkay = false;
    private String loadFile = null;
    private JList fileList;

    public LoadProcessBox(java.awt.Frame parent, boolean modal, List<String> files, String kind) {
        super(parent, modal);
        setTitle("Load " + kind);
        fileList = new JList(files.toArray());
        fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fileList.setVisibleRowCount(10);
        if (!files.isEmpty())
            fileList.setSelectedIndex(0);

        JButton okButton = new JButton("OK");
        okButton.setEnabled(!files.isEmpty());
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                submit();
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isOkay = false;
                setVisible(false);
                dispose();
            }
        });

        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(new JLabel(files.isEmpty() ? "There is no saved " + kind + " file to load."
                : "Choose a " + kind + " file:"), BorderLayout.NORTH);
        content.add(new JScrollPane(fileList), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(parent);
    }

    private void submit() {
        if (fileList.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(this, "Please choose a file.", "Error Message",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        loadFile = (String) fileList.getSelectedValue();
        isOkay = true;
        setVisible(false);
        dispose();
    }

    public String getLoadFile() {
        return loadFile;
    }
}
