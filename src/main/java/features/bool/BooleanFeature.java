/*
 * Base for features whose output cells are boolean results written as configurable strings.
 * trueValue and falseValue hold the text for each outcome and can be set through setters, XML
 * binding, or the addParameter keys "true_val" and "false_val". initialize reports not ready until
 * both strings are set, on top of the parent's own checks.
 */
package features.bool;

import features.Feature;
import features.edit.Parameter;

import org.simpleframework.xml.Element;

public abstract class BooleanFeature extends Feature {

    /**
     * Value that indicates true
     */
    @Parameter(displayName="True Value")
    @Element(required=false)
    protected String trueValue = null;

    /**
     * Value that indicates false
     */
    @Parameter(displayName="False Value")
    @Element(required=false)
    protected String falseValue = null;

    @Override
    public boolean initialize() {
        return super.initialize()
                && trueValue != null
                && falseValue != null;
    }

    @Override
    public boolean addParameter(String name, String value) {
        // Parent keys are tried first, so a name the parent accepts never reaches these branches.
        // An unrecognised name returns false, which lets a subclass try its own keys next.
        if(!super.addParameter(name, value)) {
            if(name.equals("true_val")) {
            	trueValue = value;
            } else if(name.equals("false_val")) {
            	falseValue = value;
            } else {
            	return false;
            }
        }
        return true;
    }

    public String getFalseValue() {
        return this.falseValue;
    }

    public void setFalseValue(String falseValue) {
        this.falseValue = falseValue;
    }

    public String getTrueValue() {
        return this.trueValue;
    }

    public void setTrueValue(String trueValue) {
        this.trueValue = trueValue;
    }
}
