/*
 * Tests whole processes. One test builds a two-step process, saves it, reads it back by name and
 * runs it. Others run the shipped Datashop process on a tab-separated DataShop file, and run a
 * sampler over a clipped dataset. Recorder captures the listener callbacks each test asserts on.
 * csv() builds small in-memory datasets, and datashopRow() and runDatashop() build the DataShop
 * input.
 */
package process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dataset.Dataset;
import dataset.DatasetManager;
import dataset.LogTypeManager;
import dataset.clipping.SizeClipper;
import dataset.clipping.VectorClippedDataset;
import dataset.labeling.Labeler;
import dataset.sampling.NormalSampler;

import features.Copy;
import features.bool.Compare;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Records what a process reports, as the main window's listener does. */
    static class Recorder implements ProcessListener {
        /**
         * created collects datasets announced as new, completed is the dataset given to
         * processCompleted, and error is the last reported exception, left null when none is
         * reported.
         */
        final List<Dataset> created = new ArrayList<Dataset>();
        final List<String> messages = new ArrayList<String>();
        Dataset completed;
        Throwable error;

        public void currentDatasetUpdated(Process p, Dataset ds) { }
        public void newDatasetCreated(Process p, Dataset ds) { created.add(ds); }
        public void processCountReset(Process p, int count) { }
        public void processUpdated(Process p, int increment) { }
        public void processMessage(Process p, String message) { messages.add(message); }
        public void processStarted(Process p) { }
        public void processCompleted(Process p, Labeler labeler, Dataset ds) { completed = ds; }
        public void processException(Process p, Throwable e) { error = e; }
    }

    /**
     * The first string is the comma-separated header. Every later string is one row, so at least
     * one string is required.
     */
    static Dataset csv(String... rows) {
        Dataset d = DatasetManager.getInstance().makeEmptyDataset("d");
        for (String column : rows[0].split(","))
            d.addColumn(column);
        for (int i = 1; i < rows.length; i++)
            d.addRow(Arrays.asList(rows[i].split(",")));
        return d;
    }

    @Test
    public void twoStepProcessSavesReadsBackAndRuns() {
        Process p = new Process();
        p.setProcessName("test-two-steps");
        // Compares Outcome as a string against "CORRECT" and writes "1" or "0" into the new
        // IsRight column.
        Compare isRight = new Compare();
        isRight.setOperation(5);
        isRight.setIsStrings(true);
        isRight.setCheckValue(Arrays.asList("CORRECT"));
        isRight.setInputColumnNames(Arrays.asList("Outcome"));
        isRight.setOutputColumnNames(Arrays.asList("IsRight"));
        isRight.setTrueValue("1");
        isRight.setFalseValue("0");
        p.addProcessable(isRight);
        Copy copy = new Copy();
        // Copy reads IsRight, which exists only after the Compare step has run, so the steps must
        // run in the order they were added.
        copy.setInputColumnNames(Arrays.asList("IsRight"));
        copy.setOutputColumnNames(Arrays.asList("Again"));
        p.addProcessable(copy);
        ProcessManager pm = ProcessManager.getInstance();
        // Saves the process in the manager's directory under its name. The finally block deletes
        // test-two-steps.process.xml from pm.getDir() even when an assertion fails.
        pm.saveFile(p);
        try {
            Process read = pm.readFile("test-two-steps");
            assertEquals(2, read.getProcessList().size());
            Dataset d = csv("Outcome", "CORRECT", "INCORRECT");
            Recorder r = new Recorder();
            read.setDataset(d);
            // The listener is attached before runInProcess so that every callback of the run is
            // recorded.
            read.setProcessListener(r);
            read.runInProcess();
            assertNull(r.error);
            assertEquals(Arrays.asList("1", "0"), d.getColumn("IsRight"));
            assertEquals(Arrays.asList("1", "0"), d.getColumn("Again"));
            // Both steps add columns to the given dataset, so no new dataset may be announced.
            assertTrue(r.created.isEmpty());
        } finally {
            new File(pm.getDir(), "test-two-steps.process.xml").delete();
        }
    }

    /**
     * The 23 header columns of the generated DataShop file. datashopRow must produce its values in
     * the same order.
     */
    public static final String[] DATASHOP_COLUMNS = {"Row", "Sample Name", "Anon Student Id", "Session Id", "Time",
        "Time Zone", "Duration (sec)", "Student Response Type", "Student Response Subtype",
        "Tutor Response Type", "Tutor Response Subtype", "Level(Weekly Homework)", "Problem Name",
        "Step Name", "Attempt At Step", "Outcome", "Feedback Text", "Feedback Classification",
        "Help Level", "Total Num Hints", "KC(Unique-step)", "School", "Class"};

    public static String datashopRow(int row, String student, String time, String step, int attempt, String outcome) {
        // Only the row number, student, time, step, attempt and outcome vary. The session id is
        // derived from the student and the KC from the step, and everything else is fixed.
        String[] v = {"" + row, "All Data", student, "sess-" + student, time, "UTC", "5", "ATTEMPT", "",
            "RESULT", "", "hw1", "p1", step, "" + attempt, outcome, "", "", "0", "0", "kc-" + step, "S", "C"};
        return String.join("\t", v);
    }

    /** Runs the shipped Datashop process on a DataShop file of these rows. */
    Dataset runDatashop(String... rows) throws Exception {
        File f = tmp.newFile("datashop.txt");
        FileWriter w = new FileWriter(f);
        w.write(String.join("\t", DATASHOP_COLUMNS) + "\n");
        for (String row : rows)
            w.write(row + "\n");
        w.close();
        // The header and every row are written tab-separated, each line ending in a newline, and
        // the file is imported as the DATASHOP log type.
        Dataset d = DatasetManager.getInstance().makeDatasetFromFile(LogTypeManager.DATASHOP, f, null, null);

        Process p = ProcessManager.getInstance().readFile("Datashop");
        Recorder r = new Recorder();
        p.setDataset(d);
        p.setProcessListener(r);
        p.runInProcess();
        assertNull(r.error);
        // The run must report no exception and must complete with a dataset equal to the one it
        // was given.
        assertEquals(d, r.completed);
        return d;
    }

    @Test
    public void datashopProcessAddsItsColumns() throws Exception {
        Dataset d = runDatashop(datashopRow(1, "s1", "2012-01-01 10:00:00", "a", 1, "INCORRECT"),
                datashopRow(2, "s1", "2012-01-01 10:00:20", "a", 2, "CORRECT"),
                datashopRow(3, "s1", "2012-01-01 10:01:00", "b", 1, "CORRECT"),
                datashopRow(4, "s2", "2012-01-01 11:00:00", "a", 1, "CORRECT"));
        for (String column : Arrays.asList("IsRight", "IsWrong", "First Attempt", "pKnow", "T", "Duration",
                "timeOp", "average-error"))
            assertTrue(column, d.hasColumn(column));
        // Rows are back in Row order after the last sort by Row.
        int row = d.getColumnIndex("Row");
        assertEquals("1", d.get(0, row));
        // IsRight is 0 only for s1's first attempt on step a, which was INCORRECT.
        assertEquals(Arrays.asList("0", "1", "1", "1"), d.getColumn("IsRight"));
        // First Attempt is 0 only for row 2, attempt 2 on step a.
        assertEquals(Arrays.asList("1", "0", "1", "1"), d.getColumn("First Attempt"));
        // Row 2 comes 20 seconds after row 1 (10:00:20 − 10:00:00), so its Duration is 20.0.
        assertEquals("20.0", d.get(1, d.getColumnIndex("Duration")));
    }

    @Test
    public void stepErrorsAreCountedPerProblem() throws Exception {
        Dataset d = runDatashop(datashopRow(1, "s1", "2012-01-01 10:00:00", "a", 1, "INCORRECT"),
                datashopRow(2, "s1", "2012-01-01 10:00:20", "a", 1, "INCORRECT").replace("\tp1\t", "\tp2\t"));
        // Each row is the first error on its step within its own problem, so each count is 1, not
        // 1 then 2.
        assertEquals(Arrays.asList("1", "1"), d.getColumn("runningCountErrorStep"));
    }

    @Test
    public void samplerOnAClippedDatasetReportsTheSample() {
        Dataset d = csv("g,v", "a,1", "a,2", "b,3", "b,4");
        // A clip size of 5 is larger than either group, so each group becomes one clip. clip0
        // holds group a's two rows.
        VectorClippedDataset clipped = (VectorClippedDataset) new SizeClipper(d, Arrays.asList(0),
                Collections.<Integer>emptyList(), Collections.<Integer>emptyList(), 5, false).clip();
        Process p = new Process();
        p.addProcessable(new NormalSampler(null, 1));
        Recorder r = new Recorder();
        p.setDataset(clipped);
        p.setProcessListener(r);
        p.runInProcess();
        // The sampler must announce exactly one new dataset, a different object from the clipped
        // input.
        assertEquals(1, r.created.size());
        VectorClippedDataset sampled = (VectorClippedDataset) r.created.get(0);
        assertNotSame(clipped, sampled);
        assertEquals(1, sampled.getClip("clip0").getRowCount());
        // Sampling left clip0 with one row in the new dataset while the input's clip0 still has
        // two. The process then completes with the sample.
        assertEquals(2, clipped.getClip("clip0").getRowCount());
        assertEquals(sampled, r.completed);
    }
}
