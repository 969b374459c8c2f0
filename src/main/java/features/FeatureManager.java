/*
 * Keeps one shared manager that saves and loads Feature definitions as XML files, through
 * AbstractXmlManager set up with the Feature class, the "features_dir" key and the .xml extension.
 * main first writes one default-constructed instance of each listed feature class with saveFile.
 * It then lists the available files, reads each one back with readFile and prints the loaded
 * object's class name, which shows what each saved file turns into.
 */
package features;

import features.bool.And;
import features.bool.Compare;
import features.bool.FirstAttempt;
import features.bool.Inverse;
import features.bool.Or;
import features.sg.Duration;
import features.sg.PercentError;
import features.sg.pKnow;
import features.sgr.CountIfLastN;
import features.sgr.CountLastN;
import features.sgr.Maximum;
import features.sgr.Mean;
import features.sgr.MeanCountIf;
import features.sgr.Minimum;
import features.sgr.RunningCountIf;
import features.sgr.RunningPrevCount;
import features.sgr.StDev;
import features.sgr.Sum;
import features.sgr.SumLastN;
import features.sgr.TimeSD;

import java.util.List;
import java.util.logging.Logger;

import xml.AbstractXmlManager;

public class FeatureManager extends AbstractXmlManager<Feature>
{ 
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static FeatureManager instance = new FeatureManager(Feature.class, "features_dir", ".xml");
    
    private FeatureManager(Class<Feature> clazz, String directory, String extension)
    {
        super(clazz, directory, extension);
    }

    public static FeatureManager getInstance()
    {
        return instance;
    }
    
    Logger logger = Logger.getLogger("global");
       
    /**
     * Returns a new array of four aggregate names on every call, so callers may modify it freely.
     */
    public String[] getAggregateFunctions()
    {
        return new String[]{"minimum", "maximum", "mean", "stdev"};
    }
        
    /**
     * Each file holds only the defaults set by that class's constructor. An exception from any
     * saveFile propagates and skips the saves after it.
     */
    private void generateDefaults() throws Exception
    {
        saveFile(new Or());
        saveFile(new And());
        saveFile(new Compare());
        saveFile(new FirstAttempt());
        saveFile(new Inverse());
        saveFile(new Duration());
        saveFile(new PercentError());
        saveFile(new pKnow());
        saveFile(new CountIfLastN());
        saveFile(new CountLastN());
        saveFile(new Maximum());
        saveFile(new Mean());
        saveFile(new MeanCountIf());
        saveFile(new Minimum());
        saveFile(new RunningCountIf());
        saveFile(new RunningPrevCount());
        saveFile(new StDev());
        saveFile(new SumLastN());
        saveFile(new TimeSD());
        saveFile(new Sum());
        saveFile(new Copy());
        saveFile(new pKnowDirect());
        saveFile(new TimeElapsed());
        saveFile(new ListUniques());
    }
        
    public static void main(String[] args) throws Exception
    {
        FeatureManager fm = FeatureManager.getInstance();
        fm.generateDefaults();
        // The listing runs after generation, so it includes the defaults just written.
        List<String> list = fm.getAvailableFiles();
        for (String s : list)
        {
            Feature f = fm.readFile(s);
            System.out.println(f.getClass().getName());
        }
    }
}
