package process;

import dataset.Dataset;
import dataset.clipping.ClippedDataset;
import dataset.clipping.VectorClippedDataset;
import dataset.labeling.Labeler;
import dataset.sampling.Sampler;

import features.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * A process contains a list of other processes to run on a data set
 */
public class Process implements Processable 
{
	@Attribute(name="class", empty="", required=false)
	private String className = getClass().getName();
	@Attribute(name="name", empty="", required=false)
	protected String name = "Empty "+getClass().getSimpleName(); 
	@ElementList
	protected List<String> initialInputColumns = new ArrayList<String>();
	@ElementList
	protected List<Processable> processList = new ArrayList<Processable>();
	@Element(required=false)
	protected Labeler labeler;

	// NOT SAVED
	private ProcessListener processListener;
	private Dataset dataset;
	private volatile boolean cancel;
	/**
	 * Non-null only while a background run is active. A second call during a run throws.
	 */
	private Thread runner;
	/**
	 * Not serialized and false by default, so a Process nested in another is skipped by its parent
	 * until setEnabled(true).
	 */
	private boolean enabled;
	
	public Process()
	{
	}

	public Dataset getDataset()
	{
		return dataset;
	}
	
	public void setInitialInputColumns(List<String> list)
	{
		this.initialInputColumns = list;
	}
	
	public List<String> getInitialInputColumns()
	{
		return this.initialInputColumns;
	}
	
	public void setDataset(Dataset dataSet)
	{
		this.dataset = dataSet;
	}
	
	/**
	 * Does nothing... The provided ClipProcessedListener is ignored
	 * by a Process.
	 */
	public void setClipProcessedListener(ClipProcessedListener p)
	{	
	}
	
	public ProcessListener getProcessListener()
	{
		return processListener;
	}
	
	public void setProcessListener(ProcessListener processListener)
	{
		this.processListener = processListener;
	}
	
	public void cancel()
	{
		cancel = true;
	}
	
	public void runProcessInThread()
	{
		if(runner == null)
		{
			cancel = false;
			runner = new Thread()
			{
				public void run()
				{
					try
					{
						runInProcess();
					}
					catch(Throwable e)
					{
						e.printStackTrace();
						if(processListener != null)
							processListener.processException(Process.this, e);
					}
					runner = null;
				};
			};
			runner.start();
		}
		else
		{
			throw new RuntimeException("Already running");
		}
	}
	
	public Dataset runInProcess()
	{
		if(processListener != null)
		{		
			// One unit per processable. processUpdated adds 1 for every entry, disabled ones
			// included, unless cancel breaks the loop first.
			processListener.processCountReset(this, processList.size());
			processListener.processStarted(this);
		}
		
		Dataset currentDataset = dataset;
		
		// check initial input columns here...
		if(!currentDataset.getLogType().checkColumns(initialInputColumns))
		{
			if(processListener != null)
				processListener.processMessage(this, "ERROR: dataset does not have required columns");
			// Returns the input unchanged without calling processCompleted.
			return currentDataset;
		}
		
		//TODO: what should happen if a dataset fails the process?
		//maybe there should be a "ProcessCallback" interface like the
		//ClipProcessedCallback interface? By default though, we would
		//just skip all process this dataset?
		
		int i=1;
		for(Processable p : processList)
		{
			if(cancel)
			{
				break;
			}
			System.gc();
			if(p.isEnabled())
			{
				if(processListener != null)
					processListener.processMessage(this, i+" "+p.getProcessName()+" started");
				// extra dataset for special cases of handling datasets with clips
				Dataset temp = currentDataset;
				if(currentDataset instanceof ClippedDataset)
				{
					// Any ClippedDataset reaching this point must be a VectorClippedDataset, or
					// the cast throws. Processables that are neither Feature nor Sampler do
					// nothing on a clipped dataset.
					VectorClippedDataset cd = (VectorClippedDataset)temp;
					Map<String, Dataset> map = cd.getClips();
					
					//NEW PROCESS FEATURES LOGIC
					if(p instanceof Feature)
					{
						final Feature f = (Feature)p;
						// Stays null for features that are not clip-level, so a listener left by
						// an earlier run is cleared on each clip.
						ClipProcessedListener listener = null;
						if(f.isClipLevelFeature())
						{
							listener = new ClipProcessedListener(){
								private ArrayList<String> column = new ArrayList<String>();
								// Only the first value of the first column is kept, one entry per
								// clip.
								public void clipProcessed(List<List<String>> values) {
									column.add(values.get(0).get(0));
								}
								public void clipProcessingDone() {
									String out = f.getOutputColumnNames().get(0);
									// Adds one column to the clipped dataset after all clips.
									// Entry order follows the clip map's key order.
									cd.addColumn(column, out);
								}};
						}
						
						for(String key : map.keySet())
						{
							if(processListener != null)
								processListener.processMessage(this, i+" "+p.getProcessName()+" processing "+key);
							Dataset datasetFromClip = map.get(key);
							f.setDataset(datasetFromClip);
							f.setClipProcessedListener(listener);
							f.runInProcess();
						}
						
						if(listener != null)
							listener.clipProcessingDone();
					}
					//PROCESS SAMPLER LOGIC
					else if(p instanceof Sampler)
					{
						// Results go into a copy, so the clip map being iterated is left
						// unchanged.
						VectorClippedDataset cd2 = cd.copy();
						for(String key : map.keySet())
						{	
							if(processListener != null)
								processListener.processMessage(this, i+" "+p.getProcessName()+" processing "+key);
							Dataset datasetFromClip = map.get(key);
							p.setDataset(datasetFromClip);
							Dataset newDataset = p.runInProcess();
							// update map in the VectorClippedDataset
							cd2.getClips().put(key, newDataset);
						}
						currentDataset = cd2;
					}
				}
				else
				{
					p.setDataset(currentDataset);
					currentDataset = p.runInProcess();
				}
				// A cancel during a step does not interrupt it; it only skips that step's
				// notifications.
				if(cancel)
				{
					break;
				}
				// The same object means the step changed the dataset in place. Otherwise it
				// returned a new one.
				if(currentDataset == temp)
				{
					if(processListener != null)
						processListener.currentDatasetUpdated(this, currentDataset);
				}
				else
				{
					if(processListener != null)
						processListener.newDatasetCreated(this, currentDataset);
				}
			}
			if(processListener != null)
			{	
				processListener.processUpdated(this, 1);
				processListener.processMessage(this, i+" "+p.getProcessName()+" done");
			}
			i++;
		}
		if(!cancel)
		{
			if(processListener != null)
				processListener.processCompleted(this, labeler, currentDataset);
		}
		else
		{
			if(processListener != null)
				processListener.processMessage(this, "Process cancelled");
		}

		return currentDataset;
	}

	/**
	 * Get the process's name.
	 */
	public String getProcessName()
	{
		return name;
	}

	/**
	 * Use this method to set the process's name. This is used when display the process in a list.
	 */
	public void setProcessName(String s)
	{
		this.name = s;
	}
	
	public void addProcessable(Processable p)
	{
		processList.add(p);
	}
	
	//TODO: improve the setters/getters for the process?
	public void setProcessList(List<Processable> list)
	{
		this.processList = list;
	}
	
	public List<Processable> getProcessList()
	{
		return processList;
	}

	/**
	 * enabled property that can be toggled in the gui to enable/disable
	 * a process without having to remove it from the list of processes
	 * 
	 * @param b
	 */
	public void setEnabled(boolean b)
	{
		this.enabled = b;
	}
	
	public boolean isEnabled()
	{
		return this.enabled;
	}
	
}
