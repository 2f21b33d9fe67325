/*
 * Two-level map that holds extra values per SerialDescriptor, each under a typed Key. get returns
 * null when either level is missing. put creates the inner map the first time a descriptor is
 * used. getOrCompute stores the default on the first miss, so later calls return the same object.
 */
package unnamed;

import java.util.Map;

public final class ExtensionStore {
    public final Map<SerialDescriptor, Map<Key<Object>, Object>> values = MapFactory.createMap(16);

    /**
     * No fields and no equals override, so keys match by identity: two separate Key instances
     * never share a value.
     */
    public static final class Key<T> {
    }

    public final <T> T get(SerialDescriptor descriptor, Key<T> key) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Intrinsics.checkNotNullParameter(key, "key");
        Map<Key<Object>, Object> map = this.values.get(descriptor);
        Object obj = map != null ? map.get(key) : null;
        // Unchecked cast; the returned type is right only if each Key<T> was stored through put
        // with a T.
        return (T) obj;
    }

    public final <T> T getOrCompute(SerialDescriptor descriptor, Key<T> key, Function0<? extends T> defaultValue) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        T t = get(descriptor, key);
        // put rejects null values, so null here always means no entry yet.
        if (t != null) {
            return t;
        }
        T tInvoke = defaultValue.invoke();
        // The computed value is stored before it is returned, so defaultValue runs once per
        // descriptor and key.
        put(descriptor, key, tInvoke);
        return tInvoke;
    }

    public final <T> void put(SerialDescriptor descriptor, Key<T> key, T value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        Map<Key<Object>, Object> mapPut = values.get(descriptor);
        if (mapPut == null) {
            mapPut = MapFactory.createMap(2);
            values.put(descriptor, mapPut);
        }
        Map map = mapPut;
        map.put(key, value);
    }
}
