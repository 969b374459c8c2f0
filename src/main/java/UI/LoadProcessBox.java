/*
 * Shows the given names in a single-selection list with OK and Cancel. OK copies the selected name
 * to loadFile and sets isOkay; Cancel clears isOkay; either one closes the dialog. With an empty
 * list the prompt says there is nothing to load and OK is disabled, so no name can be returned.
 */
package UI;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Modal dialog listing stored files of one kind (for example "sampling" or "labeling"). After it
 * closes, isOkay tells whether a file was chosen, and getLoadFile gives its listed name.
 */
public class LoadProcessBox extends JDialog {

    public boolean isOkay = false;
    /**
     * Stays null unless OK closed the dialog with a selection.
     */
    private String loadFile = null;
    private JList fileList;

    public LoadProcessBox(java.awt.Frame parent, boolean modal, List<String> files, String kind) {
        super(parent, modal);
        setTitle("Load " + kind);
        fileList = new JList(files.toArray());
        fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fileList.setVisibleRowCount(10);
        // Preselecting the first name lets Enter, through the default OK button, load it at once.
        if (!files.isEmpty())
            fileList.setSelectedIndex(0);

        JButton okButton = DialogParts.button("OK", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                submit();
            }
        });
        okButton.setEnabled(!files.isEmpty());
        JButton cancelButton = DialogParts.button("Cancel", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isOkay = false;
                setVisible(false);
                dispose();
            }
        });
        setContentPane(DialogParts.content(new JLabel(files.isEmpty() ? "There is no saved " + kind + " file to load."
                : "Choose a " + kind + " file:"), new JScrollPane(fileList), okButton, cancelButton));
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(parent);
    }

    private void submit() {
        // A single-selection list can still be cleared by the user, so OK with nothing chosen
        // shows an error and keeps the dialog open.
        if (fileList.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(this, "Please choose a file.", "Error Message",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The list was built from a List of strings, so the selected element is always a String.
        loadFile = (String) fileList.getSelectedValue();
        isOkay = true;
        setVisible(false);
        dispose();
    }

    public String getLoadFile() {
        return loadFile;
    }
}
