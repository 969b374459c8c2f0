package dataset.labeling;

import dataset.Dataset;

import java.util.List;

import org.simpleframework.xml.Root;

import process.Processable;

@Root
/**
 * Classes implementing this should be able to label a dataaset.
 * An example of this is going through each clip in a dataset
 * and labeling the column of the dataset based on what the phoneme's contents are.
 */
public interface Labeler extends Processable {
	
	/**
	 * Gets the label on the current phone/clip being labeled.
	 */
	public List<String> getCurrentLabel();
	
	public List<Integer> getColumnsToDisplay();
	
	public List<List<String>> getLabels();
	
	public List<String>	getTimeElapsed();
	
	public List<String>	getTimeStamp();
	
	public List<String> getPossibleLabels();
	
	/**
	 * Gets the start index of the phone currently being displayed.
	 * This is what gets highlighted for displaying.
	 */
	public int getCurrentIndex();
	
	
	/**
	 *This should return the size, ie how many times can we "next()"
	 *This should be the size of the underlying collection i.e. number of clips in dataset
	 *or number of samples in soundclip.
	 */
	public int getSize();
	/**
	 * Puts a label at the index specified.
	 */
	public void label(int index, String s);
	
	
	public void timeStamp(int index, String s);
	
	public void timeElapsed(int index, String s);
	
	/**
	 * Is true if this is the first in the dataset/soundclip
	 */
	
	public boolean isFirst();
	/**
	 * Is true if this is the last in the dataset/soundclip
	 */
	
	public boolean isLast();
	/**
	 * Puts a label to the current thing being labeled.
	 */
	public void labelCurrent(String s);
	
	public void labelLabeler(String s);
	
	public List<String> getLabelers();

	public void labelTimeStamp(String s);

	public void labelTimeElapsed(String s);

	/**
	 * Chooses the next thing to label.
	 */
	public void next();
	/**
	 * Declared alongside next() and prev(); how an entry counts as unlabeled is up to each
	 * implementation.
	 */
	public void nextUnlabeled();
	
	/**
	 * Chooses the previous thing to label.
	 */
	
	public void prev();
	public void previousUnlabeled();

	/**
	 * Gets the currently loaded dataset.
	 */
	public Dataset getCurrentDataset();
	
	/**
	 * Counterpart of label(int, String) and labelCurrent(String); the scope of what is cleared is
	 * up to each implementation.
	 */
	public void clearLabels();
	
	public List<String> getParameters();
	
	public String getTemplate();
	

}
