package features;

import static org.junit.Assert.assertEquals;

import dataset.Dataset;
import dataset.DatasetManager;

import features.edit.FeatureParameter;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FeatureParametersTest {
    /** Sets the parameters as the Add Feature form does, by display name, then runs the feature. */
    static void run(Feature f, Dataset d, String... nameValues) {
        List<FeatureParameter> params = f.getConfigurableParameters();
        for (int i = 0; i < nameValues.length; i += 2)
            for (FeatureParameter p : params)
                if (p.getDisplayName().equals(nameValues[i]))
                    p.setValue(nameValues[i + 1]);
        f.fromParameterList(params);
        f.setDataset(d);
        f.runInProcess();
    }

    @Test
    public void timeElapsedReadsADateColumnAtIndexZero() {
        Dataset d = DatasetManager.getInstance().makeEmptyDataset("d");
        d.addColumn("when");
        d.addRow(Arrays.asList("2012-01-01 10:00:00"));
        d.addRow(Arrays.asList("2012-01-01 10:01:30"));
        run(FeatureManager.getInstance().readFile("Default TimeElapsed"), d,
                "Date Column", "when", "Date Format", "yyyy-MM-dd HH:mm:ss", "Output Column Names", "elapsed");
        assertEquals(Arrays.asList("0", "90"), d.getColumn("elapsed"));
    }

    @Test
    public void missingInputColumnsAddNothing() {
        Dataset d = DatasetManager.getInstance().makeEmptyDataset("d");
        d.addColumn("a");
        d.addRow(Arrays.asList("1"));
        run(FeatureManager.getInstance().readFile("Default Mean"), d,
                "Range Column", "absent", "Output Column Names", "m");
        assertEquals(Arrays.asList("a"), d.getColumns());
    }
}
