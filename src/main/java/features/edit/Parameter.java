package features.edit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation comment is used by the {@link FeatureParameterUtils}
 * to extract feature parameter information from the class being instantiated by some editor.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Parameter {
    /** display name of the parameter */
    String displayName ();
    /** an array of values that is acceptable for the parameter */
    String[] possibleValues () default {};
    /** priority of the parameter, a higher value means the field is more likely
     * to become an important parameter.*/
    int priority () default 100;
    /** number of values this field can take, -1 means infinitity. */
    int maxCount () default -1;
}
