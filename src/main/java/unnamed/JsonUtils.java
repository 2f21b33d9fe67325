/*
 * Converts org.json trees into plain Java collections and wraps maps as JSONObject; toList and
 * toMap call each other recursively, so nested arrays become lists and nested objects become maps.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject toJsonObject(Map map) {
        return new JSONObject(map);
    }

    public static List<Object> toList(JSONArray array) throws JSONException {
        int length = array.length();
        List<Object> list = new ArrayList<>(length);

        for (int i = 0; i < length; i += 1) {
            // Array elements equal to JSONObject.NULL are kept as is, unlike in toMap, which drops
            // null values.
            Object value = array.get(i);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }

            list.add(value);
        }

        return list;
    }

    public static Map<String, Object> toMap(JSONObject json)
            throws JSONException {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }

        // LinkedHashMap keeps keys in the order json.keys() yields them; for example
        // {"a":[1,{"b":null}]} becomes {a=[1, {}]} because the inner null entry is skipped.
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keysIterator = json.keys();

        while (keysIterator.hasNext()) {
            String key = keysIterator.next();
            Object value = json.opt(key);

            if (value == null || value == JSONObject.NULL) {
                continue;
            }

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }

        return map;
    }
}
