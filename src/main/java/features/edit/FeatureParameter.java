/*
 * Holds one parameter's display and field names, its declared type as text and as a class, a
 * container class, a priority, a count limit and its current value as text. Each is set and read
 * through plain accessors with no checks.
 */
package features.edit;

/**
 * One editable parameter of a feature, as extracted by {@link FeatureParameterUtils} from a field
 * marked with {@link Parameter}. The value is kept as text.
 */
public class FeatureParameter {
    private String displayName;
    private String fieldName;
    private String type;
    private Class typeClass;
    private Class containerClass;
    private int priority;
    private int maxCount;
    private String value;

    /**
     * Every field starts as null or zero until its setter is called, so getters on a fresh
     * instance return null, or 0 for priority.
     */
    public FeatureParameter() {
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Class getTypeClass() {
        return typeClass;
    }

    public void setTypeClass(Class typeClass) {
        this.typeClass = typeClass;
    }

    public Class getContainerClass() {
        return containerClass;
    }

    public void setContainerClass(Class containerClass) {
        this.containerClass = containerClass;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getValue() {
        return value;
    }

    /**
     * The value is stored as given, without checking it against type or typeClass.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
