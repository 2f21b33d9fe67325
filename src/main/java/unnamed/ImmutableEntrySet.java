/*
 * Read-only entry view over a map object, with an array reference and an element count kept from
 * construction. contains looks the entry's key up in the map and compares values. Iteration and d
 * delegate to the result of i(), and j returns a ListIterator_Impl over this set.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends qfh {

    public final transient rdh map;
    public final transient Object[] array;
    public final transient int offset;

    // The third argument is not used.
    public ImmutableEntrySet(rdh map, Object[] array, int offset, int i) {
        this.map = map;
        this.array = array;
        // The field named offset is filled from the fourth argument i, which is what size and
        // sizeOf return.
        this.offset = i;
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry whose value is null is never reported as contained, even when the map holds
            // that key.
            if (value != null && value.equals(map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int d(Object[] dst, int offset) {
        return i().d(dst, offset);
    }

    @Override
    public final v7h j() {
        return new ListIterator_Impl(this);
    }

    @Override
    public final int size() {
        return offset;
    }

    @Override
    public final Iterator iterator() {
        return i().listIterator(0);
    }

    public static int sizeOf(ImmutableEntrySet set) {
        return set.offset;
    }

    public static Object[] getArray(ImmutableEntrySet set) {
        return set.array;
    }

}
