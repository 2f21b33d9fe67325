/*
 * Exposes a map, its key set, and a membership test for one key-value pair.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public interface MultiValueMap {
    Map getMap();

    Set getKeys();

    boolean containsEntry(Object key, Object value);
}
