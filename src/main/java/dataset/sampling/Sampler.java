package dataset.sampling;

import dataset.Dataset;

import process.Processable;

/**
 * A Sampler provides the mechanism for sampling a dataset
 */
public interface Sampler extends Processable {
	
	/**
	 * Provides a subset of the dataset provided in a sampled 
	 * manner
	 * 
	 */
	
	public Dataset sample();

	
	

}
