/*
 * Entry-set view of a CompactMap. Each operation uses the map's delegate Map when one exists, and
 * otherwise reads or edits the map's own key, value and entry arrays, so removals here change the
 * map.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends AbstractSet {
  public MapEntrySet(CompactMap map) {
    this.map = map;
  }

  public final CompactMap map;

  @Override
  public final void clear() {
    map.clear();
  }

  @Override
  public final boolean contains(final Object o) {
    Object key;
    Object value;
    final Map delegate = map.delegate();

    if (delegate != null) {
      return delegate.entrySet().contains(o);
    }

    if (o instanceof Map.Entry) {
      key = ((Map.Entry) o).getKey();

      // An entry matches only if its key is present and the stored value equals its value by
      // ObjectUtil.equal; non-entries never match.
      final int index = CompactMap.indexOf(map, key);
      if (index != -1) {
        final Object[] values = map.values;
        value = values[index];
      } else {
        return false;
      }

      return (ObjectUtil.equal(value, ((Map.Entry) o).getValue()));
    }

    return false;
  }

  @Override
  public final Iterator iterator() {
    final CompactMap map1 = this.map;
    final Map delegate = map1.delegate();
    return (delegate != null ? delegate.entrySet().iterator() : new CompactMapEntryIterator(map1));
  }

  @Override
  public final boolean remove(final Object o) {
    int mask;
    final Map delegate = map.delegate();

    if (delegate != null) {
      return delegate.entrySet().remove(o);
    }

    if (o instanceof Map.Entry) {
      // A map that still needs allocation holds no entries, so nothing can be removed.
      if (map.needsAllocation()) {
        return false;
      }

      mask = CompactMap.hashMask(this.map);
      final int index = HashTableUtil.removeEntry(((Map.Entry) o).getKey(), ((Map.Entry) o).getValue(), mask, CompactMap.table(map), map.entries, map.keys, map.values);
      if (index != -1) {
        // After a match, moveLastEntry gets the freed index, the size drops by one and modCount is
        // incremented; a miss leaves the map unchanged.
        map.moveLastEntry(index, mask);
        CompactMap.setSize(map, CompactMap.sizeOf(map) - 1);
        map.incrementModCount();
        return true;
      } else {
        return false;
      }
    }

    return false;
  }

  @Override
  public final int size() {
    return map.size();
  }
}
