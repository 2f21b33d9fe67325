package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * String-to-String map created with one entry, "recognized", set to "true" or "false";
 * uploadVoiceFile sends it as request params. The final overrides route Object-keyed calls through
 * String-typed helpers.
 */
public final class RecognizedFlagsMap extends HashMap<String, String> {
    public RecognizedFlagsMap(boolean z) {
        put("recognized", Boolean.toString(z));
    }

    public boolean hasKey(String str) {
        return super.containsKey(str);
    }

    public String getValue(String str) {
        return super.get(str);
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A non-String key is reported absent without a lookup.
        if (!(obj instanceof String)) {
            return false;
        }
        return hasKey((String) obj);
    }

    @Override
    public final String get(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return getValue((String) obj);
    }

    public String getValueOrDefault(String str, String str2) {
        return super.getOrDefault(str, str2);
    }

    public int count() {
        return super.size();
    }

    @Override
    public final String getOrDefault(Object obj, String str) {
        // A non-String key returns the given default without a lookup.
        if (!(obj instanceof String)) {
            return str;
        }
        return getValueOrDefault((String) obj, (String) str);
    }

    public String removeByKey(String str) {
        return super.remove(str);
    }

    public boolean removeEntry(String str, String str2) {
        return super.remove(str, str2);
    }

    @Override
    public final String remove(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return removeByKey((String) obj);
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        // Nothing is removed unless both the key and the value are Strings.
        if (!(obj instanceof String)) {
            return false;
        }
        if (!(obj2 instanceof String)) {
            return false;
        }
        return removeEntry((String) obj, (String) obj2);
    }

    public boolean hasValue(String str) {
        return super.containsValue(str);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof String)) {
            return false;
        }
        return hasValue((String) obj);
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
