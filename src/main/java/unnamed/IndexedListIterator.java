/*
 * Bidirectional list cursor over positions 0 to size, where subclasses supply the element for each
 * position through getElement. index sits between elements: next reads at index and then advances,
 * while previous moves back and then reads, so a next followed by a previous returns the same
 * element twice.
 */
package unnamed;

import java.util.NoSuchElementException;

public abstract class IndexedListIterator extends smf {
    public final int size;
    public int index;

    public IndexedListIterator(int size, int index) {
        x3f.b(index, size, "index");
        this.size = size;
        this.index = index;
    }

    public abstract Object getElement(int i);

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            this.index = i + 1;
            return getElement(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.index - 1;
            this.index = i;
            return getElement(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        // At the start position this is -1, as ListIterator expects.
        return this.index - 1;
    }
}
