/*
 * Gives samplers a shared base: the dataset to sample, a Random, a display name and an enabled
 * flag, and runs as a process by calling sample(). The class and name attributes carry the runtime
 * class name and a readable name when a sampler is written as XML.
 */
package dataset.sampling;

import dataset.Dataset;

import java.util.Random;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

import process.ClipProcessedListener;

@Root
public abstract class AbstractSampler implements Sampler {
	
	@Attribute(name="class",empty="",required=false)
	private String className=getClass().getName();
	
	/**
	 * For example, a NormalSampler starts out named "Default NormalSampler".
	 */
	@Attribute(name="name",empty="",required=false)
	protected String name="Default "+getClass().getSimpleName();
	
	protected Dataset d;
	protected Random r;
	
	public AbstractSampler(Dataset d){
		this.d=d;
		r=new Random();
	}
	
	
	public AbstractSampler(){
		r=new Random();
	}
	
	
	public Dataset getDataset() {
		return d;
	}

	public void setDataset(Dataset d) {
		this.d=d;
	}
	
	@Override
	public String getProcessName() {
		return name;
	}

	@Override
	public void setProcessName(String name) {
		this.name=name;
	}
	private boolean enabled=true;
	
	@Override
	public void setEnabled(boolean b) {
		enabled=b;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public Dataset runInProcess() {
		return sample();
	}

	/**
	 * The listener is dropped, so sampling reports no per-clip progress.
	 */
	@Override
	public void setClipProcessedListener(ClipProcessedListener cpl) {
		//do nothing
		
	}


}
