/*
 * Holds extras as a String-to-Object map that can be looked up by key. EMPTY is a single shared
 * instance, and copyOf builds a fresh ArrayMap with the same entries.
 */
package unnamed;

import android.util.ArrayMap;

import java.util.Map;
import java.util.Set;

public class ExtrasMap {
    public static final ExtrasMap EMPTY = new ExtrasMap(new ArrayMap());
    public final Map<String, Object> map;

    public ExtrasMap(Map<String, Object> map) {
        this.map = map;
    }

    public static ExtrasMap empty() {
        return EMPTY;
    }

    /**
     * Entries are copied one at a time, so the copy's map is separate from the source map,
     * although the value objects themselves are shared.
     */
    public static ExtrasMap copyOf(ExtrasMap extras) {
        ArrayMap arrayMap = new ArrayMap();
        for (String key : extras.keys()) {
            arrayMap.put(key, extras.getValue(key));
        }
        return new ExtrasMap(arrayMap);
    }

    public Object getValue(String key) {
        return this.map.get(key);
    }

    public Set<String> keys() {
        return this.map.keySet();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "android.hardware.camera2.CaptureRequest.setTag.CX";
    }
}
