package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * A random-access list whose mutability can be queried and switched off.
 */
public interface MutableRandomList extends List, RandomAccess {

    public boolean isMutable();

    /**
     * After this call, isMutable() is expected to return false.
     */
    public void makeImmutable();

    public MutableRandomList mutableCopyWithCapacity(int capacity);
}
