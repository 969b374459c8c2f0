/*
 * Runs the main window of the program: datasets sit in tabs, and toolbar buttons and menu items
 * import, load, append, save and export them, or derive clipped, sampled, labeled and
 * feature-extended data that goes back into the DatasetManager singleton. Buttons reach the
 * @Action methods by name through the application's action map. Actions that need a dataset take
 * the one at the selected tab's index in DatasetManager, so tab order is taken to match the
 * manager's order. The constructor routes the "global" logger to the on-screen log and a file,
 * refreshes button states on each tab switch, and animates the status bar from TaskMonitor events.
 */
package UI;

import au.com.bytecode.opencsv.CSVReader;

import dataset.Dataset;
import dataset.DatasetManager;
import dataset.clipping.ClippedDataset;
import dataset.clipping.Clipper;
import dataset.clipping.PerValueClipper;
import dataset.clipping.SizeClipper;
import dataset.clipping.TimeClipper;
import dataset.clipping.VectorClippedDataset;
import dataset.labeling.DatasetLabeler;
import dataset.labeling.Labeler;
import dataset.sampling.NormalSampler;
import dataset.sampling.Sampler;
import dataset.sampling.StratifiedSampler;

import features.Feature;

import elneVex.ElneVex;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.TaskMonitor;

import process.ClipProcessedListener;
import process.ProcessManager;

/**
 * The application's main frame.
 */
public final class MainView extends FrameView {

    /**
     * Set by labeling() from the setup box's usedTemplate() after a submitted setup; while true,
     * the next setup box is pre-loaded with chosenTemplate.
     */
    boolean isTemplateSet = false; //common controller for templates
    /**
     * Template name returned by getLabelingTemp() on the last submitted labeling setup; it is read
     * only when isTemplateSet is true, so its empty start value is not passed on.
     */
    String chosenTemplate = "";
    int[] selectedIndices;   //common array for label indices
    List<String> parameters = new ArrayList<String>();  //common list for title paramts extracted from file
    String possibleLabels = "", selectedSentence = "";  //common for possible labels and sentence

    boolean isAddProcessActive = false;
    /*
     * For Multiple Row Count Tracker
     */
    int rowCurrent = 0;
    /*
     * 
     * Declare JScrollPane and JTable Objects
     */
    JScrollPane scrollPane;
    /**
     * Assigned only in exportFile, from the first child of the selected tab's viewport. Until then
     * it is null, and importFile, loadFile and append still pass it as the parent of their file
     * dialogs.
     */
    JTable jTableDataSet;

    /*
     * Added Version Detail
     */
    VersionDetails vd = new VersionDetails();

    /*
     * Create Dataset Manager
     */
    DatasetManager dm = DatasetManager.getInstance();

    /**
     * Log Browser
     */
    Logger logger;

    DefaultListModel listModel = new DefaultListModel();

    /**
     * Order matters: initComponents creates every widget field, and toolTip, setButtonOption and
     * showRowCount dereference those fields. With no tab yet selected, showRowCount disables the
     * dataset buttons and shows a bare "Row Count: " label. ParseException is declared because
     * showRowCount declares it.
     */
    public MainView(SingleFrameApplication app) throws ParseException {

        // FrameView binds this view to the application; getFrame, getResourceMap and
        // getApplication used below depend on it.
        super(app);

        initComponents();

        /*
         * Method to Sets the tool tip of Tool Bar Item
         */
        toolTip();

        /**
         * Method that sets the enabling option of Side Tool Bar
         */
        setButtonOption(false);

        /**
         * Method that show the number of rows in current dataset
         */
        showRowCount();

        // The handler added below is attached to the logger named "global", which every
        // logger.info and logger.warning call in this class uses, as does the AddProcess dialog
        // through setLogger.
        logger = Logger.getLogger("global");
        // Each published record is shown twice: appended to the statusArea text area and appended
        // to EDMLogs.txt in the process's working directory.
        logger.addHandler(new Handler() {

            Formatter f = new SimpleFormatter() {

                // Produces "date ~ LEVEL: message" plus a line separator, e.g. "... ~ INFO:
                // Feature done". It uses getMessage, not formatMessage, so "{0}"-style parameters
                // are not filled in; the calls here format their text with String.format first.
                public String format(LogRecord l) {
                    return String.format("%s ~ %s: %s%n", new Date(l.getMillis()),
                            l.getLevel(), l.getMessage());
                }
            };

            // Returns the fixed formatter f, so calling setFormatter on this handler would not
            // change what publish writes.
            public Formatter getFormatter() {
                return f;
            }

            // The text area is updated first; the file write and the scroll to the end follow
            // inside one try. If the file cannot be opened or written, the exception is caught and
            // dropped, so the entry still appears on screen but the caret is not moved.
            public void publish(LogRecord record) {

                statusArea.append(getFormatter().format(record));

                // Write to a file
                try {
                    // The true flag appends to an existing file instead of truncating it; the file
                    // is reopened for every record and created if absent.
                    BufferedWriter bw = new BufferedWriter(new FileWriter("EDMLogs.txt", true));

                    try {
                        // The formatted text already ends with a line separator, so newLine adds a
                        // second one and the file gets a blank line after each entry.
                        bw.append(getFormatter().format(record));
                        bw.newLine();
                        bw.flush();
                    } finally {

                        // Closing in finally releases the file handle even when append or flush
                        // throws.
                        bw.close();
                    }

                    // Moving the caret to the end scrolls the log view to the newest entry.
                    statusArea.setCaretPosition(statusArea.getText().length());

                } catch (Exception ex) {
                }
            }

            // Nothing is buffered between calls, because publish flushes and closes the file each
            // time.
            public void flush() {
            }

            public void close() throws SecurityException {
            }
        });


        // JTabbedPane fires this when the selected index changes, including when tabs are added or
        // closed, so button states and the row count follow the visible dataset.
        tabbedPaneDataset.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                try {
                    showRowCount();
                } catch (ParseException ex) {
                    // This goes to the logger named after the class, not to "global", so the
                    // message does not pass through the handler above and does not reach the
                    // on-screen log or EDMLogs.txt.
                    Logger.getLogger(MainView.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        });


        /**
         * Sets the version details
         */
        jLabelEDMVersion.setText(vd.getVersionNo());
        // status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        // The timeout comes from the resource map; the timer blanks jLabelEDMVersion, which shows
        // both the version text set just above and task messages.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        messageTimer = new Timer(messageTimeout, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jLabelEDMVersion.setText("");
            }
        });
        // One-shot: each restart in the "message" branch below schedules a single clear.
        messageTimer.setRepeats(false);
        // Loads icons from keys StatusBar.busyIcons[0] to StatusBar.busyIcons[14]; the count
        // follows the array length of 15, so the resource file needs a key for each index.
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Cycles through the frames with wrap-around: from index 14 the next is (14 + 1) %
                // 15 = 0.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                Label_StatusAnimation.setIcon(busyIcons[busyIconIndex]);
            }
        });
        // At rest the status bar shows the idle icon and hides the progress bar until a task
        // reports "started" or "progress".
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        Label_StatusAnimation.setIcon(idleIcon);
        progressBar.setVisible(false);
        progressBar.setIndeterminate(false);


        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // Reacts to the application's TaskMonitor, which reports framework Tasks. The plain
        // Threads started in this class are not such Tasks and do not produce these events.
        taskMonitor.addPropertyChangeListener(new java.beans.PropertyChangeListener() {

            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("started".equals(propertyName)) {
                    // Several "started" events in a row would otherwise reset the animation; the
                    // check keeps a running animation going.
                    if (!busyIconTimer.isRunning()) {
                        Label_StatusAnimation.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    progressBar.setVisible(true);
                } else if ("done".equals(propertyName)) {
                    // On "done" the animation stops, the idle icon returns and the bar is hidden
                    // and zeroed, ready for the next task.
                    busyIconTimer.stop();
                    Label_StatusAnimation.setIcon(idleIcon);
                    progressBar.setVisible(false);
                    progressBar.setValue(0);
                } else if ("message".equals(propertyName)) {
                    String text = (String) (evt.getNewValue());
                    // A null message clears the label; restarting the one-shot timer keeps the
                    // text for a full timeout after the latest message.
                    jLabelEDMVersion.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    // Task progress arrives boxed as an Integer in the range 0 to 100, which
                    // matches the bar's default range.
                    int value = (Integer) (evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setValue(value);
                }
            }
        });
    }

    /**
     * Returns null when no tab is selected, where getSelectedIndex gives -1; otherwise the
     * DatasetManager entry at the same index as the tab. Most callers dereference the result
     * directly and rely on setButtonOption(false) having disabled their controls while no tab
     * exists.
     */
    private Dataset getCurrentDataset() {
        if (tabbedPaneDataset.getSelectedIndex() < 0) {
            return null;
        }

        return dm.get(tabbedPaneDataset.getSelectedIndex());
    }
    /**
     * Non-null while a feature worker started by toolBar_AddFeatureActionPerformed is running;
     * that handler refuses to start another run until the worker sets it back to null.
     */
    private Thread runner; // used for threading in add feature
    /**
     * Replaced by a new ElneVex around progressBar at the start of most actions. Background
     * threads read this field when they run, so a later action that replaces it also changes the
     * object an earlier thread updates.
     */
    private ElneVex ipb;

    private void updateIPB(int rowCurrent, int rowTotal) {
        // Calculate the percent done

        rowCurrent++;
        final int percent = (int) ((double) rowCurrent / rowTotal * 100);
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                if (ipb.getCurrentPercent() < percent) {
                    ipb.updateByPercent(percent);
                }
            }
        });

    }

    @Action
    public void showAboutBox() {
        // Created once on first use and kept, so later calls show the same dialog, positioned
        // relative to the main frame.
        if (aboutBox == null) {
            JFrame mainFrame = EDMWorkbenchApp.getApplication().getMainFrame();
            aboutBox = new AboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        EDMWorkbenchApp.getApplication().show(aboutBox);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainPanel = new javax.swing.JPanel();
        // The tab pane is a ClosableTabbedPane although the field is typed as JTabbedPane; only
        // JTabbedPane methods are used on it here.
        tabbedPaneDataset = new ClosableTabbedPane();
        jLabelStatusBar = new javax.swing.JLabel();
        toolbarl_panel = new javax.swing.JPanel();
        jToolBar_Menu = new javax.swing.JToolBar();
        toolBar_ButtonLoad = new javax.swing.JButton();
        toolBar_ButtonSave = new javax.swing.JButton();
        toolBar_ButtonImport = new javax.swing.JButton();
        toolBar_ButtonExport = new javax.swing.JButton();
        toolBar_ButtonAppend = new javax.swing.JButton();
        toolBar_Kappa = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        toolBar_AddProcess = new javax.swing.JButton();
        toolBar_ButtonClipping = new javax.swing.JButton();
        toolBar_ButtonSampling = new javax.swing.JButton();
        toolBar_ButtonLabeling = new javax.swing.JButton();
        toolBar_AddFeature = new javax.swing.JButton();
        StatusAreaPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        statusArea = new javax.swing.JTextArea();
        jSeparator1 = new javax.swing.JSeparator();
        statusBot = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        statusBot2 = new javax.swing.JButton();
        menuBar = new javax.swing.JMenuBar();
        javax.swing.JMenu fileMenu = new javax.swing.JMenu();
        jMenuItem_Load = new javax.swing.JMenuItem();
        jMenuItem_Save = new javax.swing.JMenuItem();
        jMenuItem_Open = new javax.swing.JMenuItem();
        jMenuItem_Export = new javax.swing.JMenuItem();
        javax.swing.JMenuItem jMenuItem_Exit = new javax.swing.JMenuItem();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem_Clipping = new javax.swing.JMenuItem();
        jMenuItem_Sampling = new javax.swing.JMenuItem();
        jMenuItem_Labeling = new javax.swing.JMenuItem();
        jMenuItem_AddProcess = new javax.swing.JMenuItem();
        javax.swing.JMenu helpMenu = new javax.swing.JMenu();
        javax.swing.JMenuItem jMenuItem_About = new javax.swing.JMenuItem();
        statusPanel = new javax.swing.JPanel();
        javax.swing.JSeparator statusPanelSeparator = new javax.swing.JSeparator();
        Label_EDMVersion = new javax.swing.JLabel();
        Label_StatusAnimation = new javax.swing.JLabel();
        progressBar = new javax.swing.JProgressBar();
        jLabelEDMVersion = new javax.swing.JLabel();
        fileChooserImport = new javax.swing.JFileChooser();
        fileChooserExport = new javax.swing.JFileChooser();
        jInternalFrameLabelDef = new javax.swing.JInternalFrame();
        fileChooserSave = new javax.swing.JFileChooser();
        fileChooserLoad = new javax.swing.JFileChooser();

        mainPanel.setMaximumSize(new java.awt.Dimension(200, 300));
        mainPanel.setName("mainPanel"); // NOI18N

        // Resources are looked up for MainView, so keys such as "toolBar_ButtonLoad.icon" come
        // from this class's resource bundle.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(EDMWorkbenchApp.class).getContext().getResourceMap(MainView.class);
        tabbedPaneDataset.setBackground(resourceMap.getColor("tabbedPaneDataset.background")); // NOI18N
        tabbedPaneDataset.setName("tabbedPaneDataset"); // NOI18N

        jLabelStatusBar.setText(resourceMap.getString("jLabelStatusBar.text")); // NOI18N
        jLabelStatusBar.setName("jLabelStatusBar"); // NOI18N

        toolbarl_panel.setBackground(resourceMap.getColor("toolbarl_panel.background")); // NOI18N
        toolbarl_panel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        toolbarl_panel.setName("toolbarl_panel"); // NOI18N

        jToolBar_Menu.setBackground(resourceMap.getColor("jToolBar_Menu.background")); // NOI18N
        jToolBar_Menu.setFloatable(false);
        jToolBar_Menu.setRollover(true);
        jToolBar_Menu.setAlignmentX(10.0F);
        jToolBar_Menu.setAlignmentY(10.0F);
        jToolBar_Menu.setName("jToolBar_Menu"); // NOI18N

        // Maps @Action method names of this view to Swing Actions; setAction("loadFile") binds a
        // button to loadFile(). An unknown name gives a null Action, leaving the button without
        // behavior.
        org.jdesktop.application.ApplicationActionMap actionMap = org.jdesktop.application.Application.getInstance(EDMWorkbenchApp.class).getContext().getActionMap(MainView.class, this);
        // setAction copies text and icon from the Action, so the setIcon and setText calls that
        // follow must come after it to override those values.
        toolBar_ButtonLoad.setAction(actionMap.get("loadFile")); // NOI18N
        toolBar_ButtonLoad.setBackground(resourceMap.getColor("toolBar_ButtonLoad.background")); // NOI18N
        toolBar_ButtonLoad.setIcon(resourceMap.getIcon("toolBar_ButtonLoad.icon")); // NOI18N
        toolBar_ButtonLoad.setText(resourceMap.getString("toolBar_ButtonLoad.text")); // NOI18N
        toolBar_ButtonLoad.setFocusable(false);
        toolBar_ButtonLoad.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        toolBar_ButtonLoad.setName("toolBar_ButtonLoad"); // NOI18N
        toolBar_ButtonLoad.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar_Menu.add(toolBar_ButtonLoad);

        toolBar_ButtonSave.setAction(actionMap.get("saveFile")); // NOI18N
        toolBar_ButtonSave.setBackground(resourceMap.getColor("toolBar_ButtonSave.background")); // NOI18N
        toolBar_ButtonSave.setIcon(resourceMap.getIcon("toolBar_ButtonSave.icon")); // NOI18N
        toolBar_ButtonSave.setText(resourceMap.getString("toolBar_ButtonSave.text")); // NOI18N
        toolBar_ButtonSave.setFocusable(false);
        toolBar_ButtonSave.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        toolBar_ButtonSave.setName("toolBar_ButtonSave"); // NOI18N
        toolBar_ButtonSave.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar_Menu.add(toolBar_ButtonSave);

        toolBar_ButtonImport.setAction(actionMap.get("importFile")); // NOI18N
        toolBar_ButtonImport.setBackground(resourceMap.getColor("toolBar_ButtonImport.background")); // NOI18N
        toolBar_ButtonImport.setIcon(resourceMap.getIcon("toolBar_ButtonImport.icon")); // NOI18N
        toolBar_ButtonImport.setText(resourceMap.getString("toolBar_ButtonImport.text")); // NOI18N
        toolBar_ButtonImport.setFocusable(false);
        toolBar_ButtonImport.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        toolBar_ButtonImport.setName("toolBar_ButtonImport"); // NOI18N
        toolBar_ButtonImport.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar_Menu.add(toolBar_ButtonImport);

        toolBar_ButtonExport.setAction(actionMap.get("exportFile")); // NOI18N
        toolBar_ButtonExport.setBackground(resourceMap.getColor("toolBar_ButtonExport.background")); // NOI18N
        toolBar_ButtonExport.setIcon(resourceMap.getIcon("toolBar_ButtonExport.icon")); // NOI18N
        toolBar_ButtonExport.setText(resourceMap.getString("toolBar_ButtonExport.text")); // NOI18N
        toolBar_ButtonExport.setFocusable(false);
        toolBar_ButtonExport.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        toolBar_ButtonExport.setName("toolBar_ButtonExport"); // NOI18N
        toolBar_ButtonExport.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar_Menu.add(toolBar_ButtonExport);

        toolBar_ButtonAppend.setAction(actionMap.get("append")); // NOI18N
        toolBar_ButtonAppend.setBackground(resourceMap.getColor("toolBar_ButtonAppend.background")); // NOI18N
        toolBar_ButtonAppend.setIcon(resourceMap.getIcon("toolBar_ButtonAppend.icon")); // NOI18N
        toolBar_ButtonAppend.setText(resourceMap.getString("toolBar_ButtonAppend.text")); // NOI18N
        toolBar_ButtonAppend.setFocusable(false);
        toolBar_ButtonAppend.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        toolBar_ButtonAppend.setName("toolBar_ButtonAppend"); // NOI18N
        toolBar_ButtonAppend.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar_Menu.add(toolBar_ButtonAppend);

        // The click's work is done by the computeKappa action; the listener added below calls a
        // handler with an empty body.
        toolBar_Kappa.setAction(actionMap.get("computeKappa")); // NOI18N
        toolBar_Kappa.setBackground(resourceMap.getColor("toolBar_Kappa.background")); // NOI18N
        toolBar_Kappa.setIcon(resourceMap.getIcon("toolBar_Kappa.icon")); // NOI18N
        toolBar_Kappa.setText(resourceMap.getString("toolBar_Kappa.text")); // NOI18N
        toolBar_Kappa.setFocusable(false);
        toolBar_Kappa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        toolBar_Kappa.setName("toolBar_Kappa"); // NOI18N
        toolBar_Kappa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        toolBar_Kappa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toolBar_KappaActionPerformed(evt);
            }
        });
        jToolBar_Menu.add(toolBar_Kappa);

        jToolBar1.setBackground(resourceMap.getColor("jToolBar1.background")); // NOI18N
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setName("jToolBar1"); // NOI18N

        jSeparator2.setBackground(resourceMap.getColor("jSeparator2.background")); // NOI18N
        jSeparator2.setName("jSeparator2"); // NOI18N
        jToolBar1.add(jSeparator2);

        toolBar_AddProcess.setAction(actionMap.get("addProcess")); // NOI18N
        toolBar_AddProcess.setBackground(resourceMap.getColor("toolBar_AddProcess.background")); // NOI18N
        toolBar_AddProcess.setIcon(resourceMap.getIcon("toolBar_AddProcess.icon")); // NOI18N
        toolBar_AddProcess.setText(resourceMap.getString("toolBar_AddProcess.text")); // NOI18N
        toolBar_AddProcess.setToolTipText(resourceMap.getString("toolBar_AddProcess.toolTipText")); // NOI18N
        toolBar_AddProcess.setFocusable(false);
        toolBar_AddProcess.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        toolBar_AddProcess.setName("toolBar_AddProcess"); // NOI18N
        toolBar_AddProcess.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(toolBar_AddProcess);

        toolBar_ButtonClipping.setAction(actionMap.get("clipping")); // NOI18N
        toolBar_ButtonClipping.setBackground(resourceMap.getColor("toolBar_ButtonClipping.background")); // NOI18N
        toolBar_ButtonClipping.setIcon(resourceMap.getIcon("toolBar_ButtonClipping.icon")); // NOI18N
        toolBar_ButtonClipping.setText(resourceMap.getString("toolBar_ButtonClipping.text")); // NOI18N
        toolBar_ButtonClipping.setFocusable(false);
        toolBar_ButtonClipping.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        toolBar_ButtonClipping.setName("toolBar_ButtonClipping"); // NOI18N
        toolBar_ButtonClipping.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(toolBar_ButtonClipping);

        toolBar_ButtonSampling.setAction(actionMap.get("sampling")); // NOI18N
        toolBar_ButtonSampling.setBackground(resourceMap.getColor("toolBar_ButtonSampling.background")); // NOI18N
        toolBar_ButtonSampling.setIcon(resourceMap.getIcon("toolBar_ButtonSampling.icon")); // NOI18N
        toolBar_ButtonSampling.setText(resourceMap.getString("toolBar_ButtonSampling.text")); // NOI18N
        toolBar_ButtonSampling.setFocusable(false);
        toolBar_ButtonSampling.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        toolBar_ButtonSampling.setName("toolBar_ButtonSampling"); // NOI18N
        toolBar_ButtonSampling.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(toolBar_ButtonSampling);

        toolBar_ButtonLabeling.setAction(actionMap.get("labeling")); // NOI18N
        toolBar_ButtonLabeling.setBackground(resourceMap.getColor("toolBar_ButtonLabeling.background")); // NOI18N
        toolBar_ButtonLabeling.setIcon(resourceMap.getIcon("toolBar_ButtonLabeling.icon")); // NOI18N
        toolBar_ButtonLabeling.setText(resourceMap.getString("toolBar_ButtonLabeling.text")); // NOI18N
        toolBar_ButtonLabeling.setFocusable(false);
        toolBar_ButtonLabeling.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        toolBar_ButtonLabeling.setName("toolBar_ButtonLabeling"); // NOI18N
        toolBar_ButtonLabeling.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(toolBar_ButtonLabeling);

        // Unlike the other toolbar buttons this one has no Action; its work comes from the
        // listener below, and its enabled state is set directly by setButtonOption and
        // showRowCount.
        toolBar_AddFeature.setBackground(resourceMap.getColor("toolBar_AddFeature.background")); // NOI18N
        toolBar_AddFeature.setIcon(resourceMap.getIcon("toolBar_AddFeature.icon")); // NOI18N
        toolBar_AddFeature.setText(resourceMap.getString("toolBar_AddFeature.text")); // NOI18N
        toolBar_AddFeature.setFocusable(false);
        toolBar_AddFeature.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        toolBar_AddFeature.setName("toolBar_AddFeature"); // NOI18N
        toolBar_AddFeature.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        toolBar_AddFeature.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toolBar_AddFeatureActionPerformed(evt);
            }
        });
        jToolBar1.add(toolBar_AddFeature);

        javax.swing.GroupLayout toolbarl_panelLayout = new javax.swing.GroupLayout(toolbarl_panel);
        toolbarl_panel.setLayout(toolbarl_panelLayout);
        toolbarl_panelLayout.setHorizontalGroup(
            toolbarl_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolbarl_panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar_Menu, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 601, Short.MAX_VALUE))
        );
        toolbarl_panelLayout.setVerticalGroup(
            toolbarl_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)
            .addComponent(jToolBar_Menu, javax.swing.GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)
        );

        StatusAreaPanel.setName("StatusAreaPanel"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Read-only: the text area is filled only by the log handler in the constructor.
        statusArea.setColumns(20);
        statusArea.setEditable(false);
        statusArea.setFont(resourceMap.getFont("statusArea.font")); // NOI18N
        statusArea.setRows(5);
        statusArea.setName("statusArea"); // NOI18N
        jScrollPane1.setViewportView(statusArea);

        javax.swing.GroupLayout StatusAreaPanelLayout = new javax.swing.GroupLayout(StatusAreaPanel);
        StatusAreaPanel.setLayout(StatusAreaPanelLayout);
        StatusAreaPanelLayout.setHorizontalGroup(
            StatusAreaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 823, Short.MAX_VALUE)
        );
        StatusAreaPanelLayout.setVerticalGroup(
            StatusAreaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
        );

        jSeparator1.setName("jSeparator1"); // NOI18N

        // The icon is loaded from the classpath by absolute path; if the resource is not found,
        // getResource returns null and constructing the ImageIcon fails, so the view cannot be
        // built without it.
        statusBot.setIcon(new javax.swing.ImageIcon(getClass().getResource("/UI/resources/hide.png"))); // NOI18N
        statusBot.setText(resourceMap.getString("statusBot.text")); // NOI18N
        statusBot.setName("statusBot"); // NOI18N
        statusBot.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                statusBotActionPerformed(evt);
            }
        });

        jSeparator3.setName("jSeparator3"); // NOI18N

        statusBot2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/UI/resources/hide.png"))); // NOI18N
        statusBot2.setName("statusBot2"); // NOI18N
        statusBot2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                statusBot2ActionPerformed(evt);
            }
        });

        // Top to bottom: toolbars, the statusBot2 toggle row, the dataset tabs, the row-count
        // label, the statusBot toggle row and the log area. This is why statusBot2 sits above what
        // it hides and statusBot sits above the log.
        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarl_panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusBot2, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator3, javax.swing.GroupLayout.DEFAULT_SIZE, 807, Short.MAX_VALUE))
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusBot, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 797, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelStatusBar)
                .addContainerGap(773, Short.MAX_VALUE))
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPaneDataset, javax.swing.GroupLayout.DEFAULT_SIZE, 823, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(StatusAreaPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(toolbarl_panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGap(15, 15, 15)
                        .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusBot2, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tabbedPaneDataset, javax.swing.GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelStatusBar)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(statusBot)
                    .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(StatusAreaPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        menuBar.setName("menuBar"); // NOI18N

        fileMenu.setAction(actionMap.get("importF")); // NOI18N
        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        jMenuItem_Load.setAction(actionMap.get("loadFile")); // NOI18N
        jMenuItem_Load.setIcon(resourceMap.getIcon("jMenuItem_Load.icon")); // NOI18N
        jMenuItem_Load.setText(resourceMap.getString("jMenuItem_Load.text")); // NOI18N
        jMenuItem_Load.setName("jMenuItem_Load"); // NOI18N
        fileMenu.add(jMenuItem_Load);

        jMenuItem_Save.setAction(actionMap.get("saveFile")); // NOI18N
        jMenuItem_Save.setIcon(resourceMap.getIcon("jMenuItem_Save.icon")); // NOI18N
        jMenuItem_Save.setText(resourceMap.getString("jMenuItem_Save.text")); // NOI18N
        jMenuItem_Save.setName("jMenuItem_Save"); // NOI18N
        fileMenu.add(jMenuItem_Save);

        jMenuItem_Open.setAction(actionMap.get("importFile")); // NOI18N
        jMenuItem_Open.setIcon(resourceMap.getIcon("jMenuItem_Open.icon")); // NOI18N
        jMenuItem_Open.setText(resourceMap.getString("jMenuItem_Open.text")); // NOI18N
        jMenuItem_Open.setName("jMenuItem_Open"); // NOI18N
        fileMenu.add(jMenuItem_Open);

        jMenuItem_Export.setAction(actionMap.get("exportFile")); // NOI18N
        jMenuItem_Export.setIcon(resourceMap.getIcon("jMenuItem_Export.icon")); // NOI18N
        jMenuItem_Export.setText(resourceMap.getString("jMenuItem_Export.text")); // NOI18N
        jMenuItem_Export.setName("jMenuItem_Export"); // NOI18N
        fileMenu.add(jMenuItem_Export);

        // "quit" is the exit action supplied by the application framework, not a method of this
        // view.
        jMenuItem_Exit.setAction(actionMap.get("quit")); // NOI18N
        jMenuItem_Exit.setIcon(resourceMap.getIcon("jMenuItem_Exit.icon")); // NOI18N
        jMenuItem_Exit.setName("jMenuItem_Exit"); // NOI18N
        fileMenu.add(jMenuItem_Exit);

        menuBar.add(fileMenu);

        jMenu1.setAction(actionMap.get("addProcess")); // NOI18N
        jMenu1.setText(resourceMap.getString("jMenu1.text")); // NOI18N
        jMenu1.setName("jMenu1"); // NOI18N

        jMenuItem_Clipping.setAction(actionMap.get("clipping")); // NOI18N
        jMenuItem_Clipping.setIcon(resourceMap.getIcon("jMenuItem_Clipping.icon")); // NOI18N
        jMenuItem_Clipping.setText(resourceMap.getString("jMenuItem_Clipping.text")); // NOI18N
        jMenuItem_Clipping.setName("jMenuItem_Clipping"); // NOI18N
        jMenu1.add(jMenuItem_Clipping);

        jMenuItem_Sampling.setAction(actionMap.get("sampling")); // NOI18N
        jMenuItem_Sampling.setIcon(resourceMap.getIcon("jMenuItem_Sampling.icon")); // NOI18N
        jMenuItem_Sampling.setText(resourceMap.getString("jMenuItem_Sampling.text")); // NOI18N
        jMenuItem_Sampling.setName("jMenuItem_Sampling"); // NOI18N
        jMenu1.add(jMenuItem_Sampling);

        jMenuItem_Labeling.setAction(actionMap.get("labeling")); // NOI18N
        jMenuItem_Labeling.setIcon(resourceMap.getIcon("jMenuItem_Labeling.icon")); // NOI18N
        jMenuItem_Labeling.setText(resourceMap.getString("jMenuItem_Labeling.text")); // NOI18N
        jMenuItem_Labeling.setName("jMenuItem_Labeling"); // NOI18N
        jMenu1.add(jMenuItem_Labeling);

        jMenuItem_AddProcess.setAction(actionMap.get("addProcess")); // NOI18N
        jMenuItem_AddProcess.setIcon(resourceMap.getIcon("jMenuItem_AddProcess.icon")); // NOI18N
        jMenuItem_AddProcess.setText(resourceMap.getString("jMenuItem_AddProcess.text")); // NOI18N
        jMenuItem_AddProcess.setName("jMenuItem_AddProcess"); // NOI18N
        jMenu1.add(jMenuItem_AddProcess);

        menuBar.add(jMenu1);

        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N

        jMenuItem_About.setAction(actionMap.get("showAboutBox")); // NOI18N
        jMenuItem_About.setIcon(resourceMap.getIcon("jMenuItem_About.icon")); // NOI18N
        jMenuItem_About.setName("jMenuItem_About"); // NOI18N
        helpMenu.add(jMenuItem_About);

        menuBar.add(helpMenu);

        statusPanel.setName("statusPanel"); // NOI18N

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        Label_EDMVersion.setName("Label_EDMVersion"); // NOI18N

        Label_StatusAnimation.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        Label_StatusAnimation.setName("Label_StatusAnimation"); // NOI18N

        progressBar.setName("progressBar"); // NOI18N

        jLabelEDMVersion.setText(resourceMap.getString("jLabelEDMVersion.text")); // NOI18N
        jLabelEDMVersion.setName("jLabelEDMVersion"); // NOI18N

        // Left side holds the version/message label, right side the busy animation and the
        // progress bar that ElneVex instances and TaskMonitor events both drive.
        javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(Label_EDMVersion)
                    .addComponent(jLabelEDMVersion))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 557, Short.MAX_VALUE)
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(Label_StatusAnimation)
                    .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(14, 14, 14))
            .addComponent(statusPanelSeparator, javax.swing.GroupLayout.DEFAULT_SIZE, 843, Short.MAX_VALUE)
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, statusPanelLayout.createSequentialGroup()
                .addContainerGap(14, Short.MAX_VALUE)
                .addComponent(statusPanelSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(13, 13, 13)
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(statusPanelLayout.createSequentialGroup()
                        .addComponent(jLabelEDMVersion)
                        .addGap(5, 5, 5)
                        .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(Label_EDMVersion)
                            .addComponent(Label_StatusAnimation)))
                    .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        fileChooserImport.setDialogTitle(resourceMap.getString("fileChooserImport.dialogTitle")); // NOI18N
        // Directories can be chosen as well as files; the selection is passed on to DatasetManager
        // unchanged.
        fileChooserImport.setFileSelectionMode(javax.swing.JFileChooser.FILES_AND_DIRECTORIES);
        fileChooserImport.setName("fileChooserImport"); // NOI18N

        fileChooserExport.setDialogType(javax.swing.JFileChooser.SAVE_DIALOG);
        // csvFilter is declared further down, but field initializers run before the constructor
        // body, so it is already set when initComponents runs; the same holds for zipFilter.
        fileChooserExport.setFileFilter(csvFilter);
        fileChooserExport.setName("fileChooserExport"); // NOI18N

        jInternalFrameLabelDef.setName("jInternalFrameLabelDef"); // NOI18N
        jInternalFrameLabelDef.setVisible(true);

        javax.swing.GroupLayout jInternalFrameLabelDefLayout = new javax.swing.GroupLayout(jInternalFrameLabelDef.getContentPane());
        jInternalFrameLabelDef.getContentPane().setLayout(jInternalFrameLabelDefLayout);
        jInternalFrameLabelDefLayout.setHorizontalGroup(
            jInternalFrameLabelDefLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 469, Short.MAX_VALUE)
        );
        jInternalFrameLabelDefLayout.setVerticalGroup(
            jInternalFrameLabelDefLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 315, Short.MAX_VALUE)
        );

        fileChooserSave.setDialogTitle(resourceMap.getString("fileChooserSave.dialogTitle")); // NOI18N
        fileChooserSave.setFileFilter(zipFilter);
        fileChooserSave.setName("fileChooserSave"); // NOI18N

        // Without the accept-all entry the load dialog lists only files matching the .zip filter.
        fileChooserLoad.setAcceptAllFileFilterUsed(false);
        fileChooserLoad.setDialogTitle(resourceMap.getString("fileChooserLoad.dialogTitle")); // NOI18N
        fileChooserLoad.setFileFilter(zipFilter);
        fileChooserLoad.setName("fileChooserLoad"); // NOI18N

        // Hands the built panel, menu bar and status panel to FrameView, which places them in the
        // application frame.
        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }// </editor-fold>//GEN-END:initComponents
/**
 * 0 while the log panel is shown, 1 while it is hidden; statusBotActionPerformed flips it on each
 * click.
 */
int click = 0; //used for hide and show message of the logger screen
    /**
     * Toggles the log panel and swaps the button icon to show.png or hide.png to match the new
     * state.
     */
    private void statusBotActionPerformed(ActionEvent evt) {//GEN-FIRST:event_statusBotActionPerformed
        if (click == 0) {
            /**
             * Hides the log screen of the System
             */
            StatusAreaPanel.setVisible(false);
            statusBot.setIcon(new ImageIcon(getClass().getResource("/UI/resources/show.png")));
            click++;
        } else if (click == 1) {
            /**
             * Show the log screen of the System
             */
            StatusAreaPanel.setVisible(true);
            statusBot.setIcon(new ImageIcon(getClass().getResource("/UI/resources/hide.png")));
            click = 0;
        }
    }//GEN-LAST:event_statusBotActionPerformed
    /**
     * 0 while the dataset tabs are shown, 1 while hidden; flipped by statusBot2ActionPerformed.
     */
    int click2 = 0; //used for hide and show the dataset table

    /**
     * Hides or shows the tab pane together with its row-count label, so both stay in step.
     */
    private void statusBot2ActionPerformed(ActionEvent evt) {
        if (click2 == 0) {
            /**
             * Hides the dataset table and its row count
             */
            tabbedPaneDataset.setVisible(false);
            jLabelStatusBar.setVisible(false);
            statusBot2.setIcon(new ImageIcon(getClass().getResource("/UI/resources/show.png")));
            click2++;
        } else if (click2 == 1) {
            /**
             * Shows the dataset table and its row count
             */
            tabbedPaneDataset.setVisible(true);
            jLabelStatusBar.setVisible(true);
            statusBot2.setIcon(new ImageIcon(getClass().getResource("/UI/resources/hide.png")));
            click2 = 0;
        }
    }

    /**
     * Runs a user-defined feature on the current dataset in a worker thread. A new run starts only
     * when runner is null. The column list given to the dialog is the clip column list for clipped
     * datasets and the plain list otherwise. Clipped datasets are processed clip by clip; others
     * in one call.
     */
    private void toolBar_AddFeatureActionPerformed(ActionEvent evt) {//GEN-FIRST:event_toolBar_AddFeatureActionPerformed
        useWaitCursor();
        ipb = new ElneVex(progressBar);
        ipb.setInText("Processing Dataset...");
        ipb.update();

        List<String> columns = new ArrayList<String>();
        if (runner == null) {
            if (getCurrentDataset() instanceof ClippedDataset) {
                columns = ((ClippedDataset) getCurrentDataset()).getClipColumns();
            } else {
                columns = getCurrentDataset().getColumns();
            }
            // isOkay is read right after construction with no setVisible call here, so the user's
            // choice is settled by the time the constructor returns; the last argument marks
            // whether the dataset is clipped.
            final AddFeatureBox addFB = new AddFeatureBox(null, true, true, columns,
                    getCurrentDataset() instanceof ClippedDataset);

            // Captured before the thread starts, so the worker keeps processing the dataset
            // selected at click time even if the user switches tabs meanwhile.
            final Dataset currentDataset = getCurrentDataset();

            if (addFB.isOkay) {
                useWaitCursor();
                ipb.setInText("Processing Dataset...");
                ipb.update();

                // The worker holds every step in one try, so any Throwable from the feature ends
                // the run with a warning in the log instead of leaving runner set.
                runner = new Thread() {

                    @Override
                    public void run() {
                        useWaitCursor();
                        ipb.setInText("Processing Dataset...");
                        ipb.update();

                        try {
                            final Feature feature = addFB.getFeature();

                            if (currentDataset instanceof ClippedDataset) {
                                useWaitCursor();
                                // The clipped branch casts to VectorClippedDataset; a different
                                // ClippedDataset type raises ClassCastException, which the catch
                                // below logs.
                                VectorClippedDataset cd = (VectorClippedDataset) currentDataset;
                                Map<String, Dataset> map = cd.getClips();

                                ClipProcessedListener listener = null;
                                // Only clip-level features get a listener; for other features null
                                // is passed to setClipProcessedListener on each clip.
                                if (feature.isClipLevelFeature()) {
                                    listener = new ClipProcessedListener() {

                                        private ArrayList<String> column = new ArrayList<String>();

                                        @Override
                                        public void clipProcessed(List<List<String>> values) {
                                            // Keeps just the first cell of the first result row
                                            // for each clip, giving one value per clip in
                                            // processing order. For three clips yielding [["4"]],
                                            // [["7"]], [["2"]] the column becomes ["4", "7", "2"].
                                            column.add(values.get(0).get(0));
                                        }

                                        @Override
                                        public void clipProcessingDone() {
                                            // The collected values become one new column on the
                                            // clipped dataset, named by the feature's first output
                                            // column name.
                                            String out = feature.getOutputColumnNames().get(0);
                                            cd.addColumn(column, out);
                                        }
                                    };
                                }

                                // Clips are visited in the map's key order, which fixes the row
                                // order of the column built by the listener.
                                for (String key : map.keySet()) {
                                    useWaitCursor();
                                    ipb.setInText("Processing Dataset...");
                                    ipb.update();

                                    Dataset datasetFromClip = map.get(key);
                                    feature.setDataset(datasetFromClip);
                                    feature.setClipProcessedListener(listener);
                                    feature.runInProcess();

                                    // update the vector clip for the resultant columns
                                    List<String> newColumns = feature.getOutputColumnNames();
                                    // Called once per clip with the feature's output names, after
                                    // the run for that clip.
                                    cd.addClipColumns(newColumns);

                                }

                                // The features are not relied on to signal the end; the listener's
                                // column is added once, here, after every clip has run.
                                if (listener != null) {
                                    listener.clipProcessingDone();
                                }

                                ipb.reset();
                            } else {
                                useWaitCursor();
                                ipb.setInText("Processing Dataset...");
                                ipb.update();

                                feature.setDataset(currentDataset);
                                feature.runInProcess();
                            }

                            logger.info("Feature done");
                            ipb.reset();
                            useDefaultCursor();
                        } catch (final Throwable e) {
                            useDefaultCursor();
                            ipb.reset();
                            logger.warning(String.format("Error in Saving File: %s",
                                    e.toString()));
                        }
                        // Placed after the try/catch so it runs on success and failure alike,
                        // re-allowing the next run.
                        runner = null;
                        ipb.reset();
                    }
                };
                runner.start();

            } else {
                // Dialog cancelled: no worker was created, so runner stays null.
                ipb.reset();
                useDefaultCursor();
            }
        } else {
            logger.info("Feature currently running");
            useWaitCursor();
            ipb.setInText("Processing Dataset...");
            ipb.update();
        }
        // These run on the event thread straight after the worker starts (or after cancelling).
        // The wait cursor and progress text seen during a run come from the worker's own calls.
        useDefaultCursor();
        ipb.reset();
    }//GEN-LAST:event_toolBar_AddFeatureActionPerformed

    private void toolBar_KappaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toolBar_KappaActionPerformed
    }//GEN-LAST:event_toolBar_KappaActionPerformed

    /**
     * With no selected tab every dataset control is disabled. Otherwise all are enabled and then
     * narrowed by type: a DatasetLabeler counts as clipped too. A labeler tab turns off Clipping,
     * both Add Process controls, Sampling and Add Feature and renames the Labeling button "Label".
     * A plain ClippedDataset turns off only Clipping and the Add Process menu item.
     */
    public void showRowCount() throws ParseException {
        if (tabbedPaneDataset.getSelectedComponent() == null) {
            setButtonOption(false);
            jLabelStatusBar.setText("Row Count: ");
        } else {
            setButtonOption(true);
            boolean isLabeler = getCurrentDataset() instanceof DatasetLabeler;
            boolean isClipped = getCurrentDataset() instanceof ClippedDataset || isLabeler;
            /*
             * Retrieves the total number of rows of the table
             */
            jLabelStatusBar.setText("Row Count: " + getCurrentDataset().getRowCount());
            jMenuItem_AddProcess.setEnabled(!isClipped);
            jMenuItem_Sampling.setEnabled(!isLabeler);
            jMenuItem_Clipping.setEnabled(!isClipped);
            toolBar_ButtonClipping.setEnabled(!isClipped);
            toolBar_AddFeature.setEnabled(!isLabeler);
            toolBar_AddProcess.setEnabled(!isLabeler);
            toolBar_ButtonSampling.setEnabled(!isLabeler);
            toolBar_ButtonLabeling.setText(isLabeler ? "Label" : "Labeling");

            // Runs on every selection change, so a LabelingBox opens each time a labeler tab
            // becomes the selected one, including right after labeling() adds it.
            if (isLabeler) {
                LabelingBox lblBox = new LabelingBox(getFrame(), (DatasetLabeler) getCurrentDataset());
                lblBox.setVisible(true);
            }
        }
    }

    /**
     * Load, Import and Kappa are not included, so they stay usable when no dataset tab exists.
     */
    public void setButtonOption(boolean value) {
        toolBar_ButtonSave.setEnabled(value);
        toolBar_ButtonExport.setEnabled(value);
        toolBar_ButtonAppend.setEnabled(value);
        toolBar_ButtonLabeling.setEnabled(value);
        toolBar_ButtonClipping.setEnabled(value);
        toolBar_ButtonSampling.setEnabled(value);
        toolBar_AddProcess.setEnabled(value);
        toolBar_AddFeature.setEnabled(value);

        jMenuItem_Clipping.setEnabled(value);
        jMenuItem_Save.setEnabled(value);
        jMenuItem_Sampling.setEnabled(value);
        jMenuItem_Labeling.setEnabled(value);
        jMenuItem_Export.setEnabled(value);
        jMenuItem_AddProcess.setEnabled(value);
    }

    /**
     * Also called from worker threads in this class, not only from the event thread.
     */
    private void useDefaultCursor() {
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    private void useWaitCursor() {
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables

    private javax.swing.JLabel Label_EDMVersion;
    private javax.swing.JLabel Label_StatusAnimation;
    private javax.swing.JPanel StatusAreaPanel;
    private javax.swing.JFileChooser fileChooserExport;
    private javax.swing.JFileChooser fileChooserImport;
    private javax.swing.JFileChooser fileChooserLoad;
    private javax.swing.JFileChooser fileChooserSave;
    private javax.swing.JInternalFrame jInternalFrameLabelDef;
    private javax.swing.JLabel jLabelEDMVersion;
    private javax.swing.JLabel jLabelStatusBar;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuItem jMenuItem_AddProcess;
    private javax.swing.JMenuItem jMenuItem_Clipping;
    private javax.swing.JMenuItem jMenuItem_Export;
    private javax.swing.JMenuItem jMenuItem_Labeling;
    private javax.swing.JMenuItem jMenuItem_Load;
    private javax.swing.JMenuItem jMenuItem_Open;
    private javax.swing.JMenuItem jMenuItem_Sampling;
    private javax.swing.JMenuItem jMenuItem_Save;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar_Menu;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JProgressBar progressBar;
    private javax.swing.JTextArea statusArea;
    private javax.swing.JButton statusBot;
    private javax.swing.JButton statusBot2;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JTabbedPane tabbedPaneDataset;
    private javax.swing.JButton toolBar_AddFeature;
    private javax.swing.JButton toolBar_AddProcess;
    private javax.swing.JButton toolBar_ButtonAppend;
    private javax.swing.JButton toolBar_ButtonClipping;
    private javax.swing.JButton toolBar_ButtonExport;
    private javax.swing.JButton toolBar_ButtonLabeling;
    private javax.swing.JButton toolBar_ButtonLoad;
    private javax.swing.JButton toolBar_ButtonImport;
    private javax.swing.JButton toolBar_ButtonSampling;
    static javax.swing.JButton toolBar_ButtonSave;
    private javax.swing.JButton toolBar_Kappa;
    private javax.swing.JPanel toolbarl_panel;
    // End of variables declaration//GEN-END:variables
    private final Timer messageTimer;
    /**
     * Advances the busy animation frame; started on "started" and stopped on "done" TaskMonitor
     * events.
     */
    private final Timer busyIconTimer;
    private final Icon idleIcon;
    /**
     * Fixed at 15 frames; the constructor loads exactly this many icons from the resource map.
     */
    private final Icon[] busyIcons = new Icon[15];
    private int busyIconIndex = 0;
    /**
     * Null until showAboutBox first runs.
     */
    private JDialog aboutBox;
    private FileFilter zipFilter = new FileNameExtensionFilter("EDM Files (*.zip)", "zip");
    private FileFilter csvFilter = new FileNameExtensionFilter("EDM Files (*.csv)", "csv");

    /**
     * Sets tooltip text that names keyboard shortcuts; no key binding is created in this method.
     */
    public void toolTip() {
        toolBar_ButtonClipping.setToolTipText("Clipping (ctrl + shift + C)");
        toolBar_ButtonExport.setToolTipText("Export (ctrl + E)");
        toolBar_ButtonLabeling.setToolTipText("Labeling (ctrl + shift + L)");
        toolBar_ButtonLoad.setToolTipText("Load (ctrl + L)");
        toolBar_ButtonImport.setToolTipText("Import (ctrl + T)");
        toolBar_ButtonSampling.setToolTipText("Sampling (ctrl + shift + S)");
        toolBar_ButtonSave.setToolTipText("Save (ctrl + S)");
    }

    /**
     * Asks for a log type first; a null type means the chooser was dismissed, so the progress text
     * is cleared and nothing else happens. Otherwise the Kappa panel is shown, and a message box
     * displays getKappaText() only when closedByCompute is set.
     */
    @Action
    public void computeKappa() throws Exception {
        ipb = new ElneVex(progressBar);
        ipb.setInText("Set-up Kappa...");
        ipb.update();

        // The second argument is true, matching the modal dialog pattern used elsewhere here; the
        // code after setVisible reads closedByCompute as if the panel has already closed.
        KappaPannel kp = new KappaPannel(getFrame(), true);
        kp.chooseLogType();

        if (kp.ltChooser.getLogType() == null) {
            ipb.reset();
            useDefaultCursor();
            return;
        }

        kp.setVisible(true);

         useWaitCursor();

        if (kp.closedByCompute) {
            JOptionPane.showMessageDialog(jMenuItem_Open, kp.getKappaText());
        }


        ipb.reset();
        useDefaultCursor();
    }

    /**
     * Imports a file through the DatasetManager
     */
    @Action
    public void importFile() {
        ipb = new ElneVex(progressBar);
        ipb.setInText("Importing File...");
        ipb.update();
        tabbedPaneDataset.setVisible(true); // Shows the dataset table
        final ChooseLogTypeBox ltChooser = new ChooseLogTypeBox(getFrame()); // Create object for choose log file type
        ltChooser.setTitle("Log Type for Importing");
        ltChooser.setVisible(true);

        if (ltChooser.getLogType() == null) {
            useDefaultCursor();
            ipb.reset();
            return;
        }

        if (ltChooser.getLogType() != null) {
            // Clears filters left from earlier imports or appends, which share this chooser, so
            // only the new type's filter is offered.
            fileChooserImport.resetChoosableFileFilters();

            // The log type is compared by its string form; for example "CSV" selects the csv
            // filter, and any other value selects txt.
            if (ltChooser.getLogType().toString().equals("CSV")) {
                FileNameExtensionFilter filter = new FileNameExtensionFilter(ltChooser.getLogType().toString(), "csv");
                fileChooserImport.setFileFilter(filter);
            } else {
                FileNameExtensionFilter filter = new FileNameExtensionFilter(ltChooser.getLogType().toString(), "txt");
                fileChooserImport.setFileFilter(filter);
            }

            int returnVal = fileChooserImport.showOpenDialog(jTableDataSet);

            // Cancelling or an error in the chooser ends the action here.
            if (returnVal != JFileChooser.APPROVE_OPTION) {
                ipb.reset();
                return;
            }


            //get the selected file
            final File file = fileChooserImport.getSelectedFile();

            if (file == null) {
                useDefaultCursor();
                ipb.reset();
                return;
            }
            // change the cursor, invoke another thread
            useWaitCursor();

            Thread importdataThread = new Thread() {

                @Override
                public void run() {
                    try {
                        ipb.setInText("Importing File...");
                        ipb.update();
                        // DatasetManager receives the chosen log type, the file, a callback for
                        // extra column input and ipb for progress; a null result means no dataset
                        // was produced.
                        final Dataset d = dm.makeDatasetFromFile(ltChooser.getLogType(), file,
                                new DatasetManager.MakeDatasetCallback() {

                            // Called by DatasetManager when it needs extra column values; each set
                            // in the list is handed to AdditionalColumnBox, and whatever
                            // getColumnValue returns after the dialog closes is passed back.
                            public List<String> askColumnInput(List<Set<String>> columns) {
                                AdditionalColumnBox display = new AdditionalColumnBox(getFrame());
                                display.setColno(columns);
                                display.setVisible(true);
                                return display.getColumnValue();
                            }
                        }, ipb);

                        // On a null result the worker returns before the final invokeLater block,
                        // having reset the cursor and progress itself.
                        if (d == null) {
                            useDefaultCursor();
                            ipb.reset();
                            return;
                        }
                        // DatasetManager.add runs on the event thread rather than on the worker,
                        // together with the success log entry.
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                ipb.reset();
                                dm.add(d);
                                logger.info(String.format("Imported %s", file));
                            }
                        });
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(getFrame(), "Sorry, an error occured.");
                        logger.warning(String.format("Error in Import: %s", e.toString()));
                    }
                    // Reached after success or a caught exception; the cursor and progress are
                    // restored on the event thread.
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            ipb.reset();
                        }
                    });
                }
            };
            // start the thread
            importdataThread.start();
        }
        // Runs right after the worker starts, so the cursor is reset at once and the worker sets
        // it again itself.
        useDefaultCursor();
    }

    /**
     * Export to file
     */
    @Action
    public void exportFile() {


        // Reuses the ipb instance created by the most recent action instead of building its own.
        ipb.setInText("Exporting Dataset...");
        ipb.update();

        // Each tab holds a JScrollPane whose viewport's first child is the dataset table; it
        // becomes the parent of the save dialog.
        JScrollPane sp = (JScrollPane) tabbedPaneDataset.getSelectedComponent();

        jTableDataSet = (JTable) sp.getViewport().getComponent(0);
        int returnVal = fileChooserExport.showSaveDialog(jTableDataSet);

        // Set after the dialog has closed, so it only affects where the next export dialog starts:
        // the working directory.
        fileChooserExport.setCurrentDirectory(new java.io.File("./"));
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            ipb.setInText("Exporting Dataset...");
            ipb.update();

            File fileName = fileChooserExport.getSelectedFile();
            // makes sure the file name ends with *.csv

            if (!fileName.getName().toLowerCase().endsWith(".csv")) {
                // ".csv" is added unless the active filter is the accept-all one, detected by its
                // toString text. With the CSV filter "data" becomes "data.csv"; with "All Files"
                // it stays "data".
                if (!fileChooserExport.getFileFilter().toString().contains("AcceptAllFileFilter")) {
                    fileName = new File(fileName.getAbsolutePath() + ".csv");
                }
            }
            // ask to replace file

            if (fileName.exists()) {
                // Yes deletes the existing file before export; No and Cancel both end the action.
                returnVal = JOptionPane.showConfirmDialog(getFrame(), "Replace existing file?");

                if (returnVal == JOptionPane.CANCEL_OPTION) {
                    ipb.reset();
                    return;
                } else if (returnVal == JOptionPane.NO_OPTION) {
                    // this is okay ...
                    ipb.reset();
                    return;
                } else {
                    // yes option
                    fileName.delete();
                }
            }

            try {
                useWaitCursor();
                // Runs on the event thread; an IOException shows the error dialog and logs a
                // warning.
                getCurrentDataset().export(fileName);
                ipb.reset();
                JOptionPane.showMessageDialog(null, "Dataset successfully saved!", "Message", JOptionPane.INFORMATION_MESSAGE);
                logger.info(String.format("Exported %s to %s",
                        getCurrentDataset().getProcessName(), fileName.getAbsolutePath()));
            } catch (IOException e) {
                ipb.reset();
                JOptionPane.showMessageDialog(getFrame(), "Sorry, an error occured.");
                logger.warning(String.format("Error in Export: %s", e.toString()));
            }
        }
        ipb.reset();
        useDefaultCursor();
    }

    // loads file
    @Action
    public void loadFile() {
        ipb = new ElneVex(progressBar);
        ipb.setInText("Loading File...");
        ipb.update();
        int returnVal = fileChooserLoad.showOpenDialog(jTableDataSet);

        if (returnVal != JFileChooser.APPROVE_OPTION) {
            ipb.reset();
            return;
        }

        useWaitCursor();

        File f = fileChooserLoad.getSelectedFile();
        try {
            dm.add(dm.loadDatasetFromFile(f));
            ipb.reset();
            logger.info(String.format("Loaded %s", f));

        } catch (Exception e) {
            ipb.reset();
            JOptionPane.showMessageDialog(getFrame(), "Sorry, an error occured.");
            logger.warning(String.format("Error in Loading File: %s", e.toString()));
        }
        useDefaultCursor();
    }

    /**
     * Save to File
     */
    @Action
    public void saveFile() {

        ipb = new ElneVex(progressBar);
        ipb.setInText("Saving Dataset...");
        ipb.update();

        // Only the zip filter is offered, matching the ".zip" suffix enforced below.
        fileChooserSave.setAcceptAllFileFilterUsed(false);
        int returnVal = fileChooserSave.showSaveDialog(getFrame());

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            useWaitCursor();
            File fileName = fileChooserSave.getSelectedFile();

            // The check is case-insensitive: "run1" becomes "run1.zip" while "RUN1.ZIP" is kept as
            // is.
            if (!fileName.getName().toLowerCase().endsWith(".zip")) {
                fileName = new File(fileName.getAbsolutePath() + ".zip");
            }
            // ask to replace file

            if (fileName.exists()) {
                // Same choices as in exportFile: Yes deletes the old file first; No and Cancel
                // leave it and return.
                returnVal = JOptionPane.showConfirmDialog(getFrame(), "Replace existing file?");

                if (returnVal == JOptionPane.CANCEL_OPTION) {
                    ipb.reset();
                    useDefaultCursor();
                    return;
                } else if (returnVal == JOptionPane.NO_OPTION) {
                    // this is okay ...
                    ipb.reset();
                    useDefaultCursor();
                    return;
                } else {
                    // yes option
                    fileName.delete();
                }
            }

            try {
                getCurrentDataset().save(fileName);
                ipb.reset();
                JOptionPane.showMessageDialog(null, "Dataset successfully saved!", "Message", JOptionPane.INFORMATION_MESSAGE);
                logger.info(String.format("Saved %s to %s",
                        getCurrentDataset().getProcessName(), fileName.getAbsolutePath()));
            } catch (IOException e) {
                ipb.reset();
                JOptionPane.showMessageDialog(getFrame(), "Sorry, an error occured.");
                logger.warning(String.format("Error in Saving File: %s",
                        e.toString()));
            }
            useDefaultCursor();
        }
    }

    /**
     * Logs that the current dataset was distilled
     */
    @Action
    public void distill() {
        // Only writes a log entry naming the current dataset's process; no dataset is changed.
        logger.info(String.format("Distilled %s",
                getCurrentDataset().getProcessName()));
    }

    /**
     * Shows Add Process
     */
    @Action
    public void addProcess() {
        // The wait cursor covers the modal AddProcess dialog and is restored once setVisible
        // returns.
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Dataset d = getCurrentDataset();
        // With no tab selected an error message is shown instead of opening the dialog.
        if (d == null) {
            JOptionPane.showMessageDialog(jMenuItem_Open, "ERROR! No dataset");
        } else {
            // The dialog receives the tab index, the status-bar progress bar and the "global"
            // logger, so its messages reach the on-screen log and EDMLogs.txt.
            AddProcess ap = new AddProcess(getFrame(), true, d);
            ap.setCurrentIndex(tabbedPaneDataset.getSelectedIndex());
            ap.setProgressBar(progressBar);
            ap.setLogger(logger);
            ap.setVisible(true);
        }
        getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Action
    public void runProcessFile() {
        final ChooseLogTypeBox ltChooser = new ChooseLogTypeBox(getFrame()); // Create object for choose log file type
        ltChooser.setVisible(true);

        if (ltChooser.getLogType() != null) {
            // The process is read by ProcessManager from the chosen log type's string form and
            // runs on the dataset at the selected tab's index.
            process.Process p = ProcessManager.getInstance().readFile(ltChooser.getLogType().toString());
            p.setDataset(dm.get(tabbedPaneDataset.getSelectedIndex()));
            p.setProcessListener(new process.ProcessListener() {

                public void currentDatasetUpdated(process.Process p, Dataset s) {
                }

                // Datasets created by the process are added to the manager; updates to the current
                // dataset are ignored by this listener.
                public void newDatasetCreated(process.Process p, Dataset s) {
                    DatasetManager.getInstance().add(s);
                }

                public void processMessage(process.Process p, String message) {
                    logger.info("Process " + p.getProcessName() + ": " + message);
                }

                public void processCountReset(process.Process p, int numTasks) {
                }

                public void processUpdated(process.Process p, int taskIncrement) {
                }

                public void processStarted(process.Process p) {
                    // The progress bar switches to indeterminate mode when the process reports its
                    // start.
                    progressBar.setIndeterminate(true);
                    logger.info("Started process " + p.getProcessName());
                }

                public void processCompleted(process.Process p, Labeler labeller, Dataset d) {
                    logger.info("Process " + p.getProcessName() + " done");
                }

                public void processException(process.Process p, Throwable e) {
                    logger.info("Error " + p.getProcessName() + " " + e.getClass().getName());
                }
            });
            p.runProcessInThread();
        }
    }

    @Action
    public void append() {
        ipb = new ElneVex(progressBar);
        ipb.setInText("Appending File...");
        ipb.update();

        tabbedPaneDataset.setVisible(true); // Shows the dataset table
        final ChooseLogTypeBox ltChooser = new ChooseLogTypeBox(getFrame()); // Create object for choose file Type
        ltChooser.setVisible(true);

        if (ltChooser.getLogType() == null) {
            useDefaultCursor();
            ipb.reset();
            return;
        }
        if (ltChooser.getLogType() != null) {
            fileChooserImport.resetChoosableFileFilters();

            if (ltChooser.getLogType().toString().equals("CSV")) {
                FileNameExtensionFilter filter = new FileNameExtensionFilter(ltChooser.getLogType().toString(), "csv");
                fileChooserImport.setFileFilter(filter);
            } else {
                FileNameExtensionFilter filter = new FileNameExtensionFilter(ltChooser.getLogType().toString(), "txt");
                fileChooserImport.setFileFilter(filter);
            }
            int returnVal = fileChooserImport.showOpenDialog(jTableDataSet);

            if (returnVal != JFileChooser.APPROVE_OPTION) {
                ipb.reset();
                return;
            }

            //get the selected file
            final File file = fileChooserImport.getSelectedFile();
            if (file == null) {
                useDefaultCursor();
                ipb.reset();
                return;
            }
            // change the cursor
            useWaitCursor();

            try {
                // The file is opened twice: read feeds the CSVReader that reads the header, and r
                // is handed unread to addFileToDataset.
                FileReader r = new FileReader(file);
                FileReader read = new FileReader(file);
                // Separator and quote characters come from the chosen log type, so the header is
                // split the same way that type's files are split.
                CSVReader reader = new CSVReader(read, ltChooser.getLogType().separatorChar, ltChooser.getLogType().quoteChar);

                // An empty file makes readNext return null; Arrays.asList then throws, and the
                // catch below shows the generic error.
                List<String> columns = new ArrayList<String>(Arrays.asList(reader.readNext()));
                // List.equals needs the same names in the same order: header [time, user] against
                // columns [user, time] is rejected.
                if (columns.equals(getCurrentDataset().getColumns())) {
                    dm.addFileToDataset(r, getCurrentDataset(), Collections.<String>emptyList());
                    JOptionPane.showMessageDialog(getFrame(), "Appending complete", "Information", JOptionPane.INFORMATION_MESSAGE);

                } else {
                    JOptionPane.showMessageDialog(getFrame(), "Error! Columns didn't match", "Error Message", JOptionPane.ERROR_MESSAGE);
                }
                // Closing the CSVReader closes read; r is closed separately.
                reader.close();
                r.close();
            } catch (Exception e) {
                JOptionPane.showMessageDialog(getFrame(), "Sorry, an error occured.");
                logger.warning(String.format("Error in Import: %s", e.toString()));
            }

            // Posted to the event thread so the cursor and progress are reset after any queued
            // updates.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    ipb.reset();
                }
            });
        }
        useDefaultCursor();
    }

    @Action
    public void labeling() {
        try {
            Dataset d = getCurrentDataset();
            if (d instanceof DatasetLabeler) {
                LabelingBox lblBox = new LabelingBox(getFrame(), (DatasetLabeler) d);
                lblBox.setVisible(true);
            } else {
              
                LabelingSetUpBox lblSetUpBox = new LabelingSetUpBox(getFrame());
                // Clipped datasets offer their clip columns as label candidates; other datasets
                // offer their plain columns.
                if (d instanceof ClippedDataset) {
                    System.out.println(((ClippedDataset) getCurrentDataset()).getClipColumns());
                    lblSetUpBox.setLabelList(((ClippedDataset) getCurrentDataset()).getClipColumns());
                } else {
                    lblSetUpBox.setLabelList(getCurrentDataset().getColumns());
                }
                // Pre-fills the setup box with the template chosen on the last submitted setup.
                if (isTemplateSet) {
                    lblSetUpBox.loadTemplate(chosenTemplate);
                }

                lblSetUpBox.setVisible(true);
                // Both checks must pass: the box reports OK and was closed through its submit
                // button.
                if (lblSetUpBox.isOkay && lblSetUpBox.closeBySubmit()) {
                    chosenTemplate = lblSetUpBox.getLabelingTemp();   //gets template name
                    isTemplateSet = lblSetUpBox.usedTemplate();   //check if template is used    

                    //creates a labler   
                    DatasetLabeler labeler = new DatasetLabeler(d,
                            lblSetUpBox.getSelectedColumnIndex(),
                            lblSetUpBox.getlistOfLabels(),
                            lblSetUpBox.getLabelNames(),
                            lblSetUpBox.getParameters(),
                            lblSetUpBox.getSentence(),
                            lblSetUpBox.getLabelerName(),
                            getEmptyList(),
                            getEmptyList());
                    dm.add(labeler);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            logger.warning(String.format("Error in Labeling: %s", e.toString()));
        }
    }

    /**
     * Returns a new list holding one empty string, so its size is 1, not 0; each call makes a
     * separate list, so the two labeler arguments do not share one.
     */
    private List<String> getEmptyList() {   //function basically used for parameters
        List<String> emptyList = new ArrayList<String>();
        emptyList.add("");

        return emptyList;
    }

    @Action
    public void sampling() {
        SamplingBox samplingBox = new SamplingBox(getFrame());
        samplingBox.setJListModel(dm.get(tabbedPaneDataset.getSelectedIndex()).getColumns());
        samplingBox.setMaxSize(dm.get(tabbedPaneDataset.getSelectedIndex()).getRowCount());
        samplingBox.setVisible(true);
        if (samplingBox.isOkay() && samplingBox.getCloseBySubmit()) {
            Sampler sampler = null;

            if (samplingBox.getSamplingType().equals("Random")) {
                sampler = new NormalSampler(getCurrentDataset(), samplingBox.getRandomValue());
            } else if (samplingBox.getSamplingType().equals("Stratified")) {
                sampler = new StratifiedSampler(getCurrentDataset(), samplingBox.getStrataValue(), samplingBox.getSelectedColumnIndex());
            }

            dm.add(sampler.sample());
            logger.info(String.format("Sampled %s",
                    getCurrentDataset().getProcessName()));
        }
    }

    @Action
    public void clipping() {
        try {

            ClippingBox clippingBox = new ClippingBox(getFrame(), true);
            // showRowCount disables both clipping controls on clipped and labeler tabs, so this
            // list is normally a plain dataset's columns.
            clippingBox.setListColumns(getCurrentDataset().getColumns());
            clippingBox.setVisible(true);
            Clipper c = null;

            if (clippingBox.isOkay() && clippingBox.getCloseBySubmit()) {
                if (clippingBox.getClipType() == 0) // Size Clipping
                {
                    Dataset d = getCurrentDataset();

                    List<Integer> sortColumns = new ArrayList<Integer>();
                    // For getSortBy [2, 0] and getOrderBy [0, 1] the lists become sortColumns [2,
                    // 0] and sortOrders [ascending, descending], paired by position.
                    for (Integer columnIndex : clippingBox.getSortBy()) {
                        sortColumns.add(columnIndex);
                    }

                    List<Integer> sortOrders = new ArrayList<Integer>();
                    for (Integer orderIndex : clippingBox.getOrderBy()) {
                        // Order index 0 maps to ascending and any other index to descending, one
                        // entry per sort column.
                        sortOrders.add(orderIndex == 0 ? Dataset.SORT_ASCENDING : Dataset.SORT_DESCENDING);
                    }

                    // Size clipping takes the chosen index column, sort settings, the clip size
                    // and the onlyComplete flag; overlap is set on the clipper after construction.
                    c = new SizeClipper(d, clippingBox.getSelectedIndexColumnName(), sortColumns,
                            sortOrders, clippingBox.getClipSize(), clippingBox.onlyComplete());
                    ((SizeClipper) c).setAllowOverlap(clippingBox.getAllowOverlap());
                } else if (clippingBox.getClipType() == 1) {
                    List<Integer> sortColumns = new ArrayList<Integer>();
                    for (Integer columnIndex : clippingBox.getSortBy()) {
                        sortColumns.add(columnIndex);
                    }

                    List<Integer> sortOrders = new ArrayList<Integer>();
                    for (Integer orderIndex : clippingBox.getOrderBy()) {
                        sortOrders.add(orderIndex == 0 ? Dataset.SORT_ASCENDING : Dataset.SORT_DESCENDING);
                    }
                    
                    // Time clipping adds the chosen time column and the interval to the shared
                    // index column and sort settings.
                    c = new TimeClipper(getCurrentDataset(), clippingBox.getSelectedIndexColumnName(), sortColumns,
                            sortOrders, clippingBox.getTimeColumn(), clippingBox.getInterval());
                } else if (clippingBox.getClipType() == 2) {
                    List<Integer> sortColumns = new ArrayList<Integer>();
                    for (Integer columnIndex : clippingBox.getSortBy()) {
                        sortColumns.add(columnIndex);
                    }

                    List<Integer> sortOrders = new ArrayList<Integer>();
                    for (Integer orderIndex : clippingBox.getOrderBy()) {
                        sortOrders.add(orderIndex == 0 ? Dataset.SORT_ASCENDING : Dataset.SORT_DESCENDING);
                    }
                    
                    // Per-value clipping uses the chosen delta column in place of a size or
                    // interval.
                    c = new PerValueClipper(getCurrentDataset(), clippingBox.getSelectedIndexColumnName(), sortColumns,
                            sortOrders, clippingBox.getDeltaColumn());
                }

                if (c != null) {
                    // The clipped result joins the manager as a new dataset; the selected dataset
                    // itself is not changed.
                    dm.add(c.clip());

                    // The Add Process menu item follows the tab now selected, as in showRowCount,
                    // which keeps it off for clipped datasets.
                    jMenuItem_AddProcess.setEnabled(!(getCurrentDataset() instanceof ClippedDataset));
                    logger.info(String.format("Clipped %s",
                            getCurrentDataset().getProcessName()));
                }

            }
        } catch (Exception e) {
            // Any exception from the dialog or the clipper ends clipping with a warning; no
            // dataset is added.
            logger.warning(String.format("Error in Clipping: %s",
                    e.toString()));
        }
    }
}
