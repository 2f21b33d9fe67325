/*
 * Walks positions 0 to size minus 1 in both directions with one cursor that sits between elements,
 * fetching each element from a subclass through elementAt.
 */
package unnamed;

import java.util.NoSuchElementException;

public abstract class RangeListIterator extends ReadOnlyListIterator {
    public int index;
    public final int size;

    public RangeListIterator(int size, int index) {
        // The start may equal size, placing the cursor after the last element; anything outside
        // 0..size throws.
        com.google.common.base.Preconditions.checkPositionIndex(index, size, "index");
        this.size = size;
        this.index = index;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // next reads then advances while previous retreats then reads, so from index 2 next
        // returns elementAt(2) and a following previous returns it again.
        return elementAt(this.index++);
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return elementAt(--this.index);
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    // Returns the element at the given position.
    public abstract Object elementAt(int index);
}
