/*
 * Array-backed binary min-heap of HeapNode elements ordered by compareTo, in which each node
 * records its owning heap and its slot index. swap keeps those indexes current, which lets remove
 * find a node's slot directly and lets removeAt restore order by sifting up or down. The count
 * lives in a volatile field changed through an atomic field updater, so size and isEmpty read it
 * without the lock. remove, poll and peekLocked synchronize on the heap; insert, removeAt and the
 * sift methods take no lock themselves.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class ObjectHeap<T extends HeapNode & Comparable<? super T>> {
    public static final AtomicIntegerFieldUpdater SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ObjectHeap.class, "_size");
    private volatile int _size;
    public T[] items;

    public final void insert(T thatNode) {
        // With assertions on, inserting a node that already belongs to a heap fails.
        if (Assertions.areEnabled()) {
            if (!(thatNode.getHeap() == null)) {
                throw new AssertionError();
            }
        }
        thatNode.setHeap(this);
        T[] array = ensureCapacity();
        // The node takes the first free slot and then sifts up; with size 3 it lands at index 3,
        // the size becomes 4, and it is compared with parent (3-1)/2 = 1.
        int size = size();
        setSize(size + 1);
        array[size] = (T) thatNode;
        thatNode.setIndex(size);
        siftUp(size);
    }

    public final T peek() {
        // Slot 0 holds the smallest node; on an empty heap this is null, either because no array
        // exists yet or because removeAt cleared the slot.
        Object[] array = this.items;
        if (array != null) {
            return (T) array[0];
        }
        return null;
    }

    public final int size() {
        return SIZE_UPDATER.get(this);
    }

    public final boolean isEmpty() {
        return size() == 0;
    }

    public final T peekLocked() {
        T peek;
        synchronized (this) {
            peek = peek();
        }
        return peek;
    }

    public final T[] ensureCapacity() {
        T[] array = this.items;
        // The array starts at 4 slots and doubles when full, so inserting a fifth node copies
        // everything into an array of 8.
        if (array == null) {
            array = (T[]) new HeapNode[4];
            this.items = array;
        } else if (size() >= array.length) {
            Object[] copyOf = Arrays.copyOf(array, size() * 2);
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
            array = (T[]) copyOf;
            this.items = array;
        }
        return array;
    }

    public final boolean remove(T node) {
        boolean removed;
        synchronized (this) {
            // A node without a heap was never inserted or was already removed, so false is
            // returned and nothing changes.
            if (node.getHeap() == null) {
                removed = false;
            } else {
                int index = node.getIndex();
                if (Assertions.areEnabled()) {
                    if (!(index >= 0)) {
                        throw new AssertionError();
                    }
                }
                removeAt(index);
                removed = true;
            }
        }
        return removed;
    }

    public final T removeAt(int i) {
        if (Assertions.areEnabled()) {
            if (!(size() > 0)) {
                throw new AssertionError();
            }
        }
        T[] array = this.items;
        Intrinsics.checkNotNull(array);
        // Shrinking first makes size() the index of the last node, which is swapped into slot i
        // and then moved up if smaller than its parent, otherwise down. For example, with size 5,
        // removeAt(1) sets size 4, swaps slots 1 and 4, and compares the moved node with slot 0.
        setSize(size() - 1);
        if (i < size()) {
            swap(i, size());
            int parent = (i - 1) / 2;
            if (i <= 0) {
                siftDown(i);
            } else {
                Intrinsics.checkNotNull(array[i]);
                Intrinsics.checkNotNull(array[parent]);
                if (((Comparable) array[i]).compareTo(array[parent]) < 0) {
                    swap(i, parent);
                    siftUp(parent);
                } else {
                    siftDown(i);
                }
            }
        }
        // The removed node now sits in the freed slot at size(); it is detached with heap null and
        // index -1, so a later remove returns false for it.
        T store = array[size()];
        Intrinsics.checkNotNull(store);
        if (Assertions.areEnabled() && !(store.getHeap() == this)) {
            throw new AssertionError();
        }
        store.setHeap(null);
        store.setIndex(-1);
        array[size()] = null;
        return store;
    }

    public final T poll() {
        T removeAt;
        synchronized (this) {
            removeAt = size() > 0 ? removeAt(0) : null;
        }
        return removeAt;
    }

    public final void setSize(int i) {
        SIZE_UPDATER.set(this, i);
    }

    public final void siftDown(int i) {
        while (true) {
            // The children of slot i are 2i+1 and 2i+2, so i=1 checks slots 3 and 4; the node
            // swaps with the smaller child until it is no greater than that child.
            int child = (i * 2) + 1;
            if (child < size()) {
                T[] array = this.items;
                Intrinsics.checkNotNull(array);
                int right = child + 1;
                if (right < size()) {
                    Intrinsics.checkNotNull(array[right]);
                    Intrinsics.checkNotNull(array[child]);
                    if (((Comparable) array[right]).compareTo(array[child]) < 0) {
                        child = right;
                    }
                }
                Intrinsics.checkNotNull(array[i]);
                Intrinsics.checkNotNull(array[child]);
                if (((Comparable) array[i]).compareTo(array[child]) <= 0) {
                    return;
                } else {
                    swap(i, child);
                    i = child;
                }
            } else {
                return;
            }
        }
    }

    public final void siftUp(int i) {
        while (i > 0) {
            T[] array = this.items;
            Intrinsics.checkNotNull(array);
            // The parent of slot i is (i-1)/2, so slots 3 and 4 both rise to 1; an equal key stops
            // the climb.
            int parent = (i - 1) / 2;
            Intrinsics.checkNotNull(array[parent]);
            Intrinsics.checkNotNull(array[i]);
            if (((Comparable) array[parent]).compareTo(array[i]) > 0) {
                swap(i, parent);
                i = parent;
            } else {
                return;
            }
        }
    }

    public final void swap(int i, int j) {
        T[] array = this.items;
        Intrinsics.checkNotNull(array);
        T first = array[j];
        Intrinsics.checkNotNull(first);
        T second = array[i];
        Intrinsics.checkNotNull(second);
        array[i] = first;
        array[j] = second;
        // Updating both indexes keeps getIndex in step with array positions.
        first.setIndex(i);
        second.setIndex(j);
    }
}
