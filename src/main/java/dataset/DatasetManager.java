/*
 * Keeps the application-wide list of datasets and builds datasets from a CSV file, from a
 * directory tree of CSV files, or from a saved dataset folder or archive. Every loading path ends
 * in the Reader-based addFileToDataset, which maps each CSV header onto the dataset's columns and
 * appends non-empty rows. For directory trees, recurseDirectory samples names at each depth so a
 * MakeDatasetCallback can name one column per level. recurseDirectoryAndAdd then prefixes every
 * row with the names along its path. Changes to the list reach Observers as strings such as "add3"
 * or "del0".
 */
package dataset;

import au.com.bytecode.opencsv.CSVReader;

import dataset.clipping.VectorClippedDataset;
import dataset.labeling.DatasetLabeler;

import de.schlichtherle.truezip.file.TFile;
import de.schlichtherle.truezip.file.TFileReader;

import elneVex.ElneVex;

import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;
import java.util.logging.Logger;

public final class DatasetManager extends Observable {
	private static DatasetManager instance = null;

	/**
	 * Created lazily on the first call; every caller then shares the same list of datasets.
	 */
	public static DatasetManager getInstance() {
		if (instance == null)
			instance = new DatasetManager();

		return instance;
	}
	
	/**
	 * Holds the last ElneVex passed to makeDatasetFromFile.
	 */
	public ElneVex ipb;

	Logger logger = Logger.getLogger("global");

	/**
	 * A dataset's position in this list is the id used by get, delete and the observer messages.
	 */
	List<Dataset> datasets;

	/**
	 * Path of the most recent plain file read; archive entries read through TFile do not update
	 * it.
	 */
	private File currentFile;

	private DatasetManager() {
		datasets = new ArrayList<Dataset>();
	}

	public Dataset get(int i) {
		return datasets.get(i);
	}

	public int getRowCount() {
		return datasets.size();
	}

	/**
	 * Observable sends nothing unless setChanged comes first. With two datasets already held,
	 * observers get "add2" and 2 is returned.
	 */
	public int add(Dataset d) {
		datasets.add(d);
		setChanged();
		notifyObservers("add" + (datasets.size() - 1));
		return datasets.size() - 1;
	}

	/**
	 * Same as add, but first passes the dataset's row count to pb.update.
	 */
	public int add(Dataset d, ElneVex pb) {
		pb.update(d.getRowCount());
		datasets.add(d);
		setChanged();
		notifyObservers("add" + (datasets.size() - 1));
		return datasets.size() - 1;
	}

	/**
	 * Observers get "del"+id while the dataset is still in the list, so they can still look it up;
	 * after removal, later datasets shift down one index.
	 */
	public void delete(int id) {
		setChanged();
		notifyObservers("del" + id);
		datasets.remove(id);
	}

	/**
	 * Every dataset built here is a VectorDataset; its LogType supplies the CSV separator and
	 * quote characters.
	 */
	private Dataset constructDataset(LogType l, String name) {
		return new VectorDataset(l, name);
	}

	public Dataset makeEmptyDataset(String name) {
		return constructDataset(LogTypeManager.CSV, name);
	}

	/**
	 * A directory is sampled first so the callback can name one column per nesting level; a null
	 * answer cancels and returns null. Those columns are added before any CSV is read. The result
	 * is not put in the manager's list; callers use add for that.
	 */
	public Dataset makeDatasetFromFile(LogType l, File f,
			MakeDatasetCallback c, ElneVex pb) throws IOException {
		ipb = pb;
		Dataset d = constructDataset(l, f.getName());
		if (f.isFile()) {
			addFileToDataset(f, d, Collections.<String> emptyList());
		} else {
			List<String> newColumns = c.askColumnInput(recurseDirectory(f));
			if (newColumns == null)
				return null;
			for (String newColumn : newColumns)
				d.addColumn(Collections.<String> emptyList(), newColumn);
			this.recurseDirectoryAndAdd(f, d, newColumns);
		}
		return d;
	}

	public Dataset loadDatasetFromFile(File f) throws IOException {
		TFile mainProp = new TFile(f, "main.properties");
		TFile labelProp = new TFile(f, "labeling.properties");
		boolean isClipped = false;
		boolean isLabeler = labelProp.exists();

		// MAIN PROPERTIES
		if (mainProp.exists()) {
			Properties p = new Properties();
			TFileReader fr = new TFileReader(mainProp);
			p.load(fr);
			fr.close();
			// A missing main.properties, or any value other than exactly "true", loads main.csv as
			// a plain dataset.
			isClipped = p.getProperty("is_clipped", "false").equals("true");
		}
		Dataset d = null;

		if (!isClipped) {
			d = constructDataset(LogTypeManager.CSV, f.getName());
			addFileToDataset(new TFile(f, "main.csv"), d);
		} else {
			VectorClippedDataset cd = new VectorClippedDataset(
					LogTypeManager.CSV, f.getName());
			addFileToDataset(new TFile(f, "main.csv"), cd);
			// In a clipped dataset, column 0 of each main.csv row names a clip whose rows are
			// stored in a file of that name plus ".csv" beside it.
			for (int i = 0; i < cd.getRowCount(); i++) {
				String clipName = cd.get(i, 0);
				Dataset clip = constructDataset(LogTypeManager.CSV, clipName);
				addFileToDataset(new TFile(f, clipName + ".csv"), clip);
				cd.loadClip(clipName, clip);
			}
			d = cd;
		}
		if (d != null && isLabeler) {

			// LABELING PROPERTIES
			Properties p = new Properties();
			TFileReader fr = new TFileReader(labelProp);
			p.load(fr);
			fr.close();
			// hasNextInt stops at the first token that is not an integer, so "0,2,x,3" yields [0,
			// 2].
			Scanner sc = new Scanner(p.getProperty("columnsToDisplay"));
			sc.useDelimiter(",");
			List<Integer> columnsToDisplay = new ArrayList<Integer>();
			while (sc.hasNextInt()) {
				columnsToDisplay.add(sc.nextInt());
			}
			sc = new Scanner(p.getProperty("parameters"));
			sc.useDelimiter(",");
			List<String> parameters = new ArrayList<String>();
			while (sc.hasNext()) {
				parameters.add(sc.next());
			}
			String templates = p.getProperty("template");
			sc = new Scanner(p.getProperty("labelNames"));
			sc.useDelimiter(",");
			List<String> labelName = new ArrayList<String>();
			while (sc.hasNext()) {
				labelName.add(sc.next());
			}
			// Each of the three optional text files gives one trimmed entry per line; a missing
			// file leaves its list empty.
			List<String> labeler = new ArrayList<String>();
			TFile labelerFile = new TFile(f, "labeler.txt");
			if (labelerFile.exists()) {
				fr = new TFileReader(labelerFile);
				sc = new Scanner(fr);
				while (sc.hasNextLine()) {
					labeler.add(sc.nextLine().trim());
				}
				fr.close();
			}
			List<String> timeStamp = new ArrayList<String>();
			TFile timeStampFile = new TFile(f, "timeStamp.txt");
			if (timeStampFile.exists()) {
				fr = new TFileReader(timeStampFile);
				sc = new Scanner(fr);
				while (sc.hasNextLine()) {
					timeStamp.add(sc.nextLine().trim());
				}
				fr.close();
			}
			List<String> timeElapsed = new ArrayList<String>();
			TFile timeElapsedFile = new TFile(f, "timeElapsed.txt");
			if (timeElapsedFile.exists()) {
				fr = new TFileReader(timeElapsedFile);
				sc = new Scanner(fr);
				while (sc.hasNextLine()) {
					timeElapsed.add(sc.nextLine().trim());
				}
				fr.close();
			}

			// Unlike the other lists, these are slash-separated: "yes/no" gives [yes, no].
			sc = new Scanner(p.getProperty("possibleLabels"));
			sc.useDelimiter("/");
			List<String> possibleLabels = new ArrayList<String>();
			while (sc.hasNext()) {
				possibleLabels.add(sc.next());
			}

			DatasetLabeler ld = new DatasetLabeler(d, columnsToDisplay,
					possibleLabels, labelName, parameters, templates, labeler,
					timeStamp, timeElapsed);

			// Each line of labels.txt becomes one list of comma-split values, passed to the
			// labeler in file order.
			TFile labelFile = new TFile(f, "labels.txt");
			if (labelFile.exists()) {
				fr = new TFileReader(labelFile);
				sc = new Scanner(fr);
				List<List<String>> labels = new ArrayList<List<String>>();
				while (sc.hasNextLine()) {
					List<String> label = new ArrayList<String>();
					String labelString = sc.nextLine().trim();
					String[] labelarray = labelString.split(",");
					for (String s : labelarray)
						label.add(s);
					labels.add(label);
				}
				ld.loadLabels(labels);
				fr.close();
			}

			// The labeler wraps the loaded dataset and is returned in its place.
			d = ld;
		}
		return d;
	}

	/**
	 * Archive-aware variant used by loadDatasetFromFile; it closes the reader after loading.
	 */
	private boolean addFileToDataset(TFile f, Dataset d) throws IOException {
		TFileReader fr = new TFileReader(f);
		boolean val = addFileToDataset(fr, d, Collections.<String> emptyList());
		fr.close();
		return val;
	}

	private boolean addFileToDataset(File f, Dataset d,
			List<String> extraColumns) throws IOException {
		currentFile = new File(f.getPath());
		FileReader fr = new FileReader(f);
		boolean val = addFileToDataset(fr, d, extraColumns);
		fr.close();
		return val;
	}

	/**
	 * The first CSV record is the header, and any header name the dataset lacks becomes a new
	 * column. Each later row starts as a copy of extraColumns. Every field is then written at its
	 * column's index, and the row grows with nulls as needed. For example, with columns user, a, b
	 * at indexes 0 to 2, extraColumns [alice] and header a,b, the record 1,2 gives [alice, 1, 2].
	 */
	public boolean addFileToDataset(Reader r, Dataset d, List<String> extraColumns) throws IOException {
		CSVReader reader = new CSVReader(r, d.getLogType().separatorChar,
				d.getLogType().quoteChar);
		List<String> columns = new ArrayList<String>(
				Arrays.asList(reader.readNext()));
		for (String column : columns)
			if (!d.hasColumn(column)) {
				d.addColumn(column);
			}

		String[] input = null;
		while ((input = reader.readNext()) != null) {
			// Stays true only if every field is an empty string, and such rows are dropped.
			boolean isEmpty = true;

			// rows with more fields than the header are skipped
			if (input.length <= columns.size()) {
				List<String> row = new ArrayList<String>(extraColumns);
				for (int z = 0; z < input.length; z++) {
					if (!input[z].isEmpty()) {
						isEmpty = false;
					}
					String column = columns.get(z);
					int index = d.getColumnIndex(column);
					while (index >= row.size())
						row.add(null);
					row.set(index, input[z]);
	
				}
				if (!isEmpty) {
					// Pads the row to the dataset's full width so short records still have an
					// entry for every column.
					for (int i = row.size(); i < d.getColumnCount(); i++)
						row.add(null);
					d.addRow(row);
				}
			}
		}

		// Returns true on every path that does not throw.
		return true;
	}

	/**
	 * Returns one set per depth below f, holding names of the files and directories found at that
	 * depth.
	 */
	private List<Set<String>> recurseDirectory(File f) {
		List<Set<String>> directories = new ArrayList<Set<String>>();
		recurseDirectory(f, directories, 0);
		return directories;
	}

	private void recurseDirectory(File f, List<Set<String>> directories,
			int level) {
		Set<String> files = null;
		if (directories.size() == level) {
			files = new HashSet<String>();
			directories.add(files);
		} else {
			files = directories.get(level);
		}
		// Names are capped at four per depth, shared by all directories at that depth, so the
		// callback gets a small sample rather than a full listing.
		for (File file : f.listFiles()) {
			if (files.size() >= 4)
				break;
			files.add(file.getName());
		}

		File[] subdirectories = f.listFiles(new FileFilter() {
			public boolean accept(File pathname) {
				return pathname.isDirectory();
			}
		});
		for (File sub : subdirectories)
			recurseDirectory(sub, directories, level + 1);
	}

	private List<String> recurseDirectoryAndAdd(File f, Dataset d,
			List<String> columns) throws IOException {
		List<String> invalidFiles = new ArrayList<String>();
		String[] labels = new String[columns.size()];
		// Files directly inside f are at depth 0.
		recurseDirectoryAndAdd(f, d, 0, labels, columns, invalidFiles);
		return invalidFiles;
	}

	public interface MakeDatasetCallback {
		public List<String> askColumnInput(List<Set<String>> directories);
	}

	private void recurseDirectoryAndAdd(File f, Dataset d, int level,
			String[] labels, List<String> columns, List<String> invalidFiles)
			throws IOException {

		// labels[level] names the file at this depth, so a row's leading values are its path below
		// the root. With columns [user, file], root/alice/s1.csv gives rows starting [alice,
		// s1.csv]. Files at depth level need level < columns.size() to fit in labels.
		for (File file : f.listFiles(fileFilter)) {
			labels[level] = file.getName();
			if (!addFileToDataset(file, d, Arrays.asList(labels))) {
				logger.warning("Invalid file: " + file.getAbsolutePath());
				invalidFiles.add(file.getAbsolutePath());
			}
		}
		File[] subdirectories = f.listFiles(directoryFilter);
		for (File sub : subdirectories) {
			labels = Arrays.copyOf(labels, labels.length);
			// Files found inside this subdirectory carry its name at position level.
			labels[level] = sub.getName();
			recurseDirectoryAndAdd(sub, d, level + 1, labels, columns,
					invalidFiles);
		}
	}

	private static FileFilter directoryFilter = new FileFilter() {
		public boolean accept(File pathname) {
			return pathname.isDirectory();
		}
	};

	private static FileFilter fileFilter = new FileFilter() {
		public boolean accept(File f) {
			return f.isFile();
		}
	};
}
