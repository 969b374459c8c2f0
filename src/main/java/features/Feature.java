/*
 * Defines the base for features that compute columns of a Dataset, configured through DOM
 * children, Simple XML fields or annotated parameters. To run one, call setDataset before
 * runInProcess. runInProcess checks that every input column exists, calls initialize, and then
 * calls distill. distill pairs the i-th list returned by the subclass's process with the i-th
 * output column name and adds it to the dataset. Subclasses supply create, process and the storage
 * behind the input column accessors, and may widen initialize and addParameter.
 */
package features;

import dataset.Dataset;

import features.edit.FeatureParameter;
import features.edit.FeatureParameterUtils;
import features.edit.Parameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Logger;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import process.ClipProcessedListener;
import process.Processable;

/**
 * Generic interface for a distiller capable of taking parameters and performing
 * computations on an {@link Dataset}.
 * 
 */
@Root
public abstract class Feature implements Processable 
{
    /**
     * Defaults to "Default " plus the runtime simple class name, for example "Default Copy". It
     * serves as the process name and appears in the warnings logged by runInProcess.
     */
    @Attribute(name = "name", empty = "", required = false)
    @Parameter(displayName = "Feature Name", priority = 1)
    protected String desc = "Default " + getClass().getSimpleName();
    
    @Parameter(displayName="Enabled", priority=2)
    @Attribute private boolean enabled = true;
    
    @ElementList
    @Parameter(displayName="Output Column Names")
    protected List<String> outputColumnNames;

    /**
     * Records the concrete subclass name as an XML attribute alongside the feature's settings.
     */
    @Attribute(name = "class", empty = "", required = false)
    private String className = getClass().getName();
    
    /**
     * Only stored and returned here; ListUniques sets it to true in its constructor.
     */
    private boolean clipLevelFeature;
    
    private Dataset dataset;
    
    /**
     * Subclasses such as ListUniques give their results to this listener and return null from
     * process, so distill adds no columns.
     */
    protected ClipProcessedListener clipProcessedListener;
    
    public boolean isClipLevelFeature()
    {
        return clipLevelFeature;
    }
            
    public void setClipLevelFeature(boolean clipLevelFeature)
    {
        this.clipLevelFeature = clipLevelFeature;
    }
    
    public void setClipProcessedListener(ClipProcessedListener cpl)
    {        
        this.clipProcessedListener = cpl;
    }
    
    public void setDataset(Dataset d)
    {
        this.dataset = d;
    }
    
    public boolean isEnabled() { return enabled; }
    
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
    
    /** Default constructor just initializes the output names list. */
    public Feature() {
        outputColumnNames = new ArrayList<String>();
        enabled = true;
    }

    /** Abstract method to allow for instantiation generically. */
    public abstract Feature create();

    /** Returns true if there is at least one output column name. */
    public boolean initialize() {
        // Subclasses AND their own requirements onto this check, for example a non-empty input
        // list.
        return getOutputColumnNames().size() > 0;
    }

    /**
     * Default implementation parses the given node's element children and adds
     * the content of each to the internal list of properties via the
     * {@link #addParameter(String, String)} method.
     */
    public boolean addParameters(Node n) {
        NodeList list = n.getChildNodes();
        int num = list.getLength();
        for(int i=0; i<num; i++) {
            Node param = list.item(i);
            if(param.getNodeType() == Node.ELEMENT_NODE) {
                // Each element child contributes its tag name and text content. Names that
                // addParameter rejects are skipped silently, and this method still returns true.
                addParameter(param.getNodeName(), param.getTextContent());
            }
        }
        return true;
    }

    public boolean addParameter(String name, String value) {
        // "in" goes through the subclass's getInputColumnNames, so the value lands in whatever
        // list that accessor returns.
        if(name.equals("in")) {
            getInputColumnNames().add(value);
        } else if(name.equals("out")) {
            outputColumnNames.add(value);
        } else if(name.equals("desc")) {
            desc = value;
        } else {
            return false;
        }
        return true;
    }

    public List<String> getOutputColumnNames() {
        return outputColumnNames;
    }

    public boolean check(Dataset d) {
        List<String> ins = getInputColumnNames();
        List<String> cols = d.getColumns();
        // An empty input list passes, because there is nothing to look up.
        for(String col : ins)
            if(!cols.contains(col))
                return false;
        return true;
    }

    public void distill(Dataset d) {
        List<String> outs = getOutputColumnNames();
        List<List<String>> vals = process(d);
        // A null result means the subclass delivered its output elsewhere. Otherwise vals needs at
        // least as many lists as there are output names: with two names and one list, get(1)
        // throws IndexOutOfBoundsException. Extra lists are ignored.
        if(vals != null)
            for(int i=0; i<outs.size(); i++)
                d.addColumn(vals.get(i), outs.get(i));
    }

    public List<List<String>> compute(Dataset d) {
        // Returns the raw lists without adding anything to the dataset, unlike distill.
        return process(d);
    }

    /**
     * Abstract method to perform the actual computations needed by this
     * distiller by processing the data from the given {@link Dataset}.
     */
    protected abstract List<List<String>> process(Dataset d);

    public boolean isValid() {
        return initialize();
    }
    
    public Dataset runInProcess()
    {        
        // Uses the dataset given to setDataset. If an input column is missing, the dataset is
        // returned untouched after a warning.
        if (!check(dataset))
        {
            Logger.getLogger("global").warning(String.format("[Feature] Incomplete input columns: %s", desc));
            return dataset;
        }

        boolean valid = initialize();

        if(!valid) {
            Logger.getLogger("global").warning("Invalid process: " + getProcessName());
        } else {
            distill(dataset);
        }
        
        return dataset;
    }
        
    public List<FeatureParameter> getConfigurableParameters()
    {
        List<FeatureParameter> list = new ArrayList<FeatureParameter>();
        FeatureParameterUtils.extractParameters(this, getClass(), list);
        // Sorts by ascending priority, so the name (1), enabled (2) and input columns (3) come in
        // that order. Collections.sort is stable, so parameters with equal priority keep their
        // extraction order.
        Collections.sort(list, new Comparator<FeatureParameter>() {
            public int compare(FeatureParameter o1, FeatureParameter o2) {
                if(o1.getPriority() < o2.getPriority()) {
                    return -1;
                } else if(o1.getPriority() > o2.getPriority()) {
                    return 1;
                }
                return 0;
            }
        });
        return list;
    }

    public void fromParameterList(List<FeatureParameter> params)
    {
        // Writes the edited values back onto this instance's annotated fields.
        FeatureParameterUtils.setParameters(this, params);
    }

    public String getProcessName() {
        return desc;
    }
    
    public void setProcessName(String s) { desc = s; }

    public abstract void setInputColumnNames(List<String> s);

    public abstract List<String> getInputColumnNames();

    public void setOutputColumnNames(List<String> outputColumnNames) {
        this.outputColumnNames = outputColumnNames;
    }
}
