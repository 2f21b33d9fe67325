/*
 * A random-access List that can be switched to immutable and copied into a new mutable list with a
 * chosen capacity.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface FreezableList extends List, RandomAccess
{
    public abstract FreezableList mutableCopyWithCapacity(int capacity);

    public abstract void makeImmutable();

    public abstract boolean isMutable();
}
