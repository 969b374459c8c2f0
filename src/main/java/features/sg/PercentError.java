package features.sg;

import dataset.Dataset;

import features.Feature;
import features.edit.Parameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Emits one column: per row, the running percentage of distinct problems under that row's group
 * and skill that have seen an error outcome, in dataset row order.
 */
public class PercentError extends SGFeature {

	@Parameter
	(displayName="Problem Column")
	@Element(required=false)
	protected String problemColumn = null;
	@Parameter
	(displayName="Skill Column")
	@Element(required=false)
	protected String skillColumn = null;
	@Parameter
	(displayName="Outcome Column")
	@Element(required=false)
	protected String outcomeColumn = null;
	@Parameter
	(displayName="Error Values")
	@ElementList
	protected List<String> errorValue = null;	
	
	public PercentError() {
		errorValue = new ArrayList<String>();
	}
	@Override
	public Feature create() {
		return new PercentError();
	}

	@Override
	public boolean initialize() {
		// Every column must be named and at least one error value given.
		return super.initialize() && problemColumn != null && skillColumn != null &&
				outcomeColumn != null && errorValue.size() > 0;
	}

	@Override
	public List<String> getInputColumnNames() {
		List<String> ins = new ArrayList<String>();
		// Base sort and group columns come first, then problem, skill and outcome.
		ins.addAll(super.getInputColumnNames());
		ins.add(problemColumn);
		ins.add(skillColumn);
		ins.add(outcomeColumn);
		return ins;
	}

	@Override
	public boolean addParameter(String name, String value) {
		// Base-class names are tried first; "check" may repeat and appends each value, while the
		// other names overwrite.
		if (!super.addParameter(name, value)) {
			if (name.equals("problem_col"))
				problemColumn = value;
			else if (name.equals("skill_col"))
				skillColumn = value;
			else if (name.equals("outcome_col"))
				outcomeColumn = value;
			else if(name.equals("check")) 
				errorValue.add(value);
			else
				return false;
		}
		return true;
	}
	

	@Override
	protected List<List<String>> process(Dataset d) {		
		// create list of outputs
		List<String> out = new ArrayList<String>();

		
		// create list of all columns in "groupby" parameters
		List<List<String>> group_col = new ArrayList<List<String>>();
		for(String name : groupColumns){
			group_col.add(d.getColumn(name));
		}
		int num_group = group_col.size();
		
		// create hash table for each categorical column in "groupby"
		// in order to get a distinctive combination of the columns in "groupby"
		// hash table structure := [group_key => [skill_hash] ]
		//    - structure of skill_hash => skill_name => [ problem_name => (0:no error seen, 1:error seen) ]
		Map<String, Map<String, Map<String,Integer>>> k_prob_hash = new HashMap<String, Map<String, Map<String,Integer>>>();
		// K_error_hash := [group_key => [skill_name => error count] ]
		Map<String, Map<String,Integer>> k_error_hash = new HashMap<String, Map<String,Integer>>();
		// K_total_hash := [group_key => [skill_name => distinct problem count] ]
		Map<String, Map<String,Integer>> k_total_hash = new HashMap<String, Map<String,Integer>>();
		
				
		// create list of columns in skill, problem and outcome
		List<String> skill_col = d.getColumn(skillColumn);
		List<String> prob_col = d.getColumn(problemColumn);
		List<String> out_col = d.getColumn(outcomeColumn);
		
		
	
		int length = d.getRowCount();
		for (int i = 0; i < length; i++){
			// create a key for distinctive value of fields
			String key = "";
			// With no group columns every row shares one key, so each skill is tallied across the
			// whole dataset.
			for (int j = 0; j < num_group; j++) {
				key = key + "_" + group_col.get(j).get(i);
			}
			if (!k_prob_hash.containsKey(key)){
				k_prob_hash.put(key, new HashMap<String, Map<String,Integer>>());
				k_error_hash.put(key, new HashMap<String, Integer>());
				k_total_hash.put(key, new HashMap<String, Integer>());
			}
			// get assoc. skill-hash, total-hash and error-hash
			Map<String, Map<String,Integer>> s_prob_hash = k_prob_hash.get(key);
			Map<String,Integer> s_error_hash = k_error_hash.get(key);
			Map<String,Integer> s_total_hash = k_total_hash.get(key);
			

			// Get value of the skill, problem and outcome columns
			String skill = skill_col.get(i);
			String prob = prob_col.get(i);
			String outcome = out_col.get(i);
			
					
					
			// check the existence of the skill in the hash
			if (!s_prob_hash.containsKey(skill)){
				s_prob_hash.put(skill, new HashMap<String, Integer>());
				s_error_hash.put(skill, new Integer(0));
				s_total_hash.put(skill, new Integer(0));
			}
			Map<String,Integer> probs = s_prob_hash.get(skill);
			int error_cnt = s_error_hash.get(skill);
			int total = s_total_hash.get(skill);
			
				
			// check the existence of the problem in the hash
			if (!probs.containsKey(prob)){
				if (errorValue.contains(outcome)){
					probs.put(prob, new Integer(1));
					error_cnt++;
				} else 
					probs.put(prob, new Integer(0));
				total++;
			}
						
			// a known problem counts as an error the first time an error outcome appears for it
			else if (probs.get(prob) == 0 &&  errorValue.contains(outcome)){
				probs.put(prob, new Integer(1));
				error_cnt++;
			}

						
			// calculate the percent error
			double percent = ((double)error_cnt / total)*100;
			out.add(Double.toString(percent));
		
			// update the hash tables
			s_prob_hash.put(skill, probs);
			// error_cnt and total are unboxed copies, so they must be written back; the other puts
			// re-store the same map objects.
			s_error_hash.put(skill, error_cnt);
			s_total_hash.put(skill, total);
					
			k_prob_hash.put(key, s_prob_hash);
			k_error_hash.put(key, s_error_hash);
			k_total_hash.put(key, s_total_hash);			
		}
		
		List<List<String>> outs = new ArrayList<List<String>>();
		outs.add(out);
		return outs;
	}


	public List<String> getErrorValue() {
		return errorValue;
	}
	public void setErrorValue(List<String> errorValue) {
		this.errorValue = errorValue;
	}
	public String getOutcomeColumn() {
		return outcomeColumn;
	}
	public void setOutcomeColumn(String outcomeColumn) {
		this.outcomeColumn = outcomeColumn;
	}
	public String getProblemColumn() {
		return problemColumn;
	}
	public void setProblemColumn(String problemColumn) {
		this.problemColumn = problemColumn;
	}
	public String getSkillColumn() {
		return skillColumn;
	}
	public void setSkillColumn(String skillColumn) {
		this.skillColumn = skillColumn;
	}
	@ElementList
	private List<String> inputColumnNames = new ArrayList<String>();
	/**
	 * The argument is ignored; input columns always come from the parameters.
	 */
	@Override
	public void setInputColumnNames(List<String> inputColumnNames) {
	}

}
