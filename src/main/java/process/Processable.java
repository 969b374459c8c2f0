/*
 * Contract for a named, switchable step that takes a dataset and clip listener and returns a
 * dataset when run.
 */
package process;

import dataset.Dataset;

public interface Processable {
	public String getProcessName();
	public void setProcessName(String processName);
	public void setEnabled(boolean enabled);	
	public boolean isEnabled();	
	public void setDataset(Dataset dataset);
	public void setClipProcessedListener(ClipProcessedListener clipProcessedListener);
	public Dataset runInProcess();
}
