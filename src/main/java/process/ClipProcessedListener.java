package process;

import java.util.List;

/**
 * Process supplies an implementation only for clip-level features. clipProcessed then arrives once
 * per clip, in clip-map order, and is followed by one clipProcessingDone.
 */
public interface ClipProcessedListener
{
	/**
	 * this method should be called after processing is finished for each clip.
	 * the processor can use these values to compute what it needs and then call
	 * clipProcessingDone() when it finishes in order to produce the completed
	 * data object The List contains the set of processed values for the given
	 * clip. The list is indexed based on the columns in the data object and
	 * contains the rows for the given clip.
	 * 
	 * @param listOfColumnRows - the list of row values for the clip based on the columns
	 * from the metadata
	 */
	public void clipProcessed(List<List<String>> listOfColumnRows);

	/**
	 * Method should be called after clipProcessed() has been called for all
	 * clips in the dataset.
	 */
	public void clipProcessingDone();
}
