package app.core;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Maps XML onto classes annotated like XmlDef: the class's ConfigGroup names its element, a
 * ConfigSection field reads the named child element as another such class, a ConfigField reads
 * the named child's text, and a ConfigOption reads a list of its type's elements from the named
 * child (or from the element itself when no name is given).
 */
public class XmlParser {

    public static <T> T parse(Class<T> type, String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        Element root = document.getDocumentElement();
        String group = groupName(type);
        if (group.length() > 0 && !group.equals(root.getTagName())) {
            throw new IllegalArgumentException("root element " + root.getTagName() + " is not " + group);
        }
        return read(type, root);
    }

    private static <T> T read(Class<T> type, Element element) throws Exception {
        T result = newInstance(type);
        for (Field field : type.getDeclaredFields()) {
            field.setAccessible(true);
            ConfigSection section = field.getAnnotation(ConfigSection.class);
            ConfigField configField = field.getAnnotation(ConfigField.class);
            ConfigOption option = field.getAnnotation(ConfigOption.class);
            if (section != null) {
                Element child = child(element, name(section.value(), field));
                if (child != null) {
                    field.set(result, read(field.getType(), child));
                }
            } else if (configField != null) {
                Element child = child(element, name(configField.value(), field));
                if (child != null) {
                    field.set(result, convert(child.getTextContent(), field.getType()));
                }
            } else if (option != null) {
                Element holder = option.value().length() > 0 ? child(element, option.value()) : element;
                if (holder == null) {
                    if (option.required()) {
                        throw new IllegalArgumentException("missing " + option.value() + " in " + element.getTagName());
                    }
                    continue;
                }
                Class<?> itemType = option.type();
                String itemName = groupName(itemType);
                List<Object> items = new ArrayList<Object>();
                NodeList nodes = holder.getChildNodes();
                for (int i = 0; i < nodes.getLength(); i++) {
                    Node node = nodes.item(i);
                    if (node instanceof Element && (itemName.length() == 0 || itemName.equals(((Element) node).getTagName()))) {
                        items.add(read(itemType, (Element) node));
                    }
                }
                field.set(result, items);
            }
        }
        return result;
    }

    private static Element child(Element element, String name) {
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && name.equals(((Element) node).getTagName())) {
                return (Element) node;
            }
        }
        return null;
    }

    static String groupName(Class<?> type) {
        ConfigGroup group = type.getAnnotation(ConfigGroup.class);
        return group != null ? group.value() : "";
    }

    static String name(String annotated, Field field) {
        return annotated.length() > 0 ? annotated : field.getName();
    }

    static <T> T newInstance(Class<T> type) throws Exception {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /**
     * Converts text to String, the boxed or primitive numbers and booleans; empty text gives null
     * for the boxed types.
     */
    static Object convert(String text, Class<?> type) {
        if (type == String.class) {
            return text;
        }
        String value = text == null ? "" : text.trim();
        if (value.length() == 0 && !type.isPrimitive()) {
            return null;
        }
        if (type == Integer.class || type == int.class) {
            return Integer.valueOf(value);
        }
        if (type == Long.class || type == long.class) {
            return Long.valueOf(value);
        }
        if (type == Boolean.class || type == boolean.class) {
            return Boolean.valueOf("1".equals(value) || "true".equalsIgnoreCase(value));
        }
        if (type == Double.class || type == double.class) {
            return Double.valueOf(value);
        }
        if (type == Float.class || type == float.class) {
            return Float.valueOf(value);
        }
        return text;
    }
}
