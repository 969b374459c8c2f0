/*
 * Builds a modal About dialog from VersionDetails: the version number in bold 14-point type above
 * the details text, with a Close button that disposes the dialog.
 */
package UI;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Shows the version and the description of the program.
 */
public class AboutBox extends JDialog {

    public AboutBox(JFrame parent) {
        super(parent, true);
        VersionDetails vd = new VersionDetails();
        setTitle("About");

        JLabel version = new JLabel(vd.getVersionNo());
        version.setFont(version.getFont().deriveFont(java.awt.Font.BOLD, 14f));
        JTextArea details = new JTextArea(vd.getDetails());
        details.setEditable(false);
        // Not editable and transparent, so the details read as plain text on the dialog's
        // background rather than as an input field.
        details.setOpaque(false);
        JButton closeButton = DialogParts.button("Close", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        setContentPane(DialogParts.content(version, details, closeButton));
        // Pressing Enter closes the dialog.
        getRootPane().setDefaultButton(closeButton);
        pack();
    }
}
