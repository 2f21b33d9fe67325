/*
 * Read-only List<String> view over a ReadOnlyList. Every read is forwarded to the delegate, and
 * every mutator throws UnsupportedOperationException, including the AbstractList defaults for add,
 * set and remove. Because nothing is copied, any change made through the delegate is visible
 * through this view.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class UnmodifiableStringList extends AbstractList<String> implements ReadOnlyList, RandomAccess {
    /**
     * Only source of elements; this class keeps no copy of its own.
     */
    public final ReadOnlyList delegate;

    public UnmodifiableStringList(ReadOnlyList readOnlyList) {
        this.delegate = readOnlyList;
    }

    /**
     * Always throws; this view cannot be modified.
     */
    @Override
    public void clearUnsupported(RawElement element) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the delegate's raw element without converting it to a String.
     */
    @Override
    public Object getRaw(int i) {
        return this.delegate.getRaw(i);
    }

    /**
     * Casts the delegate's element, so an element that is not a String throws ClassCastException.
     */
    @Override
    public String get(int i) {
        return (String) this.delegate.get(i);
    }

    /**
     * Wraps the delegate's iterator so that reads pass through while remove() throws.
     */
    @Override
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            public Iterator<String> inner = UnmodifiableStringList.this.delegate.iterator();

            @Override
            public boolean hasNext() {
                return this.inner.hasNext();
            }

            @Override
            public String next() {
                return this.inner.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    /**
     * The start index goes straight to the delegate, which decides what happens when it is out of
     * range.
     */
    @Override
    public ListIterator<String> listIterator(final int i) {
        return new ListIterator<String>() {
            public ListIterator<String> inner = UnmodifiableStringList.this.delegate.listIterator(i);

            // Every mutating method of this iterator throws; the navigation methods forward to the
            // delegate.
            @Override
            public void add(String str) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean hasNext() {
                return this.inner.hasNext();
            }

            @Override
            public boolean hasPrevious() {
                return this.inner.hasPrevious();
            }

            @Override
            public String next() {
                return this.inner.next();
            }

            @Override
            public int nextIndex() {
                return this.inner.nextIndex();
            }

            @Override
            public String previous() {
                return this.inner.previous();
            }

            @Override
            public int previousIndex() {
                return this.inner.previousIndex();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void set(String str) {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public int size() {
        return this.delegate.size();
    }

    /**
     * Returns the delegate's list as is, without the read-only wrapper of this view.
     */
    @Override
    public List<?> toList() {
        return this.delegate.toList();
    }

    /**
     * Already read-only, so it returns itself rather than adding another wrapper.
     */
    @Override
    public ReadOnlyList asUnmodifiable() {
        return this;
    }
}
