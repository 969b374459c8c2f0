package UI;

import java.util.Collections;
import java.util.List;

/**
 * Modal dialog adding a label name with its possible labels. getLabels gives, in step with
 * getLabelNames, one comma-joined string of labels per name ("yes,no").
 */
public class SetUpLabelsForLabeling extends LabelFormDialog {

    public SetUpLabelsForLabeling(java.awt.Frame parent, boolean modal) {
        super(parent, modal, "Add Label");
    }

    public boolean closeBySubmit() {
        return submitted;
    }

    public List<String> getLabelNames() {
        return Collections.singletonList(labelName);
    }

    public List<String> getLabels() {
        return Collections.singletonList(labels);
    }
}
