/*
 * Serves as the single shared XML store for Clipper configurations, using the "clippings_dir"
 * directory setting and the ".clipping.xml" extension. main writes a default TimeClipper and
 * SizeClipper, then reads back every available file and prints the class of each.
 */
package dataset.clipping;

import java.util.List;
import java.util.logging.Logger;

import xml.AbstractXmlManager;

public class ClippingManager extends AbstractXmlManager<Clipper> {


    private static ClippingManager instance = new ClippingManager(
            Clipper.class, "clippings_dir", ".clipping.xml");

    private ClippingManager(Class<Clipper> clazz, String directory,
            String extension) {
        super(clazz, directory, extension);

    }

    /**
     * Returns a static instance of a ClippingManager.
     */
    public static ClippingManager getInstance() {
        return instance;
    }
    
    Logger logger = Logger.getLogger("global");


    private void generateDefaults() throws Exception { 
    	// The no-argument constructors leave size, column and seconds at zero.
    	saveFile(new TimeClipper());
    	saveFile(new SizeClipper());
    }
    
    public static void main(String[] args) throws Exception {
    	ClippingManager fm = getInstance();
    	fm.generateDefaults();
    	List<String> list = fm.getAvailableFiles();
    	for(String s: list) {
    		Clipper f = fm.readFile(s);
    		System.out.println(f.getClass().getName());
    	}
    }

}
