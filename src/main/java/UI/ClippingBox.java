/*
 * Collects the settings for clipping a dataset and hands them back as indices and numbers.
 * setListColumns must run before the dialog is shown. The group list, the time and delta combos
 * and SortClippingBox all take their entries from that one column list, so every returned column
 * index points into it. The clip type combo switches a card panel to the settings of that type.
 * Submit checks the group selection and the number of the chosen type before closing.
 */
package UI;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Modal dialog for the clipping settings: the clip type (0 size, 1 time, 2 per value), the group
 * columns, the settings of the chosen type and the sort order, chosen through SortClippingBox.
 * Callers read the answers through the getters after checking isOkay and getCloseBySubmit.
 */
public class ClippingBox extends JDialog {

    /**
     * These names are both the combo entries and the card names, and their order gives the type
     * numbers 0 to 2 that getClipType returns.
     */
    private static final String[] CLIP_TYPES = {"Size", "Time", "Per Value"};

    private HelpMessages help = new HelpMessages();
    private boolean isOkay = false;
    private boolean closeBySubmit = false;
    private List<String> columns = new ArrayList<String>();
    /**
     * Column indices from SortClippingBox; both lists stay empty when no sort was chosen.
     */
    private List<Integer> sortBy = new ArrayList<Integer>();
    private List<Integer> orderBy = new ArrayList<Integer>();
    /**
     * clipSize and interval are parsed only on submit and only for their own type, so the other
     * one keeps its earlier value, 0 at first.
     */
    private int clipSize;
    private int interval;

    private JComboBox clipType = new JComboBox(CLIP_TYPES);
    private JList groupColumns = new JList();
    /**
     * Default text only; the field becomes a number only when submit parses it.
     */
    private JTextField clipSizeField = new JTextField("10", 8);
    private JCheckBox completeBox = new JCheckBox("Complete clips only");
    private JCheckBox overlapBox = new JCheckBox("Allow overlap");
    private JComboBox timeColumn = new JComboBox();
    private JTextField intervalField = new JTextField("60", 8);
    private JComboBox deltaColumn = new JComboBox();
    private JLabel sortLabel = new JLabel("Sort: none");
    private CardLayout cards = new CardLayout();
    private JPanel typePanel = new JPanel(cards);

    public ClippingBox(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Clipping");
        initComponents();
        setLocationRelativeTo(parent);
    }

    private void initComponents() {
        JPanel groupPanel = new JPanel(new BorderLayout(4, 4));
        groupPanel.add(new JLabel("Group by column(s):"), BorderLayout.NORTH);
        groupPanel.add(new JScrollPane(groupColumns), BorderLayout.CENTER);
        groupColumns.setVisibleRowCount(8);
        groupColumns.setToolTipText(help.getClipGrouping());

        JPanel sizePanel = new JPanel(new GridLayout(3, 2, 4, 4));
        sizePanel.add(new JLabel("Clip size (rows):"));
        sizePanel.add(clipSizeField);
        completeBox.setToolTipText(help.getCompleteClipsOnly());
        sizePanel.add(completeBox);
        sizePanel.add(overlapBox);

        JPanel timePanel = new JPanel(new GridLayout(3, 2, 4, 4));
        timePanel.add(new JLabel("Time column:"));
        timePanel.add(timeColumn);
        timePanel.add(new JLabel("Interval (seconds):"));
        timePanel.add(intervalField);
        timeColumn.setToolTipText(help.getTimeColumn());

        JPanel valuePanel = new JPanel(new GridLayout(3, 2, 4, 4));
        valuePanel.add(new JLabel("Delta column:"));
        valuePanel.add(deltaColumn);
        deltaColumn.setToolTipText(help.getDeltaColumn());

        typePanel.add(sizePanel, CLIP_TYPES[0]);
        typePanel.add(timePanel, CLIP_TYPES[1]);
        typePanel.add(valuePanel, CLIP_TYPES[2]);
        clipType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The selected item is also the card's name, so choosing a type shows its panel.
                cards.show(typePanel, (String) clipType.getSelectedItem());
            }
        });

        JPanel typeChooser = new JPanel(new FlowLayout(FlowLayout.LEFT));
        typeChooser.add(new JLabel("Clip type:"));
        typeChooser.add(clipType);

        JButton sortButton = DialogParts.button("Sort...", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseSort();
            }
        });
        JPanel sortPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        sortPanel.add(sortButton);
        sortPanel.add(sortLabel);

        JPanel settings = new JPanel(new BorderLayout(4, 4));
        settings.add(typeChooser, BorderLayout.NORTH);
        settings.add(typePanel, BorderLayout.CENTER);
        settings.add(sortPanel, BorderLayout.SOUTH);

        JButton submitButton = DialogParts.button("Submit", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                submit();
            }
        });
        JButton cancelButton = DialogParts.button("Cancel", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isOkay = false;
                closeBySubmit = false;
                setVisible(false);
                dispose();
            }
        });
        JPanel center = new JPanel(new BorderLayout(8, 8));
        center.add(groupPanel, BorderLayout.WEST);
        center.add(settings, BorderLayout.CENTER);
        setContentPane(DialogParts.content(null, center, submitButton, cancelButton));
        pack();
    }

    public void setListColumns(List<String> columns) {
        this.columns = columns;
        // All three choosers get the same columns in the same order, so an index from any of them
        // names the same column.
        groupColumns.setListData(columns.toArray());
        timeColumn.removeAllItems();
        deltaColumn.removeAllItems();
        for (String column : columns) {
            timeColumn.addItem(column);
            deltaColumn.addItem(column);
        }
        pack();
    }

    private void chooseSort() {
        SortClippingBox sortBox = new SortClippingBox(null, true, columns);
        sortBox.setVisible(true);
        // Only a submitted sort box replaces the sort; a cancelled one leaves the earlier choice
        // and label as they were.
        if (sortBox.closeBySubmit()) {
            // Copied into lists of this dialog's own.
            sortBy = new ArrayList<Integer>(sortBox.getSortByIndex());
            orderBy = new ArrayList<Integer>(sortBox.getOrderByIndex());
            sortLabel.setText("Sort: " + sortBox.getSortBy() + " " + sortBox.getOrderBy());
        }
    }

    private void submit() {
        // At least one group column is required before any number is checked.
        if (groupColumns.getSelectedIndices().length == 0) {
            JOptionPane.showMessageDialog(this, "Please select at least one column to group by.",
                    "Error Message", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            // Per Value (type 2) has no number to read. A blank or non-integer entry in the chosen
            // type's field, such as 10.5, shows the error and keeps the dialog open.
            if (getClipType() == 0)
                clipSize = Integer.parseInt(clipSizeField.getText().trim());
            else if (getClipType() == 1)
                interval = Integer.parseInt(intervalField.getText().trim());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Please enter a whole number.",
                    "Error Message", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Both flags are set together here and cleared together on Cancel; closing by the window
        // button leaves them as they were, false for a new dialog.
        isOkay = true;
        closeBySubmit = true;
        setVisible(false);
        dispose();
    }

    public boolean isOkay() {
        return isOkay;
    }

    public boolean getCloseBySubmit() {
        return closeBySubmit;
    }

    public int getClipType() {
        return clipType.getSelectedIndex();
    }

    /**
     * Selected positions in ascending order, each an index into the list given to setListColumns.
     */
    public List<Integer> getSelectedIndexColumnName() {
        List<Integer> indices = new ArrayList<Integer>();
        for (int i : groupColumns.getSelectedIndices())
            indices.add(i);
        return indices;
    }

    public int getClipSize() {
        return clipSize;
    }

    public boolean onlyComplete() {
        return completeBox.isSelected();
    }

    public boolean getAllowOverlap() {
        return overlapBox.isSelected();
    }

    /**
     * An index into the column list, read from the combo at call time, unlike clipSize and
     * interval, which are only kept from submit.
     */
    public int getTimeColumn() {
        return timeColumn.getSelectedIndex();
    }

    public int getInterval() {
        return interval;
    }

    public int getDeltaColumn() {
        return deltaColumn.getSelectedIndex();
    }

    public List<Integer> getSortBy() {
        return sortBy;
    }

    public List<Integer> getOrderBy() {
        return orderBy;
    }
}
