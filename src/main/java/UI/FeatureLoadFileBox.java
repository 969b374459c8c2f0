package UI;

import features.FeatureManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Modal dialog listing the feature files of the features folder. cancelSelection is true when it
 * was cancelled or closed; otherwise getSelectedFile gives the chosen file name.
 */
public class FeatureLoadFileBox extends LoadProcessBox {

    public FeatureLoadFileBox(java.awt.Frame parent, boolean btnSubmitVisible, boolean isClippedDataset) {
        super(parent, true, sortedFeatureFiles(), "feature");
    }

    private static List<String> sortedFeatureFiles() {
        List<String> files = new ArrayList<String>(FeatureManager.getInstance().getAvailableFiles());
        Collections.sort(files);
        return files;
    }

    public boolean cancelSelection() {
        return !isOkay;
    }

    public String getSelectedFile() {
        return getLoadFile();
    }
}
