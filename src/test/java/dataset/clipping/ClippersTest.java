/*
 * Tests the three clippers that split a dataset into clips, each grouping on column 0: SizeClipper
 * by row count, TimeClipper by time span, and PerValueClipper by runs of equal values. Datasets
 * come from dataset(), which gives columns "group" and "value". Results are read from the clipped
 * dataset's clipSize, group and clip columns, and from single clips.
 */
package dataset.clipping;

import static org.junit.Assert.assertEquals;

import dataset.Dataset;
import dataset.DatasetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ClippersTest {
    /**
     * Passed as the third and fourth constructor arguments wherever a test supplies no column list
     * or order list.
     */
    private static final List<Integer> NONE = Collections.emptyList();

    /**
     * Each row string is split on commas into its group and value, and rows are added in the order
     * given.
     */
    static Dataset dataset(String... rows) {
        Dataset d = DatasetManager.getInstance().makeEmptyDataset("d");
        d.addColumn("group");
        d.addColumn("value");
        for (String row : rows)
            d.addRow(Arrays.asList(row.split(",")));
        return d;
    }

    static List<String> clipSizes(ClippedDataset clipped) {
        return clipped.getColumn("clipSize");
    }

    /**
     * The test fails if clipping takes longer than five seconds.
     */
    @Test(timeout = 5000)
    public void sizeClipsWithOverlapEndAtGroupChanges() {
        Dataset d = dataset("A,1", "A,2", "A,3", "A,4", "B,5", "B,6");
        SizeClipper c = new SizeClipper(d, Arrays.asList(0), NONE, NONE, 3, false);
        c.setAllowOverlap(true);
        VectorClippedDataset clipped = (VectorClippedDataset) c.clip();
        // Group A has four rows. With overlap, the size-3 windows are rows 1–3 and 2–4. Group B
        // has only two rows, so it yields one clip of 2, because clips never cross a group change.
        assertEquals(Arrays.asList("3", "3", "2"), clipSizes(clipped));
        // Clip 1 holding values 2, 3, 4 shows that the second overlapping window starts one row
        // after the first.
        assertEquals(Arrays.asList("2", "3", "4"), clipped.getClip(1).getColumn(1));
        assertEquals(Arrays.asList("A", "A", "B"), clipped.getColumn("group"));
    }

    @Test
    public void sizeClipsWithoutOverlapKeepOnlyCompleteOnes() {
        Dataset d = dataset("A,1", "A,2", "A,3", "A,4", "B,5", "B,6");
        // Without overlap, A splits into 3 + 1 and B gives 2. With the last argument true, only
        // the clip that reaches the full size of 3 is kept.
        assertEquals(Arrays.asList("3", "1", "2"),
                clipSizes(new SizeClipper(d, Arrays.asList(0), NONE, NONE, 3, false).clip()));
        assertEquals(Arrays.asList("3"),
                clipSizes(new SizeClipper(d, Arrays.asList(0), NONE, NONE, 3, true).clip()));
    }

    @Test
    public void timeClipsReadNumbersAsSeconds() {
        // Eleven rows with values 200, 180, … 0, deliberately in descending order, so the
        // ascending sort on column 1 must put them in order.
        List<String> rows = new ArrayList<String>();
        for (int s = 200; s >= 0; s -= 20)
            rows.add("A," + s);
        Dataset d = dataset(rows.toArray(new String[0]));
        ClippedDataset clipped = new TimeClipper(d, Arrays.asList(0), Arrays.asList(1),
                Arrays.asList(Dataset.SORT_ASCENDING), 1, 60).clip();
        // With 60-second windows from 0: 0/20/40, 60/80/100, 120/140/160, then 180/200, which
        // gives 3, 3, 3, 2.
        assertEquals(Arrays.asList("3", "3", "3", "2"), clipSizes(clipped));
    }

    @Test
    public void timeClipsReadDateTimes() {
        Dataset d = dataset("A,2012-01-01 10:00:00", "A,2012-01-01 10:00:59", "A,2012-01-01 10:01:00",
                "B,2012-01-01 09:00:00");
        ClippedDataset clipped = new TimeClipper(d, Arrays.asList(0), NONE, NONE, 1, 60).clip();
        // 10:00:59 is still inside A's first 60 seconds, but 10:01:00 starts a new clip. B's
        // single row is its own clip, so the sizes are 2, 1, 1.
        assertEquals(Arrays.asList("2", "1", "1"), clipSizes(clipped));
    }

    @Test
    public void clipsKeepTheirNamesInSamplesAndCopies() {
        VectorClippedDataset clipped = (VectorClippedDataset) new PerValueClipper(dataset("A,x", "A,y", "A,z"),
                Arrays.asList(0), NONE, NONE, 1).clip();
        // The sample takes clips 2 and 0 in that order and keeps their names, clip2 and clip0.
        VectorClippedDataset sample = clipped.copySample(Arrays.asList(2, 0));
        sample.addClip(dataset("B,w"), Arrays.asList("B"));
        // The clip added to the sample is named clip3, not clip2, which the sample's size of two
        // would suggest.
        assertEquals(Arrays.asList("clip2", "clip0", "clip3"), sample.getColumn("clip"));
        // The copy still holds the original third clip, whose single row has "z" in column 1.
        assertEquals("z", clipped.copy().getClip(2).get(0, 1));
    }

    @Test
    public void perValueClipsFollowRunsOfEqualValues() {
        Dataset d = dataset("A,x", "A,x", "A,y", "A,x", "B,x");
        ClippedDataset clipped = new PerValueClipper(d, Arrays.asList(0), NONE, NONE, 1).clip();
        // The runs are A/x,x, then A/y, then A/x again. The later x starts a new clip rather than
        // joining the first run. B/x splits off because its group differs.
        assertEquals(Arrays.asList("2", "1", "1", "1"), clipSizes(clipped));
    }
}
