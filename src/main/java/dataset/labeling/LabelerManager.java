/*
 * Keeps one shared manager for Labeler objects stored as XML files ending ".labeler.xml" under the
 * "labelers_dir" directory setting; main saves a default DatasetLabeler, then reads back each
 * available file and prints its runtime class.
 */
package dataset.labeling;

import java.util.List;
import java.util.logging.Logger;

import xml.AbstractXmlManager;

public class LabelerManager extends AbstractXmlManager<Labeler> {

	/**
	 * Built once when the class loads, so getInstance hands every caller the same manager.
	 */
	private static LabelerManager instance = new LabelerManager(Labeler.class, "labelers_dir",".labeler.xml");;
	
	private LabelerManager (Class<Labeler> clazz, String directory, String extension){
		super(clazz, directory, extension);
	}
	
	public static LabelerManager getInstance(){
		return instance;
	}
	
	
	
	
	
	Logger logger = Logger.getLogger("global");
	
	
	private void generateDefaults() throws Exception{
		
		saveFile(new DatasetLabeler());
		
		
	}

	public static void main(String[] args) throws Exception {
		LabelerManager fm = LabelerManager.getInstance();
		fm.generateDefaults();

		List<String> list = fm.getAvailableFiles();
		
		for (String s : list) {
			Labeler f = fm.readFile(s);
			System.out.println(f.getClass().getName());
			
			
		}
		
		
	
	}
	
}
