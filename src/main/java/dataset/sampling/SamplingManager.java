/*
 * Keeps one shared manager for Sampler objects stored as XML files ending ".sampling.xml" under
 * the "samplings_dir" setting; main saves default NormalSampler and StratifiedSampler instances,
 * then loads each available file and prints its class.
 */
package dataset.sampling;

import java.util.List;
import java.util.logging.Logger;

import xml.AbstractXmlManager;

public class SamplingManager extends AbstractXmlManager<Sampler> {

	private static SamplingManager instance = new SamplingManager(Sampler.class, "samplings_dir",".sampling.xml");;
	
	private SamplingManager (Class<Sampler> clazz, String directory, String extension){
		super(clazz, directory, extension);
	}
	
	public static SamplingManager getInstance(){
		return instance;
	}
	
	
	
	
	
	Logger logger = Logger.getLogger("global");
	
	
	/**
	 * Both defaults come from no-arg constructors, so they are saved with no dataset and default
	 * field values.
	 */
	private void generateDefaults() throws Exception{
		
		saveFile(new NormalSampler());
		
		saveFile(new StratifiedSampler());
		
		
	
	}

	public static void main(String[] args) throws Exception {
		SamplingManager fm = SamplingManager.getInstance();
		fm.generateDefaults();

		List<String> list = fm.getAvailableFiles();
		
		for (String s : list) {
			Sampler f = fm.readFile(s);
			System.out.println(f.getClass().getName());
			
			
		}
		
		
	
	}
	
}
