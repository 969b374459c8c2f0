package features.edit;

import features.Feature;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * This is a utility class for feature parameters.
 *
 */
public class FeatureParameterUtils {
    /**
     * Sets parameter values of a given feature instance, using given parameters.
     * @param feature feature instance.
     * @param parameters feature parameters.
     */
    public static void setParameters(Object feature, List<FeatureParameter> parameters) {
        // Each parameter is applied on its own; a failure is printed and the loop moves on, so the
        // remaining fields are still set.
        for (FeatureParameter param : parameters) {
            try {
                // Set a field of feature instance with value of parameter.
                Class clz = param.getContainerClass();
                // The field is looked up on the container class recorded during extraction,
                // because getDeclaredField does not search superclasses and parent fields would
                // not be found on the feature's own class.
                Field f = clz.getDeclaredField(param.getFieldName());
                f.setAccessible(true); // make accessible (also private variables)
                setField(f, feature, param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the given field of the given feature with the given parameter.
     * @param f field of feature
     * @param feature feature object
     * @param param feature parameter.
     * @throws Exception throws exception if setting operation failed
     */
    private static void setField(Field f, Object feature, FeatureParameter param) throws Exception {
        // sets value according to the field type/parameter type.
        if (param.getTypeClass() == String.class) {
            // A type class that matches none of the branches leaves the field unchanged.
            f.set(feature, param.getValue());
        } else if (List.class.isAssignableFrom(param.getTypeClass())) {
            // A value extracted from a list reads "[a, b]": its brackets are dropped and ", " is
            // joined as ",", as the Add Feature form does, and "[]" gives an empty list. Other
            // values are split on commas without trimming, so "a, b" gives "a" and " b";
            // Arrays.asList returns a fixed-size list backed by the array.
            String value = param.getValue();
            if (value.startsWith("[") && value.endsWith("]")) {
                value = value.substring(1, value.length() - 1).replaceAll(", ", ",");
            }
            String[] sarray = value.isEmpty() ? new String[0] : value.split(",");
            f.set(feature, Arrays.asList(sarray));
        } else if (param.getTypeClass() == Integer.class || param.getTypeClass() == int.class) {
            int i = Integer.parseInt(param.getValue());
            f.set(feature, new Integer(i));
        } else if (param.getTypeClass() == Double.class || param.getTypeClass() == double.class) {
            double i = Double.parseDouble(param.getValue());
            f.set(feature, new Double(i));
        } else if (param.getTypeClass() == Boolean.class || param.getTypeClass() == boolean.class) {
            boolean i = Boolean.parseBoolean(param.getValue());
            f.set(feature, new Boolean(i));
        } else if (param.getTypeClass() == Long.class || param.getTypeClass() == long.class) {
            long i = Long.parseLong(param.getValue());
            f.set(feature, new Long(i));
        } else if (param.getTypeClass() == Short.class || param.getTypeClass() == short.class) {
            short i = Short.parseShort(param.getValue());
            f.set(feature, new Short(i));
        } else if (param.getTypeClass() == Character.class || param.getTypeClass() == char.class) {
            // Only the first character is kept; an empty value throws, and the caller prints it
            // and skips the field.
            char i = param.getValue().charAt(0);
            f.set(feature, new Character(i));
        }
    }

    /**
     * Extracts parameters of this object from class field annotations.
     * Parameters of the parent classes (up to {@link Feature}) are extracted first.
     */
    public static void extractParameters(Object feature, Class clz, List<FeatureParameter> parameters) {
        // clz must be Feature or a subclass of it, because the recursion stops only at Feature.
        // Parent parameters are added before the class's own fields.
        if (clz != Feature.class) {
            // extract parameters from the parent class.
            extractParameters(feature, clz.getSuperclass(), parameters);
        }
        // for every field in the container class
        Field[] fields = clz.getDeclaredFields();
        for (Field field : fields) {
            // get annotations of the field
            Annotation[] annotations = field.getAnnotations();

            for (Annotation a : annotations) {
                if (a instanceof Parameter) {// if annotation is an instance of PARAM
                    try {
                        // create parameter object with the data extracted from the field
                        field.setAccessible(true); // make accessible (also private variables)
                        FeatureParameter param = new FeatureParameter();
                        param.setDisplayName(((Parameter) a).displayName());
                        param.setFieldName(field.getName());
                        // The type is the lower-cased simple name, such as "int", "string" or
                        // "list".
                        param.setType(field.getType().getSimpleName().toLowerCase());
                        param.setTypeClass(field.getType());
                        param.setContainerClass(clz);
                        param.setPriority(((Parameter) a).priority());
                        param.setMaxCount(((Parameter) a).maxCount());
                        Object value = field.get(feature);
                        // The field's current value becomes the parameter's text value, and a null
                        // field gives a null value.
                        param.setValue(value == null ? null : value.toString());
                        parameters.add(param);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
