/*
 * Drives the labeling windows the way a user does and checks what DatasetLabeler and the set-up
 * forms hold afterwards. Windows are built on the event thread through onEdt. A window whose
 * setVisible would block is shown through later; the test thread then finds it and clicks its
 * buttons by caption. Template tests save a named labeler file into LabelerManager's folder and
 * delete it in a finally block, so a failing test leaves no template behind. CSV inputs are
 * written into the per-test temporary folder.
 */
package UI;

import static UI.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import dataset.Dataset;
import dataset.DatasetManager;
import dataset.LogTypeManager;
import dataset.labeling.DatasetLabeler;
import dataset.labeling.LabelerManager;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LabelingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Copies into an ArrayList so the list can grow or shrink, which the fixed-size Arrays.asList
     * view cannot.
     */
    static List<String> list(String... values) {
        return new ArrayList<String>(Arrays.asList(values));
    }

    /** A labeler built the way MainView.labeling builds one. */
    DatasetLabeler labeler() throws Exception {
        // Two rows, s1 at step 1 and s2 at step 2, under the columns student and step.
        Dataset d = DatasetManager.getInstance().makeDatasetFromFile(LogTypeManager.CSV,
                MainViewTest.write(new File(tmp.getRoot(), "log.csv"), "student,step\ns1,1\ns2,2\n"), null, null);
        // Takes columns 0 and 1 and asks two label names: first with yes or no, and second with a
        // or b. The last three one-element lists reappear as row 0's Labeler, TimeStamp and Time
        // Elapsed cells.
        return new DatasetLabeler(d, new ArrayList<Integer>(Arrays.asList(0, 1)), list("yes,no", "a,b"),
                list("first", "second"), list("student"), "", list("ann"), list(""), list(""));
    }

    /** Opens the labeling window and answers the current row with the given buttons, then Next. */
    static void label(final DatasetLabeler l, String... answers) throws Exception {
        // LabelingBox may block in setVisible, so it is shown through later; the Runnable cannot
        // throw checked exceptions, hence the wrap.
        later(new Runnable() {
            public void run() {
                try {
                    new LabelingBox(null, l).setVisible(true);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        LabelingBox box = find(LabelingBox.class);
        // Each answer is a button caption on the box.
        for (String answer : answers)
            click(box, answer);
        click(box, "Next");
    }

    @Test
    public void nextStoresAnswersInLabelNameOrder() throws Exception {
        DatasetLabeler l = labeler();
        // Clicking b before yes still stores yes first, because answers are kept in label-name
        // order, not click order.
        label(l, "b", "yes");
        // The clicks are handled on the event thread, so the test polls until one label is stored
        // before reading it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return l.getLabels().size() == 1;
            }
        });
        assertEquals(Arrays.asList("yes", "b"), l.getLabel(0));
        assertEquals("ann", l.getLabeler(0));
        assertNotNull(l.getTimeStamp(0));
        // Next moved to the second of the two rows; the index counts rows from 1, matching the
        // "2/2" title checked in the next test.
        assertEquals(2, l.getCurrentIndex());
    }

    @Test
    public void labelsSaveLoadBackAndLabelingGoesOn() throws Exception {
        DatasetLabeler l = labeler();
        // Labels only the first row and fills its labeler, time stamp and elapsed time before
        // saving.
        l.labelCurrent(list("no", "a"));
        l.labelLabeler("ann");
        l.labelTimeStamp("2012/01/01 10:00:00");
        l.labelTimeElapsed("0");
        File zip = new File(tmp.getRoot(), "labeled.zip");
        l.save(zip);

        // Loading the zip through DatasetManager gives back a DatasetLabeler, which the cast
        // relies on.
        DatasetLabeler loaded = (DatasetLabeler) DatasetManager.getInstance().loadDatasetFromFile(zip);
        assertEquals(l.getColumns(), loaded.getColumns());
        assertEquals(l.getLabels(), loaded.getLabels());
        assertEquals(Arrays.asList("ann"), loaded.getLabelers());
        assertEquals("2012/01/01 10:00:00", loaded.getTimeStamp(0));
        assertEquals("0", loaded.getTimeElapsed(0));
        assertEquals(Arrays.asList("yes,no", "a,b"), loaded.getPossibleLabels());
        // The first unlabeled row comes next.
        assertEquals(2, loaded.getCurrentIndex());

        // The second row is labeled on the original labeler, so full.zip holds both rows labeled.
        l.next();
        l.labelCurrent(list("yes", "b"));
        l.save(new File(tmp.getRoot(), "full.zip"));
        final DatasetLabeler full = (DatasetLabeler) DatasetManager.getInstance()
                .loadDatasetFromFile(new File(tmp.getRoot(), "full.zip"));
        // With every row labeled the index stays on the last row rather than going past it.
        assertEquals(2, full.getCurrentIndex());
        // The box is only built, never shown, so onEdt can return it directly.
        LabelingBox box = onEdt(new Callable<LabelingBox>() {
            public LabelingBox call() throws Exception {
                return new LabelingBox(null, full);
            }
        });
        assertTrue(box.getTitle().endsWith("2/2"));
    }

    /** Saves the template, then shows the set-up form for these columns with it loaded and "ann" as labeler. */
    static LabelingSetUpBox showTemplate(DatasetLabeler template, final List<String> columns, final String text) throws Exception {
        final String name = template.getProcessName();
        // saveFile writes the template into LabelerManager's folder as name.labeler.xml, the file
        // each caller deletes in its finally block.
        LabelerManager.getInstance().saveFile(template);
        final LabelingSetUpBox form = onEdt(new Callable<LabelingSetUpBox>() {
            public LabelingSetUpBox call() {
                LabelingSetUpBox form = new LabelingSetUpBox(null);
                form.setLabelList(columns);
                form.loadTemplate(name);
                // A non-null text replaces the loaded template sentence, as a user editing it
                // would.
                if (text != null)
                    named(form, JTextArea.class, "txtArea").setText(text);
                named(form, JTextField.class, "txtLabelerName").setText("ann");
                return form;
            }
        });
        later(new Runnable() {
            public void run() {
                form.setVisible(true);
            }
        });
        find(LabelingSetUpBox.class);
        return form;
    }

    /**
     * A template with one parameter and the sentence "Step [parameter]", which tests then load by
     * name.
     */
    static DatasetLabeler template(String name, List<String> labelNames, List<String> labels, String parameter) {
        DatasetLabeler template = new DatasetLabeler();
        template.setLabelName(labelNames);
        template.setPossibleLabels(labels);
        template.setParameters(list(parameter));
        template.setTemplate("Step [" + parameter + "]");
        template.setProcessName(name);
        return template;
    }

    @Test
    public void anEditedTemplateShowsTheColumnsOfItsNewParameters() throws Exception {
        try {
            // The loaded template's parameter is step, but the sentence is edited to "Score
            // [score]" before Submit.
            LabelingSetUpBox form = showTemplate(template("test-edited", list("first"), list("yes,no"), "step"),
                    Arrays.asList("student", "step", "score"), "Score [score]");
            click(form, "Submit");
            // answer picks No on the shown question and returns its message, so the changed
            // template is not saved back.
            assertEquals("Save changes in the template?", answer(JOptionPane.NO_OPTION, null));
            waitForSubmit(form);
            // Parameters come from the edited sentence, so score, which is column 2 of the three
            // shown.
            assertEquals(Arrays.asList("score"), form.getParameters());
            assertEquals(Arrays.asList(2), form.getSelectedColumnIndex());
        } finally {
            new File(LabelerManager.getInstance().getDir(), "test-edited.labeler.xml").delete();
        }
    }

    @Test
    public void aTemplateWithoutLabelsIsNotSubmitted() throws Exception {
        try {
            // A template with no label names and no labels.
            final LabelingSetUpBox form = showTemplate(template("test-nolabels", list(), list(), "step"),
                    Arrays.asList("student", "step"), null);
            click(form, "Submit");
            // A refused Submit changes no state to poll for, so the test waits a fixed time, then
            // checks the form did not close by submit and hides it.
            Thread.sleep(300);
            assertFalse(form.closeBySubmit());
            onEdt(new Callable<Void>() {
                public Void call() {
                    form.setVisible(false);
                    return null;
                }
            });
        } finally {
            new File(LabelerManager.getInstance().getDir(), "test-nolabels.labeler.xml").delete();
        }
    }

    @Test
    public void withNoLabelNameSelectedEditIsOffAndKeysDoNothing() throws Exception {
        final LabelingSetUpBox form = setUpWithALabel(Arrays.asList("Student"));
        onEdt(new Callable<Void>() {
            public Void call() {
                JList names = named(form, JList.class, "labelNameList");
                names.clearSelection();
                assertFalse(named(form, javax.swing.JButton.class, "editLabelbtn").isEnabled());
                // dispatchEvent delivers the Down-arrow release at once on the event thread, so
                // any exception from the list's key handling with no selection would fail this
                // call.
                names.dispatchEvent(new java.awt.event.KeyEvent(names, java.awt.event.KeyEvent.KEY_RELEASED,
                        0, 0, java.awt.event.KeyEvent.VK_DOWN, java.awt.event.KeyEvent.CHAR_UNDEFINED));
                form.setVisible(false);
                return null;
            }
        });
    }

    @Test
    public void labelColumnsAndRowsFollowTheShownColumns() throws Exception {
        DatasetLabeler l = labeler();
        // Skips the first row and labels the second, leaving row 0 unlabeled.
        l.next();
        l.labelCurrent(list("yes", "b"));
        assertNull(l.getLabel(0));
        // Label columns hold null for the skipped row and the answer for the labeled one.
        assertEquals(Arrays.asList(null, "b"), l.getColumn("second"));
        assertEquals(Arrays.asList(null, "yes"), l.getColumn(l.getColumnIndex("first")));
        assertEquals(Arrays.asList("ann"), l.getColumn("Labeler"));
        // Row 0 has its two shown cells, the three values given to the constructor, then null for
        // each unanswered label name.
        assertEquals(Arrays.asList("s1", "1", "ann", "", "", null, null), l.getRow(0));
        // Row 1 is as wide as the column list, so rows stay aligned with the headers.
        assertEquals(l.getColumns().size(), l.getRow(1).size());
        // Saving with an unlabeled row must not throw.
        l.save(new File(tmp.getRoot(), "skipped.zip"));
    }

    /** Shows the labeling set-up for these columns, with one label name added as a user does. */
    static LabelingSetUpBox setUpWithALabel(final List<String> columns) throws Exception {
        final LabelingSetUpBox form = onEdt(new Callable<LabelingSetUpBox>() {
            public LabelingSetUpBox call() {
                LabelingSetUpBox form = new LabelingSetUpBox(null);
                form.setLabelList(columns);
                return form;
            }
        });
        later(new Runnable() {
            public void run() {
                form.setVisible(true);
            }
        });
        // Add opens the SetUpLabelsForLabeling dialog, which submitLabel fills in and submits.
        click(find(LabelingSetUpBox.class), "Add");
        submitLabel(find(SetUpLabelsForLabeling.class), "Engaged", "yes,no");
        return form;
    }

    /** Types the label name and its labels into the open label dialog and submits them. */
    static void submitLabel(final SetUpLabelsForLabeling dialog, final String name, final String labels) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                // The first text field is the label name and the second the labels, the order
                // LabelFormDialog adds them.
                List<JTextField> fields = all(dialog, JTextField.class);
                fields.get(0).setText(name);
                fields.get(1).setText(labels);
                return null;
            }
        });
        click(dialog, "Submit");
        // A valid Submit hides the dialog, so waiting for it to stop showing confirms the label
        // was accepted.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
    }

    /**
     * Polls until the form reports it was closed by Submit.
     */
    static void waitForSubmit(final LabelingSetUpBox form) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return form.closeBySubmit();
            }
        });
    }

    @Test
    public void eachSubmitDisplaysOnlyTheColumnsSelectedThen() throws Exception {
        final LabelingSetUpBox form = setUpWithALabel(Arrays.asList("Student", "Time", "Score", "Problem"));
        final JList columns = named(form, JList.class, "guiColumnNameList");
        onEdt(new Callable<Void>() {
            public Void call() {
                // Toggles the template check box and selects Student and Time.
                named(form, JCheckBox.class, "cbUseTemplate").doClick();
                columns.setSelectedIndices(new int[] {0, 1});
                return null;
            }
        });
        // No labeler name yet: Submit is refused.
        click(form, "Submit");
        onEdt(new Callable<Void>() {
            public Void call() {
                // The selection is changed to Student and Score before the accepted Submit, and
                // only this later selection is reported.
                columns.setSelectedIndices(new int[] {0, 2});
                named(form, JTextField.class, "txtLabelerName").setText("ann");
                return null;
            }
        });
        click(form, "Submit");
        waitForSubmit(form);
        assertEquals(Arrays.asList(0, 2), form.getSelectedColumnIndex());
    }

    @Test
    public void theSentenceShowsEachBracketedParameterAsItsValue() throws Exception {
        // Three columns, of which columns 0 and 2, Student and Score, are shown and named as the
        // sentence's parameters.
        Dataset d = DatasetManager.getInstance().makeDatasetFromFile(LogTypeManager.CSV,
                MainViewTest.write(new File(tmp.getRoot(), "students.csv"), "Student,Time,Score\nann,1,3\n"), null, null);
        final DatasetLabeler l = new DatasetLabeler(d, new ArrayList<Integer>(Arrays.asList(0, 2)), list("yes,no"),
                list("Engaged"), list("Student", "Score"), "Student [Student] got [Score] points", list("ann"), list(""), list(""));
        LabelingBox box = onEdt(new Callable<LabelingBox>() {
            public LabelingBox call() throws Exception {
                return new LabelingBox(null, l);
            }
        });
        // Each bracketed name is replaced by that row's value in the column of the same name.
        assertEquals("Student ann got 3 points", named(box, JTextArea.class, "txtSentence").getText());
    }

    @Test
    public void exportWritesTheLabelsTheTabShows() throws Exception {
        DatasetLabeler l = labeler();
        l.labelCurrent(list("no", "a"));
        l.labelTimeStamp("t0");
        l.labelTimeElapsed("0");
        StringWriter out = new StringWriter();
        l.export(out);
        // Every value is quoted; the unlabeled second row ends in five empty unquoted fields for
        // Labeler, TimeStamp, Time Elapsed, first and second.
        assertEquals("\"student\",\"step\",\"Labeler\",\"TimeStamp\",\"Time Elapsed\",\"first\",\"second\"\n"
                + "\"s1\",\"1\",\"ann\",\"t0\",\"0\",\"no\",\"a\"\n"
                + "\"s2\",\"2\",,,,,\n", out.toString());
    }

    @Test
    public void theDefaultLabelerLoadsAndSubmitsAsATemplate() throws Exception {
        // A DatasetLabeler made with the no-argument constructor and given only a process name is
        // saved as a template.
        DatasetLabeler empty = new DatasetLabeler();
        empty.setProcessName("test-empty");
        LabelerManager.getInstance().saveFile(empty);
        try {
            final LabelingSetUpBox form = setUpWithALabel(Arrays.asList("Student", "Score"));
            onEdt(new Callable<Void>() {
                public Void call() {
                    form.loadTemplate("test-empty");
                    named(form, JTextField.class, "txtLabelerName").setText("ann");
                    named(form, JTextArea.class, "txtArea").setText("Student [Student]");
                    return null;
                }
            });
            // Loading such a bare labeler still counts as using a template.
            assertTrue(form.usedTemplate());
            // The template has no labels, so one is added before Submit.
            click(form, "Add");
            submitLabel(find(SetUpLabelsForLabeling.class), "Engaged", "yes,no");
            click(form, "Submit");
            assertEquals("Save changes in the template?", answer(JOptionPane.NO_OPTION, null));
            waitForSubmit(form);
        } finally {
            new File(LabelerManager.getInstance().getDir(), "test-empty.labeler.xml").delete();
        }
    }

    @Test
    public void templateReadsBackIntoTheSetUpForm() throws Exception {
        // Saves a template with two label names and the sentence "Step [step]" before reading it
        // into a form.
        LabelerManager.getInstance().saveFile(template("test-labeling", list("first", "second"), list("yes,no", "a,b"), "step"));
        try {
            LabelingSetUpBox form = onEdt(new Callable<LabelingSetUpBox>() {
                public LabelingSetUpBox call() {
                    LabelingSetUpBox form = new LabelingSetUpBox(null);
                    form.setLabelList(Arrays.asList("student", "step"));
                    form.loadTemplate("test-labeling");
                    return form;
                }
            });
            assertEquals(Arrays.asList("first", "second"), form.getLabelNames());
            assertEquals(Arrays.asList("yes,no", "a,b"), form.getlistOfLabels());
            assertEquals("Step [step]", form.getSentence());
            // A template read back from its file has no time stamp for row 0.
            assertNull(((DatasetLabeler) LabelerManager.getInstance().readFile("test-labeling")).getTimeStamp(0));
        } finally {
            new File(LabelerManager.getInstance().getDir(), "test-labeling.labeler.xml").delete();
        }
    }

    @Test
    public void addLabelRefusesAnEmptyNameOrLabels() throws Exception {
        final SetUpLabelsForLabeling dialog = onEdt(new Callable<SetUpLabelsForLabeling>() {
            public SetUpLabelsForLabeling call() {
                return new SetUpLabelsForLabeling(null, true);
            }
        });
        later(new Runnable() {
            public void run() {
                dialog.setVisible(true);
            }
        });
        find(SetUpLabelsForLabeling.class);
        // Submit with both fields blank is refused, and closeMessage dismisses the error and
        // returns its text.
        click(dialog, "Submit");
        assertEquals("Please enter a label name and at least one label.", closeMessage());
        // The blank piece after the last comma and the space after the first are dropped, giving
        // "happy,sad".
        submitLabel(dialog, "mood", "happy, sad,");
        assertTrue(dialog.closeBySubmit());
        assertEquals(Arrays.asList("mood"), dialog.getLabelNames());
        assertEquals(Arrays.asList("happy,sad"), dialog.getLabels());
    }
}
