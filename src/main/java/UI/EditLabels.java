/*
 * Prefilled through setLabelAndNames. After it closes, closedBySubmit, getLabelName and getLabels
 * pass on the submitted flag and values kept by LabelFormDialog.
 */
package UI;

/**
 * Modal dialog editing a label name and its comma-joined possible labels.
 */
public class EditLabels extends LabelFormDialog {

    public EditLabels(java.awt.Frame parent, boolean modal) {
        super(parent, modal, "Edit Label");
    }

    public void setLabelAndNames(String name, String commaJoinedLabels) {
        labelNameField.setText(name);
        labelsField.setText(commaJoinedLabels);
    }

    public boolean closedBySubmit() {
        return submitted;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabels() {
        return labels;
    }
}
