package unnamed;

import java.util.ListIterator;

/**
 * List iterator that rejects mutation: add and set always throw UnsupportedOperationException.
 */
public abstract class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {
    @Override // java.util.ListIterator
    @Deprecated
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }
}
