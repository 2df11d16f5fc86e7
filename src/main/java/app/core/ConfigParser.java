package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps a JSON config text (the ark.config format) onto classes annotated like ArkConfig: a
 * ConfigSection field reads the named object as another such class, a ConfigField reads the
 * named value, and a ConfigOption reads the named array as a list of its type.
 */
public class ConfigParser {

    public static <T> T parse(Class<T> type, String text) throws Exception {
        JSONObject json = new JSONObject(text);
        // the root class's ConfigGroup names the object that holds its sections
        ConfigGroup group = type.getAnnotation(ConfigGroup.class);
        if (group != null && json.optJSONObject(group.value()) != null) {
            json = json.getJSONObject(group.value());
        }
        return read(type, json);
    }

    private static <T> T read(Class<T> type, JSONObject json) throws Exception {
        T result = XmlParser.newInstance(type);
        for (Field field : type.getDeclaredFields()) {
            field.setAccessible(true);
            ConfigSection section = field.getAnnotation(ConfigSection.class);
            ConfigField configField = field.getAnnotation(ConfigField.class);
            ConfigOption option = field.getAnnotation(ConfigOption.class);
            if (section != null) {
                JSONObject child = json.optJSONObject(XmlParser.name(section.value(), field));
                if (child != null) {
                    field.set(result, read(field.getType(), child));
                }
            } else if (configField != null) {
                String key = XmlParser.name(configField.value(), field);
                if (json.has(key) && !json.isNull(key)) {
                    field.set(result, XmlParser.convert(json.getString(key), field.getType()));
                }
            } else if (option != null) {
                String key = XmlParser.name(option.value(), field);
                JSONArray array = json.optJSONArray(key);
                if (array == null) {
                    if (option.required()) {
                        throw new IllegalArgumentException("missing " + key);
                    }
                    continue;
                }
                List<Object> items = new ArrayList<Object>();
                for (int i = 0; i < array.length(); i++) {
                    items.add(read(option.type(), array.getJSONObject(i)));
                }
                field.set(result, items);
            }
        }
        return result;
    }
}
