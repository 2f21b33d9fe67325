/*
 * Presents a JSON object as a read-only Map backed by the content map it is given. Lookups, size
 * and views go straight to content, and every mutating Map method here throws
 * UnsupportedOperationException. The Map overrides first filter by type (keys must be String,
 * values JsonElement) and then forward to hasKey, hasValue, getElement and the other accessors,
 * which query content. content is stored as passed, not copied, so changes made to that map
 * elsewhere show through. toString joins the entries with EntryFormatter, and the Companion
 * returns JsonObjectSerializer.INSTANCE, the class named in the SerializableBy annotation.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

@SerializableBy(with = JsonObjectSerializer.class)
public final class JsonObjectMap extends JsonElement implements Map, JsonMap {

    public static final Companion Companion = new Companion(null);

    /**
     * Held by reference: the constructor only casts away the wildcard type, and every read goes
     * through this map.
     */
    public final Map<String, JsonElement> content;

    public JsonObjectMap(Map<String, ? extends JsonElement> content) {
        super(null);
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = (Map<String, JsonElement>) content;
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A non-String key cannot be present, so it answers false instead of reaching the null
        // check in hasKey. A null key also lands here and gets false.
        if (!(obj instanceof String)) {
            return false;
        }
        return hasKey((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        // Same type filter for values: anything that is not a JsonElement, including null, answers
        // false.
        if (!(obj instanceof JsonElement)) {
            return false;
        }
        return hasValue((JsonElement) obj);
    }

    @Override
    public final Set<Map.Entry<String, JsonElement>> entrySet() {
        return getEntries();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the backing map with obj, not this wrapper, so equality follows content's
        // equals. A plain Map holding the same entries compares equal from this side.
        return Intrinsics.areEqual(this.content, obj);
    }

    @Override
    public final Object get(Object obj) {
        // Non-String keys, and null, return null without touching content.
        if (!(obj instanceof String)) {
            return null;
        }
        return getElement((String) obj);
    }

    @Override
    public int hashCode() {
        // Hashes the backing map so that the result stays consistent with equals, which also
        // compares content.
        return this.content.hashCode();
    }

    @Override
    public final Set<String> keySet() {
        return getKeys();
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public String toString() {
        // Wraps the comma-joined entries in braces, with each entry rendered by EntryFormatter.
        // For example, two entries give {first,second}, where each part is one formatted key:value
        // pair.
        return ListCopyKt.joinToString(this.content.entrySet(), ",", "{", "}", 0, null, EntryFormatter.INSTANCE, 24, null);
    }

    @Override
    public final Collection<JsonElement> values() {
        return getValues();
    }

    @Override
    public void clear() {
        // This and every other write method below throws, so the map can only be read through this
        // object.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object compute(Object obj, BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object computeIfAbsent(Object obj, Function function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object computeIfPresent(Object obj, BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * hasKey, hasValue and getElement do the work behind the Map overrides, and each rejects a
     * null argument before querying content.
     */
    public boolean hasKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.content.containsKey(key);
    }

    public boolean hasValue(JsonElement jsonElement) {
        Intrinsics.checkNotNullParameter(jsonElement, "value");
        return this.content.containsValue(jsonElement);
    }

    public JsonElement getElement(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.content.get(key);
    }

    /**
     * The entry, key and value views are content's own views, not copies.
     */
    public Set<Map.Entry<String, JsonElement>> getEntries() {
        return this.content.entrySet();
    }

    public Set<String> getKeys() {
        return this.content.keySet();
    }

    @Override
    public boolean isEmpty() {
        return this.content.isEmpty();
    }

    public int getSize() {
        return this.content.size();
    }

    public Collection<JsonElement> getValues() {
        return this.content.values();
    }

    @Override
    public Object merge(Object obj, Object obj2, BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public JsonElement remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void putAll(Map map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object putIfAbsent(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean remove(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object replace(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean replace(Object obj, Object obj2, Object obj3) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void replaceAll(BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Gives Java code access to the serializer as Companion.serializer(). The
     * DefaultConstructorMarker overload only calls the no-argument constructor.
     */
    public static final class Companion {
        public Companion() {
        }

        public final KSerializer<JsonObjectMap> serializer() {
            return JsonObjectSerializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
