/*
 * Produces one output column that copies the pKnow column's value in rows where the attempt column
 * equals the check value, and writes the configured false value in all other rows. The four
 * settings come from annotated fields, setters, or the XML elements attempt_col, pknow_col,
 * false_val and check through addParameter. initialize requires all four plus an output name. The
 * input names that check tests come from the attempt and pKnow column fields, not from the stored
 * list.
 */
package features;

import dataset.Dataset;

import features.edit.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * For every row, takes the value of the pKnow column when the attempt column
 * equals the check value, and the false value otherwise.
 * 
 */
public class pKnowDirect extends Feature
{
    @Parameter(displayName="Attempt Column")
    @Element(required = false)
    protected String attemptColumn = null;
    
    @Parameter(displayName="pKnow Column")
    @Element(required = false)
    protected String pknowColumn = null;
    
    @Parameter(displayName="Check Value")
    @Element(required = false)
    protected String checkValue = null;
    
    @Parameter(displayName="False Value")
    @Element(required = false)
    protected String falseValue = null;
    
    @Override
    public Feature create() {
        return new pKnowDirect();
    }

    @Override
    public boolean initialize()
    {
        // All four settings start as null, so each must be configured before distill runs.
        return super.initialize() && 
                attemptColumn != null &&
                pknowColumn != null &&
                checkValue != null &&
                falseValue != null;
    }

    @Override
    public List<String> getInputColumnNames()
    {
        // A new list is built on each call from the two column fields, so check verifies exactly
        // those two names.
        List<String> ins = new ArrayList<String>();
        ins.add(attemptColumn);
        ins.add(pknowColumn);
        
        return ins;
    }

    @Override
    public boolean addParameter(String name, String value)
    {
        // The base names in, out and desc are tried first; only names the base rejects reach the
        // checks below.
        if(!super.addParameter(name, value)) {
            if (name.equals("attempt_col"))
            {
                attemptColumn = value;
            }
            else if (name.equals("pknow_col"))
            {
                pknowColumn = value;
            }
            else if (name.equals("false_val"))
            {
                falseValue = value;
            }
            else if(name.equals("check")) 
            {
               checkValue = value;
            } 
            else 
            {
                return false;
            }
        }
        
        return true;
    }

    @Override
    protected List<List<String>> process(Dataset d)
    {
        List<String> attempt = d.getColumn(attemptColumn);
        List<String> pKnow = d.getColumn(pknowColumn);
        List<String> out = new ArrayList<String>();
        
        // The length comes from the attempt column, so the pKnow column needs at least as many
        // entries.
        int length = attempt.size();
        for(int i=0; i<length; i++)
        {
            String curr = attempt.get(i);            
            // With check "1", attempt ["1","0"], pKnow ["0.8","0.6"] and false value "0", the
            // output is ["0.8","0"].
            out.add(curr.equals(checkValue) ? pKnow.get(i) : falseValue);
        }
        
        List<List<String>> outs = new ArrayList<List<String>>();
        outs.add(out);
        return outs;
    }

    public String getAttemptColumn()
    {
        return attemptColumn;
    }

    public void setAttemptColumn(String attemptColumn)
    {
        this.attemptColumn = attemptColumn;
    }

    public String getCheckValue()
    {
        return checkValue;
    }

    public void setCheckValue(String checkValue)
    {
        this.checkValue = checkValue;
    }

    public String getFalseValue()
    {
        return falseValue;
    }

    public void setFalseValue(String falseValue)
    {
        this.falseValue = falseValue;
    }

    public String getPknowColumn()
    {
        return pknowColumn;
    }

    public void setPknowColumn(String pknowColumn)
    {
        this.pknowColumn = pknowColumn;
    }
    
    /**
     * Only setInputColumnNames assigns this list; getInputColumnNames never reads it.
     */
    @ElementList
private List<String> inputColumnNames = new ArrayList<String>();
    @Override
    public void setInputColumnNames(List<String> inputColumnNames)
    {
        this.inputColumnNames = inputColumnNames;
    }    
}
