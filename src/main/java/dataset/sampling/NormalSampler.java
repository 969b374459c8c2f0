/*
 * Picks sampleSize distinct rows of the dataset at random and copies them into a new dataset named
 * after the source with "-sampled" appended.
 */
package dataset.sampling;

import dataset.Dataset;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simpleframework.xml.Element;

@SuppressWarnings("unchecked")
/**
 * Chooses randomly from a dataset
 */
public class NormalSampler extends AbstractSampler {
	
	@Element
	protected int sampleSize;
	
	
	public NormalSampler(Dataset d, int sampleSize) {
		super(d);
		this.sampleSize=sampleSize;
	}

	public NormalSampler(){
		
	}
	

	@Override
	public Dataset sample() {
		
		int rows=d.getRowCount();
		
		List<Integer> all=new ArrayList<Integer>();
		
		for (int i=0;i<rows;i++){
			all.add(i);
		}
		
		// With too few rows, every row is kept.
		if (rows<=sampleSize){
			return d.copySample(d.getProcessName()+"-sampled", all);
		}
		
		Set<Integer> taken=new HashSet<Integer>();
		// Removing each drawn position from all stops a row being drawn twice; e.g. 5 rows, size
		// 2: nextInt(5)=3 takes row 3, then nextInt(4)=0 takes row 0.
		for (int count=0;count<sampleSize;count++){
			taken.add(all.remove(r.nextInt(all.size())));
		}
		
		
		
		// The HashSet does not keep draw order.
		return d.copySample(d.getProcessName()+"-sampled", new ArrayList<Integer>(taken));
	}

	public int getSampleSize() {
		return sampleSize;
	}

	public void setSampleSize(int s) {
		this.sampleSize=s;
	}

	

}
