// Reads the app's own request model classes and fills its response model classes (see Exchange.xml)
// by their XML element names, so that the stub servers speak the wire names that the app's servlet
// classes send and parse, also where a model class holds a field without a getter or setter.
package server;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public final class Wire {
    private Wire() {
    }

    /** Sets the fields that carry the given element names: put(resp, "entitlementID", id, "qty", 500). */
    public static <T> T put(T target, Object... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Field field = field(target.getClass(), (String) namesAndValues[i]);
            Object value = namesAndValues[i + 1];
            try {
                field.setAccessible(true);
                if (value != null && field.getType() == String.class) {
                    value = value.toString();
                } else if (value != null && field.getType() == BigDecimal.class) {
                    value = new BigDecimal(value.toString());
                }
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return target;
    }

    /** The value of the field that carries the given element name, e.g. get(req, "subscriptionID"). */
    public static String get(Object source, String name) {
        Field field = field(source.getClass(), name);
        try {
            field.setAccessible(true);
            Object value = field.get(source);
            return value == null ? null : value.toString();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Element element = field.getAnnotation(Element.class);
                ElementList list = field.getAnnotation(ElementList.class);
                if (element != null && element.name().equals(name) || list != null && list.name().equals(name)) {
                    return field;
                }
            }
        }
        throw new IllegalArgumentException(type.getSimpleName() + " has no element " + name);
    }
}
