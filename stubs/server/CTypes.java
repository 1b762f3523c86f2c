// Helper of the stub servers' parts (OrderPart, ServicesPart, CashPart, ...): fills the app's own response model classes
// (ttl.android.winvest.api.wvs.model.resp) by the element names that they declare, so that
// Exchange.xml writes the wire form that the app's servlets read; and reads a request's XML body
// into its element values by name.
package server;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class CTypes {
    private CTypes() {
    }

    /** A new model object with each named element set, e.g. make(T.class, "orderID", "7", "qty", 400). Null values stay unset. */
    static <T> T make(Class<T> type, Object... namesAndValues) throws Exception {
        return put(type.getDeclaredConstructor().newInstance(), namesAndValues);
    }

    /** A new model object from a data file's object: each entry by its element name, a list's objects made as the list's element type. */
    @SuppressWarnings("unchecked")
    static <T> T make(Class<T> type, Map<String, ?> data) throws Exception {
        T object = type.getDeclaredConstructor().newInstance();
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof List) {
                List<Object> items = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    items.add(make(field(object, entry.getKey()).getAnnotation(ElementList.class).type(), (Map<String, ?>) item));
                }
                value = items;
            }
            put(object, entry.getKey(), value);
        }
        return object;
    }

    /** Sets each named element of an existing model object, as make does; returns it. */
    static <T> T put(T object, Object... namesAndValues) {
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                if (namesAndValues[i + 1] != null) {
                    set(object, (String) namesAndValues[i], namesAndValues[i + 1]);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    /** The value of a model object's named element as text, e.g. get(req, "amount"); null when unset. */
    static String get(Object object, String name) {
        try {
            Object value = field(object, name).get(object);
            return value == null ? null : value.toString();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object object, String name, Object value) throws ReflectiveOperationException {
        field(object, name).set(object, convert(field(object, name).getType(), value));
    }

    private static Field field(Object object, String name) {
        for (Class<?> type = object.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (name.equals(elementName(field))) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no element " + name);
    }

    private static String elementName(Field field) {
        Element element = field.getAnnotation(Element.class);
        ElementList list = field.getAnnotation(ElementList.class);
        String name = element != null ? element.name() : list != null ? list.name() : null;
        return name != null && name.isEmpty() ? field.getName() : name;
    }

    private static Object convert(Class<?> type, Object value) {
        String text = value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : String.valueOf(value);
        if (type == String.class) {
            return text;
        } else if (type == BigDecimal.class) {
            return new BigDecimal(text);
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        }
        return value;
    }

    /** The text of each leaf element of an XML body by its local name (the first where a name repeats). */
    static Map<String, String> fields(String xml) throws Exception {
        Map<String, String> fields = new HashMap<>();
        if (xml == null || !xml.trim().startsWith("<")) {
            return fields;
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        NodeList elements = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getElementsByTagName("*");
        for (int i = 0; i < elements.getLength(); i++) {
            org.w3c.dom.Element element = (org.w3c.dom.Element) elements.item(i);
            if (element.getElementsByTagName("*").getLength() == 0) {
                fields.putIfAbsent(element.getLocalName(), element.getTextContent().trim());
            }
        }
        return fields;
    }
}
