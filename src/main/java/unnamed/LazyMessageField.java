/*
 * Wraps a stored xq7 whose visible form is whatever the inherited c returns for it. equals,
 * hashCode and toString all act on that result rather than on the field object. LazyMapEntry and
 * LazyMapIterator let a map holding such fields be iterated as if it held the resolved values.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class LazyMessageField extends nw6 {
    public xq7 value;

    @Override
    public boolean equals(Object obj) {
        // Equality is decided by the resolved value's own equals against the argument exactly as
        // given.
        return getValue().equals(obj);
    }

    public xq7 getValue() {
        return c(this.value);
    }

    @Override
    public int hashCode() {
        return getValue().hashCode();
    }

    @Override
    public String toString() {
        return getValue().toString();
    }

    public static class LazyMapEntry<K> implements Map.Entry<K, Object> {
        public Map.Entry<K, LazyMessageField> entry;

        public LazyMapEntry(Map.Entry<K, LazyMessageField> entry) {
            this.entry = entry;
        }

        public LazyMessageField getLazyField() {
            return this.entry.getValue();
        }

        @Override
        public K getKey() {
            return this.entry.getKey();
        }

        @Override
        public Object getValue() {
            // A null field yields null; otherwise the resolved value is returned rather than the
            // wrapper.
            LazyMessageField field = this.entry.getValue();
            if (field == null) {
                return null;
            }
            return field.getValue();
        }

        @Override
        public Object setValue(Object value) {
            // Only xq7 values are accepted and passed to the field's d, whose result is returned.
            // Anything else throws IllegalArgumentException.
            if (value instanceof xq7) {
                return this.entry.getValue().d((xq7) value);
            }
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
    }

    public static class LazyMapIterator<K> implements Iterator<Map.Entry<K, Object>> {
        public Iterator<Map.Entry<K, Object>> iterator;

        public LazyMapIterator(Iterator<Map.Entry<K, Object>> iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override
        public Map.Entry<K, Object> next() {
            Map.Entry entry = this.iterator.next();
            // Only entries whose value is a LazyMessageField are wrapped; other entries pass
            // through unchanged.
            return entry.getValue() instanceof LazyMessageField ? new LazyMapEntry<K>(entry) : entry;
        }

        @Override
        public void remove() {
            // Removal goes straight to the underlying iterator, so it changes the backing map.
            this.iterator.remove();
        }
    }
}
