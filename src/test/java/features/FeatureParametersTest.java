/*
 * Tests shipped features configured the way the Add Feature form does it. run() loads parameter
 * values by display name, feeds the list back through fromParameterList, attaches the dataset and
 * runs in process. Features come from FeatureManager.readFile by name. The checks cover time
 * elapsed from a date column, reapplying parameters read back from a feature, maximum and minimum
 * on groups without numbers, zero deviation, and a missing input column.
 */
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
        // nameValues alternates display names and values. A name that matches no parameter is
        // passed over, and an odd-length array fails on nameValues[i + 1].
        List<FeatureParameter> params = f.getConfigurableParameters();
        for (int i = 0; i < nameValues.length; i += 2)
            for (FeatureParameter p : params)
                if (p.getDisplayName().equals(nameValues[i]))
                    p.setValue(nameValues[i + 1]);
        // The edited list must be applied with fromParameterList before the dataset is set and the
        // feature is run.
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
        Feature f = FeatureManager.getInstance().readFile("Default TimeElapsed");
        // The two times are 90 seconds apart, and elapsed time is measured from the first row,
        // which gives 0 and 90.
        run(f, d, "Date Column", "when", "Date Format", "yyyy-MM-dd HH:mm:ss", "Output Column Names", "elapsed");
        assertEquals(Arrays.asList("0", "90"), d.getColumn("elapsed"));
        // Calling compute on the same dataset must return exactly one element.
        assertEquals(1, f.compute(d).size());
    }

    /**
     * Values are read in pairs as (g, v) rows, so an odd count fails on values[i + 1].
     */
    static Dataset groups(String... values) {
        Dataset d = DatasetManager.getInstance().makeEmptyDataset("d");
        d.addColumn("g");
        d.addColumn("v");
        for (int i = 0; i < values.length; i += 2)
            d.addRow(Arrays.asList(values[i], values[i + 1]));
        return d;
    }

    @Test
    public void listValuesTakenFromAFeatureApplyBackUnchanged() {
        Feature f = FeatureManager.getInstance().readFile("Default Sum");
        run(f, groups("a", "1", "b", "2", "a", "3"), "Range Column", "v", "Group Columns", "g", "Output Column Names", "s");
        Dataset d = groups("a", "1", "b", "2", "a", "3");
        // The parameters set on the first run are read back and applied unchanged to a fresh
        // feature run. Group a sums 1 + 3 = 4.0 and b gives 2.0, with each row getting its group's
        // sum.
        f.fromParameterList(f.getConfigurableParameters());
        f.setDataset(d);
        f.runInProcess();
        assertEquals(Arrays.asList("4.0", "2.0", "4.0"), d.getColumn("s"));
    }

    @Test
    public void aGroupWithNoNumbersGetsZeroAsItsMaximumAndMinimum() {
        for (String feature : new String[] {"Default Maximum", "Default Minimum"}) {
            Dataset d = groups("a", "x", "b", "2");
            run(FeatureManager.getInstance().readFile(feature), d, "Range Column", "v", "Group Columns", "g", "Output Column Names", "m");
            // Group a's only value, "x", is not a number, so both features must write 0.0 for it.
            // Group b's single 2 gives 2.0.
            assertEquals(Arrays.asList("0.0", "2.0"), d.getColumn("m"));
        }
    }

    @Test
    public void equalValuesHaveNoDeviation() {
        for (String feature : new String[] {"Default StDev", "Default TimeSD"}) {
            // Three equal values of 0.1, which a double holds only approximately. The output must
            // still be the exact string "0.0" for every row.
            Dataset d = groups("a", "0.1", "a", "0.1", "a", "0.1");
            run(FeatureManager.getInstance().readFile(feature), d, "Range Column", "v", "Group Columns", "g", "Output Column Names", "sd");
            assertEquals(Arrays.asList("0.0", "0.0", "0.0"), d.getColumn("sd"));
        }
    }

    @Test
    public void missingInputColumnsAddNothing() {
        Dataset d = DatasetManager.getInstance().makeEmptyDataset("d");
        d.addColumn("a");
        d.addRow(Arrays.asList("1"));
        // The range column names a column that does not exist. The run must not throw, and it must
        // leave the dataset with only its column "a".
        run(FeatureManager.getInstance().readFile("Default Mean"), d,
                "Range Column", "absent", "Output Column Names", "m");
        assertEquals(Arrays.asList("a"), d.getColumns());
    }
}
