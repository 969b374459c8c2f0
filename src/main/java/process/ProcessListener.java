package process;

import dataset.Dataset;
import dataset.labeling.Labeler;

/**
 * Listens for process
 */
public interface ProcessListener
{
	/**
	 * The current work dataset has changed.
	 * 
	 * @param p - the process executing
	 * @param ds - the current work set
	 */
	public void currentDatasetUpdated(Process p, Dataset ds);
	
	/**
	 * A new dataset has been created.
	 * 
	 * @param p - the process executing
	 * @param ds - the current work set
	 */
	public void newDatasetCreated(Process p, Dataset ds);

	/**
	 * Reset the process count. This is useful for when a sub process needs to 
	 * take over for a specific run. 
	 * 
	 * @param p
	 * @param count
	 */
	public void processCountReset(Process p, int count);
	
	/**
	 * Update the process with a given increment amount
	 * 
	 * @param increment - the amount to update the process by, this will 
	 * be added to the current value.
	 */
	public void processUpdated(Process p, int increment);
	
	/**
	 * This message should update the processes green screen
	 */
	public void processMessage(Process p, String message);
	
	/**
	 * The process has started
	 */
	public void processStarted(Process p);
	
	/**
	 * Work for this process is done
	 */
	public void processCompleted(Process p, Labeler labeler, Dataset ds);
	
	/**
	 * An exception has occurred
	 */
	public void processException(Process p, Throwable error);
}
