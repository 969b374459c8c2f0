/*
 * Drives the main window end to end, the way a user would. It opens one MainView for the whole
 * class. Each test then imports or adds datasets, opens dialogs through the view's actions, fills
 * and clicks them with the SwingDriver helpers, and checks the resulting datasets, tab titles,
 * messages and files. The DatasetManager singleton and the ClosableTabbedPane are shared by every
 * test, so closeAll empties the manager after each one. waitForDatasets waits until the manager
 * and the tabs both reach a count, because a tab is added or removed on the Swing thread after the
 * manager changes. Actions that open modal dialogs are mostly started with later, while reads and
 * edits of Swing components go through onEdt.
 */
package UI;

import static UI.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dataset.Dataset;
import dataset.DatasetManager;
import dataset.LogTypeManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainViewTest {
    /**
     * A fresh folder per test holds the written log files. Files saved to the sampling and process
     * folders lie outside it, so those tests delete them in finally blocks.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Built once in openMainWindow and kept across tests, so every test sees the same window and
     * the same tab pane.
     */
    static MainView view;
    static ClosableTabbedPane tabs;
    /**
     * The same singleton the window observes: its row count is the number of open datasets, and
     * dataset i is shown in tab i.
     */
    static final DatasetManager dm = DatasetManager.getInstance();

    @BeforeClass
    public static void openMainWindow() throws Exception {
        // MainView is built on the Swing thread; onEdt hands back the value the callable returns.
        view = onEdt(new Callable<MainView>() {
            public MainView call() throws Exception {
                return new MainView(EDMWorkbenchApp.getApplication());
            }
        });
        // This pane mirrors the manager through its update notices, so its tab count can lag the
        // manager's until the Swing thread has run the queued add or remove.
        tabs = first(view.getComponent(), ClosableTabbedPane.class);
    }

    @After
    public void closeAll() throws Exception {
        // Deletes the first dataset until none remain, and waits after each deletion. For three
        // open datasets the rounds wait for 2, 1 and then 0 before the next test starts.
        while (dm.getRowCount() > 0) {
            final int remaining = dm.getRowCount() - 1;
            onEdt(new Callable<Void>() {
                public Void call() {
                    // delete runs on the Swing thread, as it does from a tab's close button. Its
                    // "del0" notice queues the removal of tab 0, which the following wait covers.
                    dm.delete(0);
                    return null;
                }
            });
            waitForDatasets(remaining);
        }
    }

    static File write(File f, String text) throws IOException {
        // Creates missing parent folders first, so nested paths such as "s1/day1.csv" under a new
        // folder can be written; an existing file is overwritten.
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    static void waitForDatasets(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both counts must match. Checking only the manager would let a test read tabs
                // that have not yet been added or removed.
                return dm.getRowCount() == count && tabs.getTabCount() == count;
            }
        });
    }

    static String rowCountLabel() throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                // Label texts are read on the Swing thread. The first label whose text begins with
                // "Row Count" is returned, or null if no label does.
                for (JLabel l : all(view.getComponent(), JLabel.class))
                    if (l.getText() != null && l.getText().startsWith("Row Count"))
                        return l.getText();
                return null;
            }
        });
    }

    /** Imports a file as a user does: Import, log type CSV, the file. */
    static Dataset importThroughMenu(File f) throws Exception {
        // A new dataset is appended after the open ones, so its index is the old count; with none
        // open it is 0.
        int before = dm.getRowCount();
        // importFile shows the modal log type dialog, which does not return until it is closed, so
        // it is started with later and the test thread answers the dialog.
        later(new Runnable() {
            public void run() {
                view.importFile();
            }
        });
        // OK takes the combo's selected item. The combo is built from getLogTypes, whose first
        // entry, CSV, is selected by default.
        click(find(ChooseLogTypeBox.class), "OK");
        chooseFile(f);
        waitForDatasets(before + 1);
        return dm.get(before);
    }

    @Test
    public void importShowsTabAndRowCount() throws Exception {
        File f = write(tmp.newFile("log.csv"), "a,b\n1,2\n3,4\n");
        Dataset d = importThroughMenu(f);
        // The tab title is the dataset's process name, here the imported file's name.
        assertEquals("log.csv", tabs.getTitleAt(0));
        // The header line "a,b" is not counted, which leaves two data rows.
        assertEquals("Row Count: 2", rowCountLabel());
        JTable table = first(tabs.getComponentAt(0), JTable.class);
        assertEquals(2, table.getRowCount());
        // Row 1, column 1 is the "4" of the line "3,4".
        assertEquals("4", table.getValueAt(1, 1));
        assertEquals(Arrays.asList("a", "b"), d.getColumns());
    }

    @Test
    public void cancelledLogTypeImportsNothing() throws Exception {
        later(new Runnable() {
            public void run() {
                view.importFile();
            }
        });
        // Cancel leaves the dialog's log type null, so no file chooser follows. The pause gives an
        // import started anyway time to show up before the count is checked.
        click(find(ChooseLogTypeBox.class), "Cancel");
        Thread.sleep(300);
        assertEquals(0, dm.getRowCount());
    }

    @Test
    public void folderImportFillsColumnsFromFolderAndFileNames() throws Exception {
        File root = tmp.newFolder("logs");
        // One level of student folders under root, each holding one CSV file with a single column
        // x.
        write(new File(root, "s1/day1.csv"), "x\n1\n");
        write(new File(root, "s2/day2.csv"), "x\n2\n");
        final List<Set<String>> asked = new java.util.ArrayList<Set<String>>();
        // The callback receives one set of names per level below root, two here: the folders and
        // the files. It returns a column name for each level, and these names come before the
        // file's own columns.
        Dataset d = dm.makeDatasetFromFile(LogTypeManager.CSV, root, new DatasetManager.MakeDatasetCallback() {
            public List<String> askColumnInput(List<Set<String>> directories) {
                asked.addAll(directories);
                return Arrays.asList("student", "file");
            }
        }, null);
        assertEquals(2, asked.size());
        assertEquals(Arrays.asList("student", "file", "x"), d.getColumns());
        assertEquals(2, d.getRowCount());
        // contains is used because the order of rows coming from the two folders is not checked.
        assertTrue(d.getData().contains(Arrays.asList("s1", "day1.csv", "1")));
        assertTrue(d.getData().contains(Arrays.asList("s2", "day2.csv", "2")));

        // A null answer from the callback, as when the user cancels the column prompt, yields no
        // dataset at all.
        assertNull(dm.makeDatasetFromFile(LogTypeManager.CSV, root, new DatasetManager.MakeDatasetCallback() {
            public List<String> askColumnInput(List<Set<String>> directories) {
                return null;
            }
        }, null));
    }

    @Test
    public void exportSaveAndLoadThroughMenu() throws Exception {
        // This dataset is later compared with the copy loaded back from the saved zip.
        importThroughMenu(write(tmp.newFile("log.csv"), "a,b\n1,2\n"));

        final File csv = new File(tmp.getRoot(), "out.csv");
        later(new Runnable() {
            public void run() {
                view.exportFile();
            }
        });
        chooseFile(csv);
        assertEquals("Dataset successfully saved!", closeMessage());
        // The export quotes every value, header names included.
        assertEquals(Arrays.asList("\"a\",\"b\"", "\"1\",\"2\""), Files.readAllLines(csv.toPath()));

        // The name is given without an extension. The load step then picks "saved.zip", so saving
        // adds ".zip" to the name.
        final File zip = new File(tmp.getRoot(), "saved");
        later(new Runnable() {
            public void run() {
                view.saveFile();
            }
        });
        chooseFile(zip);
        assertEquals("Dataset successfully saved!", closeMessage());

        later(new Runnable() {
            public void run() {
                view.loadFile();
            }
        });
        chooseFile(new File(tmp.getRoot(), "saved.zip"));
        // The loaded copy becomes the second dataset, and its columns and cells must equal the
        // original's.
        waitForDatasets(2);
        assertEquals(dm.get(0).getColumns(), dm.get(1).getColumns());
        assertEquals(dm.get(0).getData(), dm.get(1).getData());
    }

    private String append(File f) throws Exception {
        // Starts Append, keeps the default CSV log type, picks the file and returns the message
        // shown when the append ends.
        later(new Runnable() {
            public void run() {
                view.append();
            }
        });
        click(find(ChooseLogTypeBox.class), "OK");
        chooseFile(f);
        return closeMessage();
    }

    @Test
    public void appendAddsOnlyTheFilesValuesAndRefusesOtherHeaders() throws Exception {
        final Dataset d = importThroughMenu(write(tmp.newFile("log.csv"), "a,b,c\n1,2,3\n"));
        // The header matches, so only the file's two data rows are added. The short line "7,8"
        // gives null for column c.
        assertEquals("Appending complete", append(write(tmp.newFile("more.csv"), "a,b,c\n4,5,6\n7,8\n")));
        assertEquals(Arrays.asList("4", "5", "6"), d.getRow(1));
        assertEquals(Arrays.asList("7", "8", null), d.getRow(2));
        // The table refreshes in a later Swing task that DatasetTableModel.allChanged coalesces,
        // so the row count is awaited instead of read at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return first(tabs.getComponentAt(0), JTable.class).getRowCount() == 3;
            }
        });

        // The same names in another order are refused, and the dataset keeps its three rows.
        assertEquals("Error! Columns didn't match", append(write(tmp.newFile("other.csv"), "a,c,b\n1,2,3\n")));
        assertEquals(3, d.getRowCount());
    }

    @Test
    public void closingTabsKeepsTabsInStepWithTheManager() throws Exception {
        // Datasets are added straight to the manager; their tabs follow from the "add" notices.
        for (String name : Arrays.asList("one", "two", "three"))
            dm.add(dm.makeEmptyDataset(name));
        waitForDatasets(3);
        // The "x" of the middle tab calls dm.delete(1), and the tab itself goes in a later Swing
        // task.
        click(tabs.getTabComponentAt(1), "x");
        waitForDatasets(2);
        // After the removal shifts the later tab down, tab i must still show dataset i.
        for (int i = 0; i < 2; i++)
            assertEquals(dm.get(i).getProcessName(), tabs.getTitleAt(i));
        assertEquals(Arrays.asList("one", "three"), Arrays.asList(tabs.getTitleAt(0), tabs.getTitleAt(1)));
    }

    /** Adds a dataset read from CSV text as a new tab and selects it. */
    Dataset addTab(String name, String text) throws Exception {
        int before = dm.getRowCount();
        // No folder callback is needed because a single file is read.
        Dataset d = dm.makeDatasetFromFile(LogTypeManager.CSV, write(new File(tmp.getRoot(), name), text), null, null);
        // Adding makes the tab pane insert and select the new tab, so dialogs that act on the
        // current tab act on this dataset.
        dm.add(d);
        waitForDatasets(before + 1);
        return d;
    }

    @Test
    public void sizeClippingThroughTheDialogSavesAndLoadsBack() throws Exception {
        // s1 has three rows and s2 has one.
        addTab("log.csv", "student,step\ns1,1\ns1,2\ns1,3\ns2,4\n");
        later(new Runnable() {
            public void run() {
                view.clipping();
            }
        });
        final ClippingBox box = find(ClippingBox.class);
        // Submitting with no group column shows a message and keeps the dialog open.
        click(box, "Submit");
        assertEquals("Please select at least one column to group by.", closeMessage());
        onEdt(new Callable<Void>() {
            public Void call() {
                // Index 0 of the column list is student, and the size field gets 2.
                first(box, javax.swing.JList.class).setSelectedIndex(0);
                first(box, javax.swing.JTextField.class).setText("2");
                return null;
            }
        });
        click(box, "Submit");
        waitForDatasets(2);
        // Clipping s1's three rows by 2 gives clips of 2 and 1 rows, and s2 gives one clip of 1.
        // That makes three summary rows, with sizes 2, 1, 1 and students s1, s1, s2.
        dataset.clipping.VectorClippedDataset clipped = (dataset.clipping.VectorClippedDataset) dm.get(1);
        assertEquals(Arrays.asList("clip", "clipSize", "student"), clipped.getColumns());
        assertEquals(Arrays.asList("2", "1", "1"), clipped.getColumn("clipSize"));
        assertEquals(Arrays.asList("s1", "s1", "s2"), clipped.getColumn("student"));

        File zip = new File(tmp.getRoot(), "clipped.zip");
        // Saving to a zip and loading it back must keep the summary rows, the clip keys and the
        // rows of the first clip.
        clipped.save(zip);
        dataset.clipping.VectorClippedDataset loaded = (dataset.clipping.VectorClippedDataset) dm.loadDatasetFromFile(zip);
        assertEquals(clipped.getData(), loaded.getData());
        assertEquals(clipped.getClips().keySet(), loaded.getClips().keySet());
        assertEquals(clipped.getClip(0).getData(), loaded.getClip(0).getData());
    }

    /** Opens Sampling on the current tab and sets the type, the selection and the size fields. */
    SamplingBox openSampling(final String type, final int[] selection, final String size) throws Exception {
        // sampling opens a modal dialog, so it is started with later.
        later(new Runnable() {
            public void run() {
                view.sampling();
            }
        });
        final SamplingBox box = find(SamplingBox.class);
        onEdt(new Callable<Void>() {
            public Void call() {
                // The combo picks the sampler type and the list picks the columns. Every text
                // field gets the same size, so the helper works whether a type shows one size
                // field or several.
                first(box, javax.swing.JComboBox.class).setSelectedItem(type);
                first(box, javax.swing.JList.class).setSelectedIndices(selection);
                for (javax.swing.JTextField field : all(box, javax.swing.JTextField.class))
                    field.setText(size);
                return null;
            }
        });
        return box;
    }

    @Test
    public void randomSamplingDrawsRowsAndKeepsAllWhenAskedForMore() throws Exception {
        Dataset d = addTab("log.csv", "a\n1\n2\n3\n4\n5\n");
        // Asking for 3 of 5 rows gives 3 rows, each one taken from the source.
        click(openSampling("Random", new int[] {0}, "3"), "Submit");
        waitForDatasets(2);
        assertEquals(3, dm.get(1).getRowCount());
        assertTrue(d.getData().containsAll(dm.get(1).getData()));

        // The sample's tab was selected when it was added, so the source tab is selected again
        // before the next run.
        onEdt(new Callable<Void>() {
            public Void call() {
                tabs.setSelectedIndex(0);
                return null;
            }
        });
        // Asking for 9 of only 5 rows keeps all five.
        click(openSampling("Random", new int[] {0}, "9"), "Submit");
        waitForDatasets(3);
        assertEquals(5, dm.get(2).getRowCount());
    }

    @Test
    public void stratifiedSamplingUsesTheSelectionOfThisSubmitOnly() throws Exception {
        // By student, s1 has x, x and s2 has x, x, y. Grouping by kind alone gives the two strata
        // x and y.
        addTab("log.csv", "student,kind\ns1,x\ns1,x\ns2,x\ns2,x\ns2,y\n");
        final SamplingBox box = openSampling("Stratified", new int[] {0}, "1");
        // Save asks for a name; closing that prompt saves nothing.
        click(box, "Save");
        // Closes the name prompt without a name.
        closeMessage();
        onEdt(new Callable<Void>() {
            public Void call() {
                // After the Save, the selection moves to kind. The Submit must use this selection,
                // not the one held when Save was pressed.
                first(box, javax.swing.JList.class).setSelectedIndex(1);
                return null;
            }
        });
        click(box, "Submit");
        waitForDatasets(2);
        // One row per value of "kind" alone: x and y.
        assertEquals(Arrays.asList("x", "y"), dm.get(1).getColumn("kind"));
    }

    @Test
    public void samplingTemplateLoadsBackIntoTheDialog() throws Exception {
        addTab("log.csv", "student,kind\ns1,x\ns2,y\n");
        dataset.sampling.SamplingManager sm = dataset.sampling.SamplingManager.getInstance();
        // The template is built with 7 and the column list [1], with kind required. The loaded
        // dialog must later show 7 in a size field and index 1 selected.
        dataset.sampling.StratifiedSampler saved = new dataset.sampling.StratifiedSampler(null, 7, Arrays.asList(1));
        saved.setRequiredColumns(Arrays.asList("kind"));
        saved.setProcessName("test-template");
        // The file goes to the real sampling folder, so the finally block deletes it.
        sm.saveFile(saved);
        try {
            // The dialog is opened as Random with other values, so the checks below show that the
            // load replaced them.
            SamplingBox box = openSampling("Random", new int[] {0}, "1");
            click(box, "Load");
            final LoadProcessBox load = pickFile(LoadProcessBox.class, "test-template.sampling.xml");
            final SamplingBox after = find(SamplingBox.class);
            // Loading closes the file list and switches the dialog to Stratified, and both are
            // awaited.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !load.isShowing() && "Stratified".equals(first(after, javax.swing.JComboBox.class).getSelectedItem());
                }
            });
            // Column 1, kind, is selected again.
            assertEquals(1, (int) onEdt(new Callable<Integer>() {
                public Integer call() {
                    return first(after, javax.swing.JList.class).getSelectedIndex();
                }
            }));
            assertTrue(onEdt(new Callable<Boolean>() {
                public Boolean call() {
                    for (javax.swing.JTextField field : all(after, javax.swing.JTextField.class))
                        if ("7".equals(field.getText()))
                            return true;
                    return false;
                }
            }));
            // An emptied size counts as a change, and Cancel still closes the dialog.
            onEdt(new Callable<Void>() {
                public Void call() {
                    for (javax.swing.JTextField field : all(after, javax.swing.JTextField.class))
                        field.setText("");
                    return null;
                }
            });
            click(after, "Cancel");
            // answer presses No on the prompt and gives back the prompt's text.
            assertEquals("Save changes?", answer(JOptionPane.NO_OPTION, null));
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !after.isShowing();
                }
            });
        } finally {
            new File(sm.getDir(), "test-template.sampling.xml").delete();
        }
    }

    @Test
    public void aNameGivenAfterRefusingToReplaceIsSaved() throws Exception {
        addTab("log.csv", "a\n1\n2\n");
        dataset.sampling.SamplingManager sm = dataset.sampling.SamplingManager.getInstance();
        try {
            SamplingBox box = openSampling("Random", new int[] {0}, "1");
            // Save asks for a name; answer presses OK with the given text.
            click(box, "Save");
            answer(JOptionPane.OK_OPTION, "test-rand3");
            assertEquals("File been saved!", closeMessage());
            // Saving again under the same name brings a replace prompt. No refuses it and asks for
            // a name again, and the new name test-rand3b is then saved.
            click(box, "Save");
            answer(JOptionPane.OK_OPTION, "test-rand3");
            assertTrue(answer(JOptionPane.NO_OPTION, null).startsWith("File Already Exist!"));
            answer(JOptionPane.OK_OPTION, "test-rand3b");
            assertEquals("File been saved!", closeMessage());
            // getAvailableFiles lists the saved file names with their ".sampling.xml" suffix.
            assertTrue(sm.getAvailableFiles().contains("test-rand3b.sampling.xml"));
            click(box, "Cancel");
        } finally {
            // Both files are removed whatever the outcome.
            new File(sm.getDir(), "test-rand3.sampling.xml").delete();
            new File(sm.getDir(), "test-rand3b.sampling.xml").delete();
        }
    }

    @Test
    public void aRandomSizePastTheDatasetIsSavedAsAllRows() throws Exception {
        addTab("log.csv", "a\n1\n2\n");
        dataset.sampling.SamplingManager sm = dataset.sampling.SamplingManager.getInstance();
        try {
            // Asks for 9 rows from a 2-row dataset.
            SamplingBox box = openSampling("Random", new int[] {0}, "9");
            click(box, "Save");
            answer(JOptionPane.OK_OPTION, "test-rand-all");
            assertEquals("File been saved!", closeMessage());
            // The saved sampler's size is capped at the dataset's row count, 2.
            assertEquals(2, ((dataset.sampling.NormalSampler) sm.readFile("test-rand-all")).getSampleSize());
            click(box, "Cancel");
        } finally {
            new File(sm.getDir(), "test-rand-all.sampling.xml").delete();
        }
    }

    @Test
    public void anEmptySamplingNameIsRefused() throws Exception {
        addTab("log.csv", "a\n1\n2\n");
        SamplingBox box = openSampling("Random", new int[] {0}, "1");
        click(box, "Save");
        // An empty name is refused with a message, and no file named only by the suffix is
        // written.
        answer(JOptionPane.OK_OPTION, "");
        assertEquals("Error: Please input Process Name", closeMessage());
        assertFalse(new File(dataset.sampling.SamplingManager.getInstance().getDir(), ".sampling.xml").exists());
        click(box, "Cancel");
    }

    /** Add Feature as a user does it: the file, then the form filled by fill, then Submit. */
    static void addFeature(String file, java.util.function.Consumer<AddFeatureBox> fill) throws Exception {
        // The main window's Add Feature button opens the list of feature files first and then the
        // form.
        click(view.getComponent(), "Add Feature");
        addStep(file, fill);
    }

    static void setFields(AddFeatureBox box, String... values) {
        // Fills the form's text fields in order. A null skips a field and leaves its value, so
        // callers set only the positions they need.
        List<javax.swing.JTextField> fields = all(box, javax.swing.JTextField.class);
        for (int i = 0; i < values.length; i++)
            if (values[i] != null)
                fields.get(i).setText(values[i]);
    }

    static void choose(AddFeatureBox box, String combo, String value) {
        // Combos are matched by their component name, not by their position.
        for (javax.swing.JComboBox c : all(box, javax.swing.JComboBox.class))
            if (combo.equals(c.getName()))
                c.setSelectedItem(value);
    }

    static void waitForColumn(final Dataset d, final String column) throws Exception {
        // The feature's column appears some time after Submit, not at once, so the test waits for
        // it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return d.hasColumn(column);
            }
        });
    }

    @Test
    public void firstAttemptWithBlankDateAndTimeChoicesAddsItsColumn() throws Exception {
        // s1's second row has its earliest time, 10:00:00, and s2 has a single row.
        Dataset d = addTab("log.csv", "student,when\ns1,2012-01-01 10:00:05\ns1,2012-01-01 10:00:00\ns2,2012-01-01 09:00:00\n");
        addFeature("Default FirstAttempt.xml", new java.util.function.Consumer<AddFeatureBox>() {
            public void accept(AddFeatureBox box) {
                setFields(box, null, "First", "1", "0", "student");
                choose(box, "Date/Time Column", "when");
            }
        });
        waitForColumn(d, "First");
        // Per student, the earliest row by "when" gets 1 and later rows get 0. Row 0 (10:00:05)
        // gets 0, while row 1 and s2's only row get 1.
        assertEquals(Arrays.asList("0", "1", "1"), d.getColumn("First"));
    }

    @Test
    public void featuresOnAClippedTabAddOneValuePerClipOrAColumnToEachClip() throws Exception {
        Dataset log = addTab("log.csv", "student,score\ns1,1\ns1,3\ns2,10\n");
        // SizeClipper groups by column 0 (student) with size 5, giving one clip per student: s1
        // with two rows and s2 with one.
        final dataset.clipping.VectorClippedDataset clipped = (dataset.clipping.VectorClippedDataset) new dataset.clipping.SizeClipper(
                log, Arrays.asList(0), Arrays.<Integer>asList(), Arrays.<Integer>asList(), 5, false).clip();
        dm.add(clipped);
        waitForDatasets(2);

        addFeature("Default Mean.xml", new java.util.function.Consumer<AddFeatureBox>() {
            public void accept(AddFeatureBox box) {
                setFields(box, null, "student", "student", "meanScore");
                choose(box, "Range Column", "score");
            }
        });
        waitForColumn(clipped, "meanScore");
        // A per-clip feature adds one value per summary row. The mean of 1 and 3 is 2.0, and s2's
        // mean is 10.0.
        assertEquals(Arrays.asList("2.0", "10.0"), clipped.getColumn("meanScore"));

        addFeature("Default RunningPrevCount.xml", new java.util.function.Consumer<AddFeatureBox>() {
            public void accept(AddFeatureBox box) {
                setFields(box, null, "score", "student", "seen");
                choose(box, "Range Column", "score");
            }
        });
        // A row-level feature adds its column inside each clip, so the second clip is awaited. The
        // first clip then holds one value per row, 2 in all, and the name also joins the clip
        // column list.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return clipped.getClip(1).hasColumn("seen");
            }
        });
        assertEquals(2, clipped.getClip(0).getColumn("seen").size());
        assertTrue(clipped.getClipColumns().contains("seen"));
    }

    @Test
    public void aSecondFeatureLoadedInTheDialogAddsItsOwnColumn() throws Exception {
        // Three rows with Score values 5, 3 and 9.
        Dataset d = addTab("log.csv", "Student,Time,Score,Correct\ns1,1,5,1\ns1,2,3,0\ns2,3,9,1\n");
        click(view.getComponent(), "Add Feature");
        // The form first opens with Mean. Its Load button opens the feature file list again, where
        // Compare replaces Mean.
        pickFile(FeatureLoadFileBox.class, "Default Mean.xml");
        click(find(AddFeatureBox.class), "Load");
        addStep("Default Compare.xml", new java.util.function.Consumer<AddFeatureBox>() {
            public void accept(AddFeatureBox box) {
                setFields(box, "Score above 4", "high", "1", "0", "4", "1");
                // Score, in the right-hand list of columns, moves to the chosen ones.
                all(box, javax.swing.JList.class).get(1).setSelectedValue("Score", false);
                // Presses the plain Add button, not Add All, so only the selected column moves.
                for (javax.swing.JButton b : all(box, javax.swing.JButton.class))
                    if (b.getText().contains("Add") && !b.getText().contains("All"))
                        b.doClick();
            }
        });
        waitForColumn(d, "high");
        // "Score above 4" gives 1 for 5 and 9, and 0 for 3.
        assertEquals(Arrays.asList("1", "0", "1"), d.getColumn("high"));
    }

    @Test
    public void aSubmitAfterARefusedSaveUsesTheCorrectedChoice() throws Exception {
        // Score by student: s1 has 5 and 3, s2 has 7 and 2. Correct is 1 on every row, so a
        // maximum over it could not show which column was used.
        Dataset d = addTab("log.csv", "Student,Time,Score,Correct\ns1,1,5,1\ns1,2,3,1\ns2,3,7,1\ns2,4,2,1\n");
        click(view.getComponent(), "Add Feature");
        pickFile(FeatureLoadFileBox.class, "Default Maximum.xml");
        final AddFeatureBox box = find(AddFeatureBox.class);
        onEdt(new Callable<Void>() {
            public Void call() {
                setFields(box, null, "Student", "Student", "Maximum");
                choose(box, "Range Column", "Correct");
                return null;
            }
        });
        // Save is refused while the function keeps its loaded name, and the form stays open. The
        // Submit that follows must use Score, not the Correct chosen before the Save.
        click(box, "Save");
        assertEquals("Please change the Function name", closeMessage());
        submit(box, new java.util.function.Consumer<AddFeatureBox>() {
            public void accept(AddFeatureBox f) {
                choose(f, "Range Column", "Score");
            }
        });
        waitForColumn(d, "Maximum");
        // Each row gets its student's highest Score, written as a double: 5.0 for s1 and 7.0 for
        // s2.
        assertEquals(Arrays.asList("5.0", "5.0", "7.0", "7.0"), d.getColumn("Maximum"));
    }

    @Test
    public void aDateChoiceClearedAfterARefusedSubmitIsAskedForAgain() throws Exception {
        addTab("log.csv", "student,when\ns1,2012-01-01 10:00:00\n");
        click(view.getComponent(), "Add Feature");
        pickFile(FeatureLoadFileBox.class, "Default Duration.xml");
        final AddFeatureBox box = find(AddFeatureBox.class);
        onEdt(new Callable<Void>() {
            public Void call() {
                setFields(box, null, "student", "student");
                choose(box, "Date/Time Column", "when");
                return null;
            }
        });
        // The first Submit lacks an answer. After the fourth field is filled and the date choice
        // cleared, the empty choice must still be refused.
        click(box, "Submit");
        assertEquals("Invalid data! No answer in parameter", closeMessage());
        onEdt(new Callable<Void>() {
            public Void call() {
                setFields(box, null, null, null, "duration");
                choose(box, "Date/Time Column", "");
                return null;
            }
        });
        click(box, "Submit");
        assertEquals("Invalid data! No answer in parameter", closeMessage());
        click(box, "Cancel");
    }

    static AddProcess openAddProcess() throws Exception {
        // addProcess opens a modal dialog, so it is started with later and find returns that
        // dialog.
        later(new Runnable() {
            public void run() {
                view.addProcess();
            }
        });
        return find(AddProcess.class);
    }

    static void loadProcess(AddProcess box, final String file) throws Exception {
        // Load opens the process file list. The helper returns only once that list has closed, so
        // the process is loaded before Run is pressed.
        click(box, "Load");
        final LoadProcessBox load = pickFile(LoadProcessBox.class, file);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !load.isShowing();
            }
        });
    }

    @Test
    public void addProcessRunsTheShippedDatashopProcess() throws Exception {
        // The tab-joined DataShop header, then two rows for one student on step a, 30 seconds
        // apart: first INCORRECT, then CORRECT.
        StringBuilder text = new StringBuilder(String.join("\t", process.ProcessTest.DATASHOP_COLUMNS) + "\n");
        text.append(process.ProcessTest.datashopRow(1, "s1", "2012-01-01 10:00:00", "a", 1, "INCORRECT") + "\n");
        text.append(process.ProcessTest.datashopRow(2, "s1", "2012-01-01 10:00:30", "a", 2, "CORRECT") + "\n");
        // DATASHOP reads tab-separated text.
        Dataset d = dm.makeDatasetFromFile(LogTypeManager.DATASHOP, write(new File(tmp.getRoot(), "ds.txt"), text.toString()), null, null);
        dm.add(d);
        waitForDatasets(1);
        AddProcess box = openAddProcess();
        loadProcess(box, "Datashop.process.xml");
        click(box, "Run");
        // The test waits for average-error, one of the columns the process adds, before reading
        // the others.
        waitForColumn(d, "average-error");
        // IsRight is 0 for INCORRECT and 1 for CORRECT. The second row's Duration is the 30
        // seconds since the first row.
        assertEquals(Arrays.asList("0", "1"), d.getColumn("IsRight"));
        assertEquals("30.0", d.get(1, d.getColumnIndex("Duration")));
    }

    @Test
    public void newProcessOfTwoStepsSavesLoadsAndRuns() throws Exception {
        final Dataset d = addTab("log.csv", "student,score\ns1,1\ns1,3\ns2,10\n");
        final AddProcess box = openAddProcess();
        onEdt(new Callable<Void>() {
            public Void call() {
                // The first text field of the process dialog takes the process name, which also
                // names the saved file.
                first(box, javax.swing.JTextField.class).setText("test-gui-process");
                return null;
            }
        });
        // Each Add Feature Step opens the feature file list and then a form. The second step reads
        // meanScore, which the first step makes.
        click(box, "Add Feature Step");
        addStep("Default Mean.xml", new java.util.function.Consumer<AddFeatureBox>() {
            public void accept(AddFeatureBox f) {
                setFields(f, "mean step", "student", "student", "meanScore");
                choose(f, "Range Column", "score");
            }
        });
        click(box, "Add Feature Step");
        addStep("Default RunningPrevCount.xml", new java.util.function.Consumer<AddFeatureBox>() {
            public void accept(AddFeatureBox f) {
                setFields(f, "count step", "student", "student", "seen");
                choose(f, "Range Column", "meanScore");
            }
        });
        // The step table shows one row per step added.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return first(box, JTable.class).getRowCount() == 2;
            }
        });
        click(box, "Save");
        // The real process folder is used, so the finally block deletes the file.
        File saved = new File(process.ProcessManager.getInstance().getDir(), "test-gui-process.process.xml");
        try {
            // The save is awaited through fileExists, which takes the name without its suffix.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return process.ProcessManager.getInstance().fileExists("test-gui-process");
                }
            });
            click(box, "Close");
            // A fresh dialog loads the saved file and runs it, which shows that both steps were
            // stored. seen comes from the second step, so it is the column awaited.
            AddProcess again = openAddProcess();
            loadProcess(again, "test-gui-process.process.xml");
            click(again, "Run");
            waitForColumn(d, "seen");
            // s1's mean is (1 + 3) / 2 = 2.0 on both of its rows, and s2's is 10.0.
            assertEquals(Arrays.asList("2.0", "2.0", "10.0"), d.getColumn("meanScore"));
        } finally {
            saved.delete();
        }
    }

    /** Picks the file in the open file list and presses OK. */
    static LoadProcessBox pickFile(Class<? extends LoadProcessBox> type, final String file) throws Exception {
        final LoadProcessBox box = find(type);
        onEdt(new Callable<Void>() {
            public Void call() {
                // The list item is selected by its value, so the name must match a listed file
                // exactly; OK then loads it.
                first(box, javax.swing.JList.class).setSelectedValue(file, false);
                return null;
            }
        });
        click(box, "OK");
        return box;
    }

    static void addStep(String file, final java.util.function.Consumer<AddFeatureBox> fill) throws Exception {
        pickFile(FeatureLoadFileBox.class, file);
        submit(find(AddFeatureBox.class), fill);
    }

    /** Fills the open Add Feature form and submits it. */
    static void submit(final AddFeatureBox f, final java.util.function.Consumer<AddFeatureBox> fill) throws Exception {
        // The form is filled on the Swing thread. Waiting for the form to close means submit
        // returns only after an accepted Submit.
        onEdt(new Callable<Void>() {
            public Void call() {
                fill.accept(f);
                return null;
            }
        });
        click(f, "Submit");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !f.isShowing();
            }
        });
    }

    /** Opens Kappa from the main window with this log type. */
    static KappaPannel openKappa(final dataset.LogType type) throws Exception {
        later(new Runnable() {
            public void run() {
                try {
                    // computeKappa declares checked exceptions, which run cannot throw, so they
                    // are wrapped. It begins with the modal log type dialog.
                    view.computeKappa();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        final ChooseLogTypeBox types = find(ChooseLogTypeBox.class);
        onEdt(new Callable<Void>() {
            public Void call() {
                // The log type decides how both files are read; DATASHOP reads them as
                // tab-separated.
                first(types, javax.swing.JComboBox.class).setSelectedItem(type);
                return null;
            }
        });
        click(types, "OK");
        return find(KappaPannel.class);
    }

    /** Picks the file with the first (0) or the second (1) Browse button. */
    static void browse(final KappaPannel kappa, final int index, File f) throws Exception {
        final javax.swing.JButton button = onEdt(new Callable<javax.swing.JButton>() {
            public javax.swing.JButton call() {
                // The buttons are sorted by their height on screen, so index 0 is the upper Browse
                // button whatever the component order.
                return all(kappa, javax.swing.JButton.class).stream().filter(x -> "Browse".equals(x.getText()))
                        .sorted((x, y) -> x.getY() - y.getY()).collect(java.util.stream.Collectors.toList()).get(index);
            }
        });
        // The Browse click opens a modal file chooser, so it is started with later while
        // chooseFile answers the chooser.
        later(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        // A null file stands for the cancelled pick in aCancelledPickKeepsTheFilePickedBefore.
        chooseFile(f);
    }

    static void chooseColumn(final KappaPannel kappa, final String column) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                // The first combo lists the column names found in the files.
                first(kappa, javax.swing.JComboBox.class).setSelectedItem(column);
                return null;
            }
        });
    }

    static void close(final KappaPannel kappa) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                // Hiding the dialog ends a test that leaves no message to close.
                kappa.setVisible(false);
                return null;
            }
        });
    }

    @Test
    public void kappaFindsTheColumnInEachFilesOwnHeader() throws Exception {
        KappaPannel kappa = openKappa(LogTypeManager.CSV);
        // Coder a has Behavior A, A, B, B. Coder b has the columns in the other order and Behavior
        // A, B, B, B.
        browse(kappa, 0, write(tmp.newFile("coder_a.csv"), "Behavior,Emotion\nA,x\nA,x\nB,x\nB,x\n"));
        browse(kappa, 1, write(tmp.newFile("coder_b.csv"), "Emotion,Behavior\nx,A\nx,B\nx,B\nx,B\n"));
        chooseColumn(kappa, "Behavior");
        click(kappa, "Compute");
        // The coders agree on 3 of 4 rows, giving 0.75. Chance agreement is 0.5*0.25 + 0.5*0.75 =
        // 0.5. Kappa is (0.75 - 0.5) / (1 - 0.5) = 0.5.
        assertEquals("Kappa = 0.5", closeMessage());
    }

    @Test
    public void aCancelledPickKeepsTheFilePickedBefore() throws Exception {
        final KappaPannel kappa = openKappa(LogTypeManager.CSV);
        browse(kappa, 0, write(tmp.newFile("coder_a.csv"), "Behavior\nA\nA\nB\nB\n"));
        browse(kappa, 1, write(tmp.newFile("coder_b.csv"), "Behavior\nA\nB\nB\nB\n"));
        chooseColumn(kappa, "Behavior");
        // The cancelled pick must keep coder_a, so Compute gives the same 0.5.
        browse(kappa, 0, null);
        click(kappa, "Compute");
        assertEquals("Kappa = 0.5", closeMessage());
    }

    @Test
    public void pickingTheSecondFileAgainListsItsColumnsOnce() throws Exception {
        final KappaPannel kappa = openKappa(LogTypeManager.CSV);
        File b = write(tmp.newFile("coder_b.csv"), "Student,Behavior,Emotion\ns1,A,x\n");
        browse(kappa, 0, write(tmp.newFile("coder_a.csv"), "Emotion,Student,Behavior\nx,s1,A\n"));
        browse(kappa, 1, b);
        // Picking the same file a second time must not add its three column names again.
        browse(kappa, 1, b);
        assertEquals(3, (int) onEdt(new Callable<Integer>() {
            public Integer call() {
                return first(kappa, javax.swing.JComboBox.class).getItemCount();
            }
        }));
        close(kappa);
    }

    @Test
    public void aRefusedPairTurnsComputeOff() throws Exception {
        final KappaPannel kappa = openKappa(LogTypeManager.CSV);
        browse(kappa, 0, write(tmp.newFile("coder_a.csv"), "Behavior\nA\nB\n"));
        browse(kappa, 1, write(tmp.newFile("coder_b.csv"), "Behavior\nA\nA\n"));
        chooseColumn(kappa, "Behavior");
        // short.csv has one row against coder_a's two, so the pair is refused with a message and
        // Compute is turned off.
        browse(kappa, 1, write(tmp.newFile("short.csv"), "Behavior\nA\n"));
        assertTrue(closeMessage().startsWith("Sorry, Columns/Number of Rows"));
        assertFalse(onEdt(new Callable<Boolean>() {
            public Boolean call() {
                for (javax.swing.JButton b : all(kappa, javax.swing.JButton.class))
                    if ("Compute".equals(b.getText()))
                        return b.isEnabled();
                throw new AssertionError("no Compute");
            }
        }));
        close(kappa);
    }

    @Test
    public void kappaOfDatashopFilesReadsThemWithTheirTabs() throws Exception {
        KappaPannel kappa = openKappa(LogTypeManager.DATASHOP);
        // The same values as the CSV test, tab-separated, so kappa is again 0.5.
        browse(kappa, 0, write(tmp.newFile("coder_a.txt"), "Student\tBehavior\ns1\tA\ns2\tA\ns3\tB\ns4\tB\n"));
        browse(kappa, 1, write(tmp.newFile("coder_b.txt"), "Student\tBehavior\ns1\tA\ns2\tB\ns3\tB\ns4\tB\n"));
        chooseColumn(kappa, "Behavior");
        click(kappa, "Compute");
        assertEquals("Kappa = 0.5", closeMessage());
    }
}
