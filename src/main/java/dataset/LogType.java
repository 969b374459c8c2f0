/*
 * Describes a log format: its name, expected column names, the CSV separator and quote characters,
 * and a growing list of features. The shorter constructors default to a comma separator and a
 * double-quote character. DatasetManager reads both characters to set up its CSV reader.
 */
package dataset;

import features.Feature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LogType {
	String name;
	List<String> columns;
	List<Feature> features;

	public char separatorChar;
	public char quoteChar;

	public LogType(String name, List<String> columns) {
		this(name, columns, ',');
	}

	public LogType(String name, List<String> columns, char separatorChar) {
		this(name, columns, separatorChar, '"');
	}

	public LogType(String name, List<String> columns, char separatorChar,
			char quoteChar) {
		this.name = name;
		this.columns = columns;
		this.separatorChar = separatorChar;
		this.quoteChar = quoteChar;
		features = new ArrayList<Feature>();
	}

	public int getColumnCount() {
		return columns.size();
	}

	public String getName() {
		return name;
	}

	public List<String> getColumns() {
		return columns;
	}

	/**
	 * Extra entries in columnsToCheck are ignored, and an empty expected list always passes.
	 */
	public boolean checkColumns(List<String> columnsToCheck) {
		for (String column : columns)
			if (!columnsToCheck.contains(column))
				return false;
		return true;
	}

	public void addFeature(Feature f) {
		features.add(f);
	}

	public Collection<Feature> getFeatures() {
		return features;
	}

	public String toString() {
		return name;
	}
}
