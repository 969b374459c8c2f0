package dataset.sampling;

import dataset.Dataset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@SuppressWarnings("unchecked")
/**
 * Stratifies based on given columns
 */
public class StratifiedSampler extends AbstractSampler {
		
	//how many to get per clip
	@Element
	protected int numPerStrata;
		
	//which columns to sample EVERYTHING from (required), which columns to only sample a few from the majority (majority if binary)
	@ElementList
	protected List<Integer> stratifyColumns;
	
	@ElementList
	protected List<String> requiredColumns;
	
	
	
	
	
	
	public StratifiedSampler(Dataset d, int numPerStrata, List<Integer> stratifyColumns){
		super(d);
		this.numPerStrata=numPerStrata;
		this.stratifyColumns=stratifyColumns;
	}
	

	
	public Dataset sample(){
		
		// Sorting puts rows with equal values in the stratify columns next to each other. The loop
		// below treats each such run as one stratum and relies on this order.
		d.sort(stratifyColumns,Collections.nCopies(stratifyColumns.size(), Dataset.SORT_ASCENDING));
		

		int stratifyColumnsNum=stratifyColumns.size();
		
		List<String> values=new ArrayList<String>();
		List<Integer> population=new ArrayList<Integer>();
		List<Integer> sample=new ArrayList<Integer>();
		
		//initialize prev array
		for (int j=0;j<stratifyColumnsNum;j++){
			// Reads row 0, so this method expects at least one row.
			values.add(d.getRow(0).get(stratifyColumns.get(j)));
		}
		
		
		// Row 0 matches the seeded values, so it always starts the first stratum.
		for (int i=0;i<d.getRowCount();i++){
			List<String> row=d.getRow(i);
			
			boolean sameClip=true;
			
			// No break on a mismatch, so values ends up holding every stratify column of the new
			// row.
			for (int j=0;j<stratifyColumnsNum;j++){
				String column=row.get(stratifyColumns.get(j));
				//check if still in same clip
				if (!column.equals(values.get(j))){
					//same clip false
					sameClip=false;
					values.set(j, column);
				}
			}
			
			if (sameClip){
				population.add(i);
			}
			else{
				
				//ie new clip, get numPerClip random ones from prev clip
				if (population.size()>numPerStrata){
					// Strata of numPerStrata rows or fewer are kept whole. For example, with
					// numPerStrata 2, a stratum of 5 rows gives 2 random indices.
					Collections.shuffle(population);
					
					
					//view of the first numPerStrata shuffled entries
					population=population.subList(0, numPerStrata);
				}
				sample.addAll(population);
				// addAll has already copied the indices into sample, so clearing here loses none
				// of them.
				population.clear();
				
				//add this one to the population, to be resampled for next clip
				population.add(i);
				
				
			}
			
		}//endfor
	
		
		//now do the last one
		//get numPerClip random ones from last clip
		if (population.size()>numPerStrata){
			// The last stratum has no following change to flush it, so it is trimmed here.
			Collections.shuffle(population);
			population=population.subList(0,numPerStrata);
		}
		sample.addAll(population);

		
		// The result keeps the sorted order, one stratum after another.
		return d.copySample(d.getProcessName()+"-sampled", sample);
		
		//TODO:do we record these rejected sentences?
		//maybe make a dataset for it.
		
	
	}

	/**
	 * With no stratify columns, every row is in one stratum. The default numPerStrata of 0 then
	 * gives an empty sample.
	 */
	public StratifiedSampler() {
		stratifyColumns= new ArrayList<Integer>();
		requiredColumns= new ArrayList<String>();
	}

	public List<String> getRequiredColumns() {
		return requiredColumns;
	}

	public void setRequiredColumns(List<String> rColumns) {
		this.requiredColumns = rColumns;
	}

	public int getNumPerStrata() {
		return numPerStrata;
	}

	public void setNumPerStrata(int numPerStrata) {
		this.numPerStrata = numPerStrata;
	}
	
	public List<Integer> getStratifyColumns() {
		return stratifyColumns;
	}

	public void setStratifyColumns(List<Integer> stratifyColumns) {
		this.stratifyColumns = stratifyColumns;
	}



	

}
