/*
 * Abstract base for sets whose equality and hash follow the Set contract. On first request it
 * builds a list view of its elements and keeps it in a transient field for later calls.
 */
package unnamed;

import java.util.Set;

public abstract class CachedSet extends BaseCollection implements Set {
    public transient IndexedList2 asListCache;

    @Override // java.util.Set, java.util.Collection
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                // Equal sizes and containment of every element of the other set together mean both
                // sets hold the same elements.
                if (size() != set.size() || !containsAll(set)) {
                    return false;
                }
                return true;
            } catch (NullPointerException unused) {
                return false;
            } catch (ClassCastException unused2) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override // java.util.Set, java.util.Collection
    public final int hashCode() {
        return SetUtils.hashCodeOf(this);
    }

    /**
     * The first call builds the list through createAsList and stores it. Later calls return that
     * same instance. The field is transient, so a deserialized set builds it again.
     */
    public final IndexedList2 asList() {
        IndexedList2 indexedList2 = this.asListCache;
        if (indexedList2 != null) {
            return indexedList2;
        }
        IndexedList2 createdList = createAsList();
        this.asListCache = createdList;
        return createdList;
    }

    /**
     * Copies the elements with toArray and builds the list from that array and its full length.
     * Subclasses may override this to supply a different list.
     */
    public IndexedList2 createAsList() {
        Object[] array = toArray();
        int flags = IndexedList2.FLAGS;
        return IndexedList2.fromArray(array, array.length);
    }
}
