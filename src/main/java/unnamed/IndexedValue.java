/*
 * Immutable pairing of an int index with a value, where equality needs both to match. getIndex and
 * readIndex return the same field, as do getValue and readValue.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedValue<T> {
    public final int index;
    public final T value;

    public final int getIndex() {
        return this.index;
    }

    public final T readValue() {
        return this.value;
    }

    public final int readIndex() {
        return this.index;
    }

    public final T getValue() {
        return this.value;
    }

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedValue)) {
            return false;
        }
        IndexedValue indexedValue = (IndexedValue) obj;
        if (this.index != indexedValue.index) {
            return false;
        }
        // Two instances are equal only when the indexes match and Intrinsics.areEqual accepts the values.
        return Intrinsics.areEqual(this.value, indexedValue.value);
    }

    @Override
    public int hashCode() {
        // Computes 31 * index plus the value's hash, with a null value counting as 0. For example,
        // index 2 with a null value gives 62.
        int result = Integer.hashCode(this.index) * 31;
        T t = this.value;
        return result + (t == null ? 0 : t.hashCode());
    }

    @Override
    public String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ")";
    }
}
