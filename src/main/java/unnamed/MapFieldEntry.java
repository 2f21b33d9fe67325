/*
 * Describes one key-value entry of a map field. Metadata2 keeps the key and value types together
 * with the values given at construction. The static helpers write or size an entry by passing the
 * key with number 1 and then the value with number 2 to the ul4 helpers. computeFieldSize adds the
 * v42 sizes for the field number and for the entry size, using only the stored types and the key
 * and value it is given.
 */
package unnamed;

import java.io.IOException;

public class MapFieldEntry<K, V> {
    public final Metadata2<K, V> entry;
    public final K key;
    public final V value;

    public static <K, V> MapFieldEntry<K, V> create(lbe.b keyType, K key, lbe.b valueType, V value) {
        return new MapFieldEntry<>(keyType, key, valueType, value);
    }

    public static <K, V> void writeTo(v42 output, Metadata2<K, V> metadata, K key, V value) throws IOException {
        ul4.z(output, metadata.keyType, 1, key);
        ul4.z(output, metadata.valueType, 2, value);
    }

    public static <K, V> int computeEntrySize(Metadata2<K, V> metadata, K key, V value) {
        return ul4.d(metadata.keyType, 1, key) + ul4.d(metadata.valueType, 2, value);
    }

    public MapFieldEntry(lbe.b keyType, K key, lbe.b valueType, V value) {
        this.entry = new Metadata2<>(keyType, key, valueType, value);
        this.key = key;
        this.value = value;
    }

    public Metadata2<K, V> getEntry() {
        return this.entry;
    }

    public int computeFieldSize(int fieldNumber, K key, V value) {
        return v42.V(fieldNumber) + v42.C(computeEntrySize(this.entry, key, value));
    }

    public static class Metadata2<K, V> {
        public final lbe.b keyType;
        public final K key;
        public final lbe.b valueType;
        public final V value;

        public Metadata2(lbe.b keyType, K key, lbe.b valueType, V value) {
            this.keyType = keyType;
            this.key = key;
            this.valueType = valueType;
            this.value = value;
        }
    }
}
