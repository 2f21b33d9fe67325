/*
 * A String-to-String HashMap that starts with one entry, "recognized", holding "true" or "false",
 * and is used as the extra upload parameters for voice files. The Map methods that take Object
 * arguments check the type first: a non-String key or value yields false, null or the given
 * default, and is never looked up. String arguments go through named helpers to HashMap's own
 * implementation. The view and size methods route through the helpers in the same way.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RecognizedFlagsMap extends HashMap<String, String> {
    public RecognizedFlagsMap(boolean recognized) {
        // Boolean.toString gives "true" or "false", so the map always starts with exactly one
        // entry.
        put("recognized", Boolean.toString(recognized));
    }

    public boolean hasKey(String key) {
        return super.containsKey(key);
    }

    public String getValue(String key) {
        return super.get(key);
    }

    @Override
    public final boolean containsKey(Object key) {
        // A non-String key, such as the integer 1, answers false without touching the table.
        if (!(key instanceof String)) {
            return false;
        }
        return hasKey((String) key);
    }

    @Override
    public final String get(Object key) {
        // get(1) returns null, and get("recognized") returns the stored flag string.
        if (!(key instanceof String)) {
            return null;
        }
        return getValue((String) key);
    }

    public String getValueOrDefault(String key, String defaultValue) {
        return super.getOrDefault(key, defaultValue);
    }

    public int count() {
        return super.size();
    }

    @Override
    public final String getOrDefault(Object key, String defaultValue) {
        // A non-String key returns the caller's default rather than null.
        if (!(key instanceof String)) {
            return defaultValue;
        }
        return getValueOrDefault((String) key, defaultValue);
    }

    public String removeByKey(String key) {
        return super.remove(key);
    }

    public boolean removeEntry(String key, String value) {
        return super.remove(key, value);
    }

    @Override
    public final String remove(Object key) {
        if (!(key instanceof String)) {
            return null;
        }
        return removeByKey((String) key);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // Both the key and the value must be Strings; otherwise nothing is removed and false is
        // returned.
        if (!(key instanceof String)) {
            return false;
        }
        if (!(value instanceof String)) {
            return false;
        }
        return removeEntry((String) key, (String) value);
    }

    public boolean hasValue(String value) {
        return super.containsValue(value);
    }

    @Override
    public final boolean containsValue(Object value) {
        // Only a String can match a stored value, so any other type answers false immediately.
        if (!(value instanceof String)) {
            return false;
        }
        return hasValue((String) value);
    }

    public Set<Map.Entry<String, String>> getEntries() {
        return super.entrySet();
    }

    @Override
    public final Set<Map.Entry<String, String>> entrySet() {
        return getEntries();
    }

    @Override
    public final int size() {
        return count();
    }

    public Set<String> getKeys() {
        return super.keySet();
    }

    @Override
    public final Set<String> keySet() {
        return getKeys();
    }

    public Collection<String> getValues() {
        return super.values();
    }

    @Override
    public final Collection<String> values() {
        return getValues();
    }
}
