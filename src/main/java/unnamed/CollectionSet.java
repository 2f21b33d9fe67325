/*
 * Abstract set that hands removeAll to a helper and makes retainAll fail at once with a
 * NullPointerException when given a null collection.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Objects;

public abstract class CollectionSet<T> extends AbstractSet<T> {
    @Override
    public boolean removeAll(Collection<?> collection) {
        return blf.b(this, collection);
    }

    @Override
    public boolean retainAll(Collection<?> col) {
        Objects.requireNonNull(col);
        return super.retainAll(col);
    }
}
