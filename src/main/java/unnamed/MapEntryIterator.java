/*
 * Wraps a map entry iterator, passing hasNext and remove straight through. The next method returns
 * each entry as is, unless its value is a DeferredValue.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator {
    public final Iterator delegate;

    public MapEntryIterator(Iterator it) {
        this.delegate = it;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry entry = (Map.Entry) this.delegate.next();
        return entry.getValue() instanceof DeferredValue ? new DeferredEntry(entry, null) : entry;
    }

    @Override
    public final void remove() {
        this.delegate.remove();
    }
}
