/*
 * Keeps a growable list of primitive doubles that boxes values only at the List interface.
 * Elements live in array[0, size), and capacity grows by half plus one when full. Each mutating
 * method first calls ensureIsMutable, so the shared EMPTY instance and other frozen lists reject
 * changes. Equality and hashing compare raw bit patterns, while indexOf and contains use numeric
 * ==.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class DoubleArrayList extends MutabilityAwareList implements RandomAccess, PrimitiveList {
    /**
     * Built immutable, so any mutation on it fails in ensureIsMutable.
     */
    public static final DoubleArrayList EMPTY = new DoubleArrayList(new double[0], 0, false);

    /**
     * Only the first size slots hold elements; the rest is spare capacity.
     */
    public double[] array;
    public int size;

    public DoubleArrayList(final double[] array, final int size, final boolean mutable) {
        super(mutable);
        this.array = array;
        this.size = size;
    }

    public DoubleArrayList() {
        this(new double[10], 0, true);
    }

    @Override
    public final void add(final int index, final Object o) {
        // The unboxing cast runs before the mutability check, so a non-Double throws
        // ClassCastException and null throws NullPointerException even on a frozen list.
        final double doubleValue = (Double) o;
        this.ensureIsMutable();
        // index may equal size, which appends at the end.
        if (index >= 0 && index <= this.size) {
            final int count = this.size;
            final double[] current = this.array;
            if (count < current.length) {
                // There is room, so the tail shifts right by one within the same array.
                System.arraycopy(current, index, current, index + 1, count - index);
            } else {
                // grow by half, same as the single-element append path
                final double[] grown = new double[count * 3 / 2 + 1];
                // Example: size 10 and length 10 give a new array of 16; elements before index
                // keep their positions and the rest move one slot right, leaving index free.
                System.arraycopy(current, 0, grown, 0, index);
                System.arraycopy(this.array, index, grown, index + 1, this.size - index);
                this.array = grown;
            }
            this.array[index] = doubleValue;
            ++this.size;
            ++modCount;
            return;
        }
        throw new IndexOutOfBoundsException(this.outOfRangeMessage(index));
    }

    @Override
    public final boolean add(final Object o) {
        this.addDouble((Double) o);
        return true;
    }

    @Override
    public final boolean addAll(final Collection collection) {
        this.ensureIsMutable();
        final byte[] bytes = ByteArrayHolder.bytes;
        Objects.requireNonNull(collection);
        // Only another DoubleArrayList takes the bulk-copy path below; other collections fall back
        // to the parent's addAll.
        if (!(collection instanceof DoubleArrayList)) {
            return super.addAll(collection);
        }
        final DoubleArrayList list = (DoubleArrayList) collection;
        final int otherSize = list.size;
        if (otherSize == 0) {
            return false;
        }
        final int ownSize = this.size;
        // Compares the free int range with the incoming size instead of adding, so a sum past
        // Integer.MAX_VALUE throws OutOfMemoryError rather than wrapping negative.
        if (Integer.MAX_VALUE - ownSize < otherSize) {
            throw new OutOfMemoryError();
        }
        final int newSize = ownSize + otherSize;
        final double[] current = this.array;
        if (newSize > current.length) {
            // Grows to exactly the combined size with no spare room, for example 10 held plus 8
            // incoming gives an 18-slot array.
            this.array = Arrays.copyOf(current, newSize);
        }
        System.arraycopy(list.array, 0, this.array, this.size, list.size);
        this.size = newSize;
        ++modCount;
        return true;
    }

    @Override
    public final boolean contains(final Object o) {
        return this.indexOf(o) != -1;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DoubleArrayList)) {
            return super.equals(o);
        }
        final DoubleArrayList list = (DoubleArrayList) o;
        if (this.size != list.size) {
            return false;
        }
        final double[] other = list.array;
        for (int i = 0; i < this.size; ++i) {
            // Comparing bits makes NaN equal to NaN and 0.0 differ from -0.0, matching
            // Double.equals.
            if (Double.doubleToLongBits(this.array[i]) != Double.doubleToLongBits(other[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(final int index) {
        this.ensureIndexInRange(index);
        return this.array[index];
    }

    @Override
    public final int hashCode() {
        int hash = 1;
        for (int i = 0; i < this.size; ++i) {
            final long doubleToLongBits = Double.doubleToLongBits(this.array[i]);
            final byte[] bytes = ByteArrayHolder.bytes;
            // Mixes each element the way Double.hashCode does and combines them with the usual
            // factor of 31, so lists that are equal here also get equal hashes.
            hash = hash * 31 + (int) (doubleToLongBits ^ doubleToLongBits >>> 32);
        }
        return hash;
    }

    @Override
    public final int indexOf(final Object o) {
        if (!(o instanceof Double)) {
            return -1;
        }
        final double value = (Double) o;
        for (int count = this.size, i = 0; i < count; ++i) {
            // Numeric == means NaN is never found and 0.0 matches -0.0, unlike equals.
            if (this.array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public final void addDouble(final double value) {
        this.ensureIsMutable();
        final int count = this.size;
        final double[] current = this.array;
        if (count == current.length) {
            // Same growth rule as the insert path: length 0 becomes 1 and length 10 becomes 16.
            final double[] grown = new double[count * 3 / 2 + 1];
            System.arraycopy(current, 0, grown, 0, count);
            this.array = grown;
        }
        this.array[this.size++] = value;
    }

    @Override
    public final CopyableList copyWithCapacity(final int capacity) {
        // A capacity below size would drop elements, so it is rejected; the copy is always
        // mutable.
        if (capacity >= this.size) {
            return new DoubleArrayList(Arrays.copyOf(this.array, capacity), this.size, true);
        }
        throw new IllegalArgumentException();
    }

    public final void ensureIndexInRange(final int index) {
        if (index >= 0 && index < this.size) {
            return;
        }
        throw new IndexOutOfBoundsException(this.outOfRangeMessage(index));
    }

    public final String outOfRangeMessage(final int index) {
        return "Index:" + index + ", Size:" + this.size;
    }

    @Override
    public final Object remove(final int index) {
        this.ensureIsMutable();
        this.ensureIndexInRange(index);
        final double[] current = this.array;
        final double value = current[index];
        final int count = this.size;
        // Removing the last element needs no shift; its old slot simply lies past size.
        if (index < count - 1) {
            System.arraycopy(current, index + 1, current, index, count - index - 1);
        }
        --this.size;
        ++modCount;
        return value;
    }

    @Override
    public final void removeRange(final int fromIndex, final int toIndex) {
        this.ensureIsMutable();
        if (toIndex >= fromIndex) {
            final double[] current = this.array;
            // Example: with size 6, removing [1, 3) moves elements 3 to 5 into slots 1 to 3 and
            // leaves size 4.
            System.arraycopy(current, toIndex, current, fromIndex, this.size - toIndex);
            this.size -= toIndex - fromIndex;
            ++modCount;
            return;
        }
        throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    @Override
    public final Object set(final int index, final Object o) {
        final double doubleValue = (Double) o;
        this.ensureIsMutable();
        this.ensureIndexInRange(index);
        final double[] current = this.array;
        final double value = current[index];
        current[index] = doubleValue;
        // Returns the old value; modCount stays the same because the size does not change.
        return value;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
