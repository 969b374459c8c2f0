/*
 * Exercises the dataset layer end to end: CSV import through DatasetManager, single- and multi-key
 * sorting, copying a row sample, a zip save and load round trip, observer notices, copying of rows
 * on add and get, and the TypeChecker date and time patterns. Each test builds its own dataset.
 * File-based tests write into the JUnit TemporaryFolder, which the rule creates before each test
 * and deletes afterwards.
 */
package dataset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VectorDatasetTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the text to log.csv in the temporary folder and imports it as CSV.
     * TemporaryFolder.newFile fails when the name already exists, so each test can call this only
     * once.
     */
    private Dataset importCsv(String text) throws IOException {
        File f = tmp.newFile("log.csv");
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return DatasetManager.getInstance().makeDatasetFromFile(LogTypeManager.CSV, f, null, null);
    }

    @Test
    public void importSortSampleSaveAndLoad() throws IOException {
        // The header line becomes the column names and is not counted, so four data rows remain.
        // The last score, "x", is not a number and tests mixed sorting.
        Dataset d = importCsv("student,score\nb,10\na,9\nc,2\na,x\n");
        assertEquals(Arrays.asList("student", "score"), d.getColumns());
        assertEquals(4, d.getRowCount());

        // Numbers compare as numbers, and come before text.
        d.sort(Arrays.asList(1), Arrays.asList(Dataset.SORT_ASCENDING));
        // Sorted as text, "10" would come before "2". The expected 2, 9, 10 shows numeric order,
        // with "x" placed after every number.
        assertEquals(Arrays.asList("2", "9", "10", "x"), d.getColumn(1));

        // Two keys: student descending, then score ascending; the sort is stable.
        d.sort(Arrays.asList(0, 1), Arrays.asList(Dataset.SORT_DESCENDING, Dataset.SORT_ASCENDING));
        // Starting from (c,2), (a,9), (b,10), (a,x), sorting descending on student gives c, b, a,
        // a. The two "a" rows are then ordered by score ascending: 9 before x.
        assertEquals(Arrays.asList("c", "b", "a", "a"), d.getColumn(0));
        assertEquals(Arrays.asList("2", "10", "9", "x"), d.getColumn(1));

        // Row indices are taken in the order listed. Index 3 is (a,x) and index 0 is (c,2), so the
        // sample keeps that order, not the dataset's.
        Dataset sample = d.copySample(Arrays.asList(3, 0));
        assertEquals(d.getColumns(), sample.getColumns());
        assertEquals(Arrays.asList("a", "x"), sample.getRow(0));
        assertEquals(Arrays.asList("c", "2"), sample.getRow(1));

        File zip = new File(tmp.getRoot(), "saved.zip");
        d.save(zip);
        assertTrue(zip.isFile());
        // Comparing the loaded data to the sorted dataset checks that the zip keeps the row order
        // as well as the values.
        Dataset loaded = DatasetManager.getInstance().loadDatasetFromFile(zip);
        assertEquals(d.getColumns(), loaded.getColumns());
        assertEquals(d.getData(), loaded.getData());
    }

    @Test
    public void observersHearOfNewColumnsRowsAndOrder() throws IOException {
        Dataset d = importCsv("a\n2\n1\n");
        // A one-element array, because the anonymous observer can only capture a final variable
        // but still needs to increment the count.
        final int[] notices = {0};
        d.addObserver(new DatasetObserver() {
            public void rowChanged(int row) { }
            public void columnChanged(int column) { }
            public void cellChanged(int row, int column) { }
            public void allChanged() { notices[0]++; }
        });
        // The new column's values go to the rows in their current order: x to "2" and y to "1".
        d.addColumn(Arrays.asList("x", "y"), "b");
        d.addRow(Arrays.asList("3", "z"));
        d.sort(Arrays.asList(0), Arrays.asList(Dataset.SORT_ASCENDING));
        // The test expects three allChanged notices in total across addColumn, addRow and sort.
        // The other three callbacks are not counted.
        assertEquals(3, notices[0]);
        // After sorting column 0 ascending, "1" comes first and still carries its "y", so added
        // column values move with their rows.
        assertEquals(Arrays.asList("1", "y"), d.getRow(0));
    }

    @Test
    public void addColumnOnNoRowsAndRowCopies() {
        Dataset d = DatasetManager.getInstance().makeEmptyDataset("empty");
        d.addColumn("a");
        // Adding a column to a dataset with no rows must not create any rows.
        assertEquals(0, d.getRowCount());
        List<String> row = new java.util.ArrayList<String>(Arrays.asList("1"));
        d.addRow(row);
        row.set(0, "changed");
        d.getRow(0).add("appended");
        // The caller's list is changed after addRow, and the list returned by getRow is appended
        // to. Row 0 must still read ["1"], so neither change may reach the stored row.
        assertEquals(Arrays.asList("1"), d.getRow(0));
    }

    @Test
    public void typeCheckerMatchesWholeValuesOnly() {
        assertTrue(TypeChecker.checkDateTime("2012-03-04 10:20:30"));
        assertTrue(TypeChecker.checkDate("2012-03-04"));
        assertTrue(TypeChecker.checkTime("10:20:30"));
        // Each check must match the whole value. A date alone is not a date-time, a date-time is
        // not a date, and month 13, hour 25 and a time without seconds are all rejected.
        assertFalse(TypeChecker.checkDateTime("2012-03-04"));
        assertFalse(TypeChecker.checkDate("2012-03-04 10:20:30"));
        assertFalse(TypeChecker.checkDate("2012-13-04"));
        assertFalse(TypeChecker.checkTime("10:20"));
        assertFalse(TypeChecker.checkTime("25:00:00"));
    }
}
