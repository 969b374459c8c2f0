package UI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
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
        details.setOpaque(false);
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        JPanel content = new JPanel(new BorderLayout(10, 10));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(version, BorderLayout.NORTH);
        content.add(details, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(closeButton);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(closeButton);
        pack();
    }
}
