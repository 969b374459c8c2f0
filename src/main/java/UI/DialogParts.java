package UI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The parts shared by the program's small dialogs: buttons with their action, and a bordered
 * content panel with the buttons in a row at its bottom right.
 */
final class DialogParts {

    private DialogParts() {
    }

    static JButton button(String text, ActionListener action) {
        JButton b = new JButton(text);
        b.addActionListener(action);
        return b;
    }

    /**
     * north may be null.
     */
    static JPanel content(Component north, Component center, JButton... buttons) {
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        if (north != null)
            content.add(north, BorderLayout.NORTH);
        content.add(center, BorderLayout.CENTER);
        JPanel row = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (JButton b : buttons)
            row.add(b);
        content.add(row, BorderLayout.SOUTH);
        return content;
    }
}
