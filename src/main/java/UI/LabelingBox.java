/*
 * Runs a modal labeling dialog that steps through the clips of a DatasetLabeler, shows each clip's
 * data in a table and an optional sentence built from a template, and offers one row of answer
 * buttons per label name. A button click goes through setSelected into the inner ButtonManager,
 * which keeps one answer per row and enables the next button once every row is answered. Enter on
 * the keyboard does the same as that next button, and Escape closes the dialog. next writes the
 * answers, the labeler, a timestamp and the seconds elapsed since the first recorded timestamp to
 * the labeler, then loads the following clip with a fresh ButtonManager or disposes the dialog
 * after the last one. The dialog height is tracked in uiHeight and changed as rows are added and
 * as the sentence and dataset panels are hidden or shown.
 */
package UI;

import dataset.labeling.DatasetLabeler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * The dialog is modal, so the caller's setVisible call blocks until dispose runs after the last
 * clip, on Escape or when the window is closed.
 */
public final class LabelingBox extends javax.swing.JDialog {

	static final Font BUTTON_FONT = new Font(Font.DIALOG, Font.PLAIN, 16);
	static final Font TABLE_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 16);
	/**
	 * Added to the table font height to give the row height, and also used as the row margin.
	 */
	static final int ROW_GAP = 20;
	private String sentence;
	private List<String> parameters;
	private DatasetLabeler d;
	private List<String> listOfButtons;
	/**
	 * Outer index is the row (label name), inner index the button's column in that row;
	 * setSelected and next use these two indexes to find a button.
	 */
	private List<List<JButton>> buttonRows = new ArrayList<>();
	private ArrayList<JButton> buttons = new ArrayList<JButton>();
	/**
	 * The button picked most recently; it is null between clips until the first click on the new
	 * clip.
	 */
	private JButton selected;
	private KeyEventDispatcher keyEventDispatcher;
	/**
	 * Parsed from the labeler's first timestamp on the first call to next; elapsed times are
	 * measured from it.
	 */
	private Date firstDate;
	String diffInSec = "";
	String strFirstDate = "";
	/**
	 * Starting dialog size; createButtons adds 30 per row and the constructor adds 150 when there
	 * is a sentence, then updateUIInterface applies the result.
	 */
	int uiWidth = 769;
	int uiHeight = 320;
	/**
	 * Number of label rows, set by createButtons; every row must have an answer before next is
	 * enabled.
	 */
	private int numOfButtons = 0;
	private List<String> listLabelNames = new ArrayList<>();
	/**
	 * This manager is built while numOfButtons is still 0; the initial capacity only sizes the
	 * lists, which still grow as answers are added.
	 */
	ButtonManager bm = new ButtonManager(numOfButtons);

	public LabelingBox(java.awt.Frame parent) {
		// This constructor builds no answer buttons and sets no labeler, so next and getSentence
		// need the constructor that takes a DatasetLabeler.
		super(parent, true);
		initComponents();
		this.setLocationRelativeTo(parent);
	}
	int index = 0;

	/*
	 * action take place when user click on next button on the GUI.
	 * This will take user to the next sentence/clip to be labeled
	 * by check which button is get selected and record that answer,
	 * then reset the selected button to indicate user
	 * have to select one of the button as answer then calculate the
	 * time elapsed since the first labeled clip.
	 */
	private void next() throws ParseException {
		// Re-enables every button chosen for this clip, since each one was disabled when it was
		// clicked.
		for (JButton b : bm.getSelectedButtons()) {
			buttonRows.get(bm.getFirstIndex(b)).get(bm.getSecondIndex(b)).setEnabled(true);
		}
		// The same pattern both writes the timestamp and parses the first one back, so the two
		// must stay identical or the parse throws ParseException.
		SimpleDateFormat timeStamps = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		java.util.Calendar currentDate = java.util.Calendar.getInstance();
		String dateNow = timeStamps.format(currentDate.getTime());
		// The order of the label calls matters only as far as the labeler needs it; the timestamp
		// is recorded before getTimeStamp(0) is read below, so on the first clip the first
		// timestamp is the one just written.
		d.labelTimeStamp(dateNow);
		// Passes the last entry of the labeler's list as the labeler for this clip.
		d.labelLabeler(d.getLabeler(d.getLabeler().size() - 1));
		d.labelCurrent(bm.getAnswers());
		// On the first call the start date comes from the labeler's first stored timestamp rather
		// than from this dialog, so the elapsed time counts from whatever timestamp is stored
		// first.
		if (firstDate == null) {
			strFirstDate = d.getTimeStamp(0);
			firstDate = timeStamps.parse(strFirstDate);
		}
		java.util.Calendar unangtDate = java.util.Calendar.getInstance();
		firstDate = timeStamps.parse(strFirstDate);
		unangtDate.setTime(firstDate);
		// Both times are cut to whole seconds before subtracting; for example, a first timestamp
		// of 10:00:00 and a current time of 10:02:30.8 give 150. The format has no milliseconds,
		// so the first time is already whole seconds.
		long ans = (currentDate.getTimeInMillis() / 1000) - unangtDate.getTimeInMillis() / 1000;
		diffInSec = String.valueOf(ans);
		d.labelTimeElapsed(diffInSec);
		index++;
		next.setEnabled(false);
		// selected is only null here if next runs with no click on this clip, which the disabled
		// next button and the Enter check prevent.
		selected.setEnabled(true);
		selected = null;
		// After the last clip the dialog closes instead of advancing, which also removes the key
		// dispatcher.
		if (d.isLast()) {
			dispose();
			return;
		}
		// The labeler must move to the next clip before loadClip reads the current dataset and
		// index from it.
		d.next();
		loadClip();
		// Selecting row 0 comes before getSentence, which reads the selected row's values.
		jTable1.getSelectionModel().setSelectionInterval(0, 0);
		if (getSentence().isEmpty()) {
			panelSentence.setVisible(false);
			statusBot.setVisible(false);
		}
		// A fresh manager drops the previous clip's answers, so enableNext starts from zero rows
		// answered.
		bm = new ButtonManager(numOfButtons);

	}

	/*
	 * load and display the sound datasets
	 */
	private void loadClip() {
		// The title shows the labeler's current index and total size, for example 3/20.
		setTitle("Labeling: (Current clip /Total clips) " + d.getCurrentIndex() + "/" + d.getSize());
		// Replacing the model also drops the old selection, which is why callers select row 0
		// again afterwards.
		jTable1.setModel(new NarrowDatasetTableModel(d.getCurrentDataset(), d.getColumnsToDisplay()));
		TableColumnAdjuster tca = new TableColumnAdjuster(jTable1);
		tca.adjustColumns();
		jTable1.getTableHeader().setReorderingAllowed(false);
	}

	/*
	 * finding the correct row and column index where the button is 
	 * located at then store it inside
	 */
	private void setSelected(JButton b) {
		// finBtnIndex ends as the row whose button has the clicked button's name, and secIndex as
		// its position in that row; names are unique numbers across all rows, so exactly one
		// button matches.
		int btnIndex = 0;
		int finBtnIndex = 0;
		int secIndex = 0;
		for (List<JButton> btns : buttonRows) {
			for (JButton btn : btns) {
				if (btn.getName().equals(b.getName())) {
					finBtnIndex = btnIndex;
					secIndex = btns.indexOf(b);
				}
			}
			btnIndex++;
		}
		// Enabling the whole row brings back a button picked earlier in this row, so the user can
		// change the answer.
		for (JButton button : buttonRows.get(finBtnIndex)) {
			button.setEnabled(true);
		}
		// ButtonManager keeps at most one entry per row: a second pick in a row overwrites that
		// row's entry, and a first pick appends. Entries are therefore in the order rows were
		// first answered; getAnswers puts them back in row order.
		if (!bm.replaceAnswer(finBtnIndex, secIndex, b)) {
			bm.addButton(finBtnIndex, secIndex, b);
		}
		b.setEnabled(false);
		// After this, next is enabled only once every row holds an answer.
		selected = b;
		next.setEnabled(bm.enableNext());
	}

	/*
	 * this method takes a list of button labels and make them into
	 * buttons and place them on the appropriate row 
	 */
	public void createButtons(List<String> listOfButtons) {
		// Each entry of the list is one row of answers, given as comma-separated button texts.
		int noOfBtn = listOfButtons.size();
		numOfButtons = listOfButtons.size();
		int btnNumber = 0;
		// With a nonzero row count, GridLayout ignores the column count, so the label name panels
		// stack one per row.
		mainLabelNamePanel.setLayout(new GridLayout(noOfBtn, noOfBtn + 1));
		for (int row = 0; row < noOfBtn; row++) {
			// Each row adds 30 to the dialog height; for example, 3 rows raise it from 320 to 410.
			changeUiHeight("increase by", 30);
			// For example, "yes,no,maybe" gives three buttons in this row; text is split as is, so
			// spaces around commas stay in the labels.
			String[] buttonLabels = listOfButtons.get(row).split(",");
			// One grid row per label name, each holding that name's buttons, so the buttons
			// line up with their names.
			buttonsPanel.setLayout(new GridLayout(noOfBtn, 1));
			JPanel rowPanel = new JPanel(new GridLayout(1, buttonLabels.length));
			JButton button = new JButton();
			// A new list per row keeps each row's buttons separate inside buttonRows.
			buttons = new ArrayList<>();
			for (int col = 0; col < buttonLabels.length; col++) {
				btnNumber++;
				JPanel buttonPanel = new JPanel(new BorderLayout(2, 2));
				button = new JButton();
				button.setText(buttonLabels[col]);
				button.setToolTipText(buttonLabels[col]);
				button.setFont(BUTTON_FONT);
				// btnNumber counts across all rows, so with rows of 3 and 2 buttons the names are
				// "1" to "3" and then "4" and "5"; setSelected and ButtonManager find buttons by
				// these names.
				button.setName(Integer.toString(btnNumber));
				buttons.add(button);

				// The listener is added to the button just created, since it is the last one in
				// the row list.
				buttons.get(col).addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JButton b = (JButton) e.getSource();
						setSelected(b);
					}
				});
				buttonPanel.add(button, BorderLayout.CENTER);
				rowPanel.add(buttonPanel);
			}
			buttonsPanel.add(rowPanel);

			// row always equals the current size here, so this appends, and the outer index of
			// buttonRows is the row index used by setSelected and next.
			buttonRows.add(row, buttons);
			JPanel labelsPanel = new JPanel(new BorderLayout(2, 2));
			// listLabelNames needs at least as many names as there are rows, one name per row.
			JLabel label = new JLabel(listLabelNames.get(row), null, JLabel.CENTER);
			Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 16);
			label.setFont(font);
			labelsPanel.add(label, BorderLayout.CENTER);
			mainLabelNamePanel.add(labelsPanel);
		}
		buttonsPanel.setFocusable(true);
		buttonsPanel.setFocusTraversalKeysEnabled(true);
		// The dispatcher is registered with the global focus manager, so it sees keys before any
		// component in the dialog.
		keyEventDispatcher = new KeyEventDispatcher() {
			@Override
			public boolean dispatchKeyEvent(KeyEvent e) {
				if (e.getID() == KeyEvent.KEY_PRESSED) {
					// getKeyChar is compared with VK_ENTER and VK_ESCAPE because the Enter and
					// Escape characters have the same values as those key codes.
					int number = e.getKeyChar();
					if (number == KeyEvent.VK_ENTER) {
						// Enter acts like the next button, only when every row has an answer
						if (next.isEnabled()) {
							try {
								next();
							} catch (ParseException ex) {
								Logger.getLogger(LabelingBox.class.getName()).log(Level.SEVERE, null, ex);
							}
						}
					} else if (number == KeyEvent.VK_ESCAPE) {
						dispose();
					}
				}
				// Returning false lets the event continue to the focused component as usual.
				return false;
			}
		};
		// The dispatcher stays registered until dispose removes it.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyEventDispatcher);

	}

	@Override
	public void dispose() {
		// Removing the global dispatcher here stops it from reacting to keys after the dialog has
		// closed.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyEventDispatcher);
		super.dispose();
	}

	private String getSentence() {
		// Each call starts again from the template, so switching rows rebuilds the sentence
		// instead of replacing text in the old one.
		sentence = d.getTemplate();
		for (String param : parameters) {
			// For example, the template "A [animal] barks" with a column named animal holding
			// "dog" in the selected row gives "A dog barks".
			for (int column = 0; column < jTable1.getColumnCount(); column++) {
				if (param.equals(jTable1.getColumnName(column))) {
					// Every occurrence of "[param]", for a parameter that equals a column name, is
					// replaced with that column's value in the selected row. Cell values must be
					// Strings for this cast, and a row must be selected.
					sentence = sentence.replace("[" + param + "]", (String) jTable1.getValueAt(jTable1.getSelectedRow(), column));
				}
			}
		}
		// The text area always shows the latest sentence, even when it is empty and the panel is
		// hidden.
		txtSentence.setText(sentence);
		return sentence;
	}

	public LabelingBox(java.awt.Frame f, DatasetLabeler d) throws ParseException {
		super(f, true);
		initComponents();
		this.setLocationRelativeTo(f);
		// Both toggle buttons are kept out of focus so keyboard focus stays on the table and the
		// answer buttons.
		statusBot.setFocusable(false);
		statusBot2.setFocusable(false);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable1.setFont(TABLE_FONT);
		// Row height is the font height plus ROW_GAP, so a 16 point font row gets 20 extra pixels.
		jTable1.setRowHeight(getFontMetrics(TABLE_FONT).getHeight() + ROW_GAP);
		jTable1.setRowMargin(ROW_GAP);
		this.d = d;
		// The answer buttons and label names must be in place before loadClip, and the table needs
		// a selected row before getSentence runs.
		listOfButtons = d.getPossibleLabels();
		listLabelNames.addAll(this.d.getLabelName());
		createButtons(listOfButtons);
		loadClip();
		jTable1.getSelectionModel().setSelectionInterval(0, 0);
		parameters = d.getParameters();
		// An empty sentence hides both the sentence panel and its toggle button.
		if (getSentence().isEmpty()) {
			panelSentence.setVisible(false);
			statusBot.setVisible(false);
		}
		if (!"".equals(sentence)) {
			changeUiHeight("increase by", 150);
		}
		// Width comes from uiWidth and height from uiHeight. The height starts at 320, adds 30
		// per row and 150 when there is a sentence; for example, 3 rows with a sentence give 560.
		// This overrides the packed size from initComponents.
		this.setSize(new Dimension(uiWidth, uiHeight));
		// Painting straight away shows the new size before the dialog is shown.
		this.update(this.getGraphics());
		repaint();
	}

	/*
	 * keeps track of the selected button and answer of each row
	 */
	public class ButtonManager {

		/**
		 * The five lists are parallel: entry i holds one answered row's answer text, row index,
		 * column index, button name and button.
		 */
		private List<String> answers;
		private List<Integer> firstIndex;
		private List<Integer> secIndex;
		private List<String> btnName;
		private List<JButton> buttons;

		/**
		 * Capacity only presets list sizes; all lists start empty.
		 */
		private ButtonManager(Integer numOfButtons) {
			this.answers = new ArrayList<String>(numOfButtons);
			this.firstIndex = new ArrayList<Integer>(numOfButtons);
			this.secIndex = new ArrayList<Integer>(numOfButtons);
			this.btnName = new ArrayList<String>(numOfButtons);
			this.buttons = new ArrayList<JButton>(numOfButtons);
		}

		private void addAnswer(String answer) {
			answers.add(answer);
		}

		/**
		 * Adds a new entry for a row that has no answer yet; the caller checks with replaceAnswer
		 * first so a row never gets two entries.
		 */
		private void addButton(int firstIndex, int secIndex, JButton b) {
			this.firstIndex.add(firstIndex);
			this.secIndex.add(secIndex);
			buttons.add(b);
			btnName.add(b.getName());
			addAnswer(b.getText());
		}

		/**
		 * Finds the entry for this row and overwrites its column, button, name and answer; returns
		 * false when the row has no entry yet.
		 */
		private boolean replaceAnswer(int index, int secIndex, JButton b) {
			if (firstIndex.contains(index)) {
				int indexOfAns = firstIndex.indexOf(index);
				firstIndex.set(indexOfAns, index);
				this.secIndex.set(indexOfAns, secIndex);
				buttons.set(indexOfAns, b);
				btnName.set(indexOfAns, b.getName());
				answers.set(indexOfAns, b.getText());
				return true;
			}
			return false;
		}

		/**
		 * Counts entries, not clicks, so changing an answer in a row that already has one does not
		 * count twice.
		 */
		private boolean enableNext() {
			if (bm.buttons.size() == numOfButtons) {
				return true;
			}
			return false;
		}

		/**
		 * Returns the row and column of a selected button, looked up by its name.
		 */
		private List<Integer> getIndexes(JButton b) {
			int index = btnName.indexOf(b.getName());
			List<Integer> indexes = new ArrayList<>();
			indexes.add(firstIndex.get(index));
			indexes.add(secIndex.get(index));
			return indexes;
		}

		/**
		 * The button must be in this manager, which holds for the buttons returned by
		 * getSelectedButtons; a missing name gives index -1.
		 */
		private Integer getFirstIndex(JButton b) {
			return firstIndex.get(btnName.indexOf(b.getName()));
		}

		private Integer getSecondIndex(JButton b) {
			return secIndex.get(btnName.indexOf(b.getName()));
		}

		/**
		 * The answers in label-name order, whatever order the rows were answered in.
		 */
		private List<String> getAnswers() {
			// For example, rows answered in the order 2, 0, 1 with answers C, A, B give [C, A, B],
			// and the loop rewrites it to [A, B, C]. Every row index must be below the number of
			// answers, which holds once every row is answered.
			List<String> ordered = new ArrayList<String>(answers);
			for (int i = 0; i < answers.size(); i++) {
				ordered.set(firstIndex.get(i), answers.get(i));
			}
			return ordered;
		}

		private String getAnswer(int index) {
			return answers.get(index);
		}

		/**
		 * Returns the live list rather than a copy.
		 */
		private List<JButton> getSelectedButtons() {
			return buttons;
		}

	}

	/**
	 * Builds the fixed part of the dialog: a hide toggle, the sentence area, a second hide toggle,
	 * the dataset table and a bottom strip with label names, answer buttons and the next button.
	 */
	private void initComponents() {

		panelSentence = new javax.swing.JPanel();
		jScrollPane2 = new javax.swing.JScrollPane();
		txtSentence = new javax.swing.JTextArea();
		statusBot2 = new javax.swing.JButton();
		panelDataset = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		jTable1 = new javax.swing.JTable();
		statusBot = new javax.swing.JButton();
		buttonsPanel = new javax.swing.JPanel();
		next = new javax.swing.JButton();
		mainLabelNamePanel = new javax.swing.JPanel();

		// Closing the window calls dispose, which also removes the key dispatcher.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setName("Form"); // NOI18N
		setResizable(false);

		panelSentence.setName("panelSentence"); // NOI18N

		jScrollPane2.setName("jScrollPane2"); // NOI18N

		txtSentence.setColumns(20);
		txtSentence.setEditable(false);
		txtSentence.setLineWrap(true);
		txtSentence.setRows(5);
		txtSentence.setName("txtSentence"); // NOI18N
		jScrollPane2.setViewportView(txtSentence);

		javax.swing.GroupLayout panelSentenceLayout = new javax.swing.GroupLayout(panelSentence);
		panelSentence.setLayout(panelSentenceLayout);
		panelSentenceLayout.setHorizontalGroup(
				panelSentenceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(panelSentenceLayout.createSequentialGroup().addContainerGap()
								.addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 787, Short.MAX_VALUE)
								.addContainerGap()));
		panelSentenceLayout.setVerticalGroup(
				panelSentenceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(panelSentenceLayout.createSequentialGroup().addContainerGap()
								.addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addContainerGap(23, Short.MAX_VALUE)));

		statusBot2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/UI/resources/hide.png"))); // NOI18N
		statusBot2.setName("statusBot2"); // NOI18N
		statusBot2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				statusBot2ActionPerformed(evt);
			}
		});

		panelDataset.setName("panelDataset"); // NOI18N

		jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setName("jScrollPane1"); // NOI18N

		// Placeholder model that loadClip replaces with the current clip's data.
		jTable1.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null },
						{ null, null, null, null } },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		jTable1.setName("jTable1"); // NOI18N
		jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTable1MouseClicked(evt);
			}
		});
		jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(java.awt.event.KeyEvent evt) {
				jTable1KeyReleased(evt);
			}
		});
		jScrollPane1.setViewportView(jTable1);

		javax.swing.GroupLayout panelDatasetLayout = new javax.swing.GroupLayout(panelDataset);
		panelDataset.setLayout(panelDatasetLayout);
		panelDatasetLayout.setHorizontalGroup(
				panelDatasetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(panelDatasetLayout.createSequentialGroup().addContainerGap()
								.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 787, Short.MAX_VALUE)
								.addContainerGap()));
		panelDatasetLayout.setVerticalGroup(
				panelDatasetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(panelDatasetLayout.createSequentialGroup()
								.addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 188,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		statusBot.setIcon(new javax.swing.ImageIcon(getClass().getResource("/UI/resources/hide.png"))); // NOI18N
		statusBot.setName("statusBot"); // NOI18N
		statusBot.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				statusBotActionPerformed(evt);
			}
		});

		buttonsPanel.setAutoscrolls(true);
		buttonsPanel.setName("buttonsPanel"); // NOI18N
		buttonsPanel.setPreferredSize(new java.awt.Dimension(300, 124));

		javax.swing.GroupLayout buttonsPanelLayout = new javax.swing.GroupLayout(buttonsPanel);
		buttonsPanel.setLayout(buttonsPanelLayout);
		buttonsPanelLayout.setHorizontalGroup(buttonsPanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 579, Short.MAX_VALUE));
		buttonsPanelLayout.setVerticalGroup(buttonsPanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 54, Short.MAX_VALUE));

		next.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
		// The text of the next button comes from the UI/Bundle resource bundle under
		// LabelingBox.next.text.
		ResourceBundle bundle = ResourceBundle.getBundle("UI/Bundle"); // NOI18N
		next.setText(bundle.getString("LabelingBox.next.text")); // NOI18N
		next.setEnabled(false);
		next.setName("next"); // NOI18N
		next.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				nextActionPerformed(evt);
			}
		});

		mainLabelNamePanel.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
		mainLabelNamePanel.setName("mainLabelNamePanel"); // NOI18N

		javax.swing.GroupLayout mainLabelNamePanelLayout = new javax.swing.GroupLayout(mainLabelNamePanel);
		mainLabelNamePanel.setLayout(mainLabelNamePanelLayout);
		mainLabelNamePanelLayout.setHorizontalGroup(mainLabelNamePanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 100, Short.MAX_VALUE));
		mainLabelNamePanelLayout.setVerticalGroup(mainLabelNamePanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 54, Short.MAX_VALUE));

		// The vertical order is sentence toggle, sentence panel, dataset toggle, dataset panel,
		// then label names, answer buttons and the next button side by side.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																.addGroup(layout
																		.createSequentialGroup()
																		.addGap(10, 10, 10).addComponent(
																				mainLabelNamePanel,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(buttonsPanel,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				579, Short.MAX_VALUE)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(next,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				102, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addComponent(panelDataset, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(panelSentence, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(statusBot, javax.swing.GroupLayout.PREFERRED_SIZE, 20,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(statusBot2, javax.swing.GroupLayout.PREFERRED_SIZE, 20,
										javax.swing.GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addComponent(statusBot).addGap(10, 10, 10)
						.addComponent(panelSentence, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(statusBot2)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(panelDataset, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(buttonsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
								.addComponent(next, javax.swing.GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
								.addComponent(mainLabelNamePanel, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));

		// The packed size is replaced later by the fixed size that updateUIInterface applies.
		pack();
	}
	/**
	 * 0 while the dataset table is shown and 1 while it is hidden.
	 */
	int click2 = 0;

	/*
	 * button to hide and show datasets table in the main UI
	 */
	private void statusBot2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_statusBot2ActionPerformed
		// Hiding takes 200 off the height and showing adds it back, so repeated toggles keep the
		// height stable.
		if (click2 == 0) {
			changeUiHeight("decrease by", 200);
			panelDataset.setVisible(false);
			statusBot2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/UI/resources/show.png")));
			click2++;
		} else if (click2 == 1) {
			changeUiHeight("increase by", 200);
			panelDataset.setVisible(true);
			statusBot2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/UI/resources/hide.png")));
			click2 = 0;
		}
		updateUIInterface();
	}//GEN-LAST:event_statusBot2ActionPerformed

	/**
	 * Any action other than "decrease by" increases the height.
	 */
	private void changeUiHeight(String action, int size) {
		if (action.equals("decrease by")) {
			uiHeight -= size;
		} else {
			uiHeight += size;
		}
		updateUIInterface();
	}

	/**
	 * Applies uiWidth and uiHeight and paints right away.
	 */
	private void updateUIInterface() {
		this.setSize(new Dimension(uiWidth, uiHeight));
		this.update(this.getGraphics());
		repaint();
	}
	/**
	 * 0 while the sentence panel is shown and 1 while it is hidden; hiding takes 140 off the
	 * height.
	 */
	int click = 0;

	private javax.swing.JPanel buttonsPanel;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JTable jTable1;
	private javax.swing.JPanel mainLabelNamePanel;
	private javax.swing.JButton next;
	private javax.swing.JPanel panelDataset;
	private javax.swing.JPanel panelSentence;
	private javax.swing.JButton statusBot;
	private javax.swing.JButton statusBot2;
	private javax.swing.JTextArea txtSentence;

	/*
	 * button - used to hide and show sentence box in the main UI
	 */
	private void statusBotActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_statusBotActionPerformed
		if (click == 0) {
			changeUiHeight("decrease by", 140);
			panelSentence.setVisible(false);
			statusBot.setIcon(new javax.swing.ImageIcon(getClass().getResource("/UI/resources/show.png")));
			click++;
		} else if (click == 1) {
			changeUiHeight("increase by", 140);
			panelSentence.setVisible(true);
			statusBot.setIcon(new javax.swing.ImageIcon(getClass().getResource("/UI/resources/hide.png")));
			click = 0;
		}
	}//GEN-LAST:event_statusBotActionPerformed

	/*
	 * when user navigated through table with arrow key,
	 * this method will get called to update the sentence
	 */
	private void jTable1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable1KeyReleased
		// The arrow keys VK_LEFT, VK_UP, VK_RIGHT and VK_DOWN have consecutive codes, and they
		// move the table selection.
		if (evt.getKeyCode() >= KeyEvent.VK_LEFT && evt.getKeyCode() <= KeyEvent.VK_DOWN) {
			getSentence();
		}

	}//GEN-LAST:event_jTable1KeyReleased

	/**
	 * A click can select another row, so the sentence is rebuilt from that row's values.
	 */
	private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
		getSentence();
	}//GEN-LAST:event_jTable1MouseClicked

	/**
	 * A timestamp that fails to parse is logged and the dialog stays on the current clip.
	 */
	private void nextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nextActionPerformed
		try {
			next();
		} catch (ParseException ex) {
			Logger.getLogger(LabelingBox.class.getName()).log(Level.SEVERE, null, ex);
		}
	}//GEN-LAST:event_nextActionPerformed

}
