/*
 * Holds a checked integer range together with a SparseIntArray, an offset, a limit and a default
 * value. The only mutable state is the public flag, which starts out false.
 */
package unnamed;

import android.util.SparseIntArray;

public class SparseIntRange {
    public boolean flag;
    public final int defaultValue;
    public final int min;
    public final int limit;
    public final int max;
    public final int offset;
    public final SparseIntArray map;

    public SparseIntRange(int min, int max, SparseIntArray map) {
        // Defaults are offset 0, limit Integer.MAX_VALUE and default value -1; for example, (2, 5,
        // map) gives min 2, max 5 and those defaults.
        this(min, max, map, 0, Integer.MAX_VALUE, -1);
    }

    /**
     * Fails checkArgument unless 0 <= min <= max.
     */
    public SparseIntRange(int min, int max, SparseIntArray map, int offset, int limit, int defaultValue) {
        com.google.common.base.Preconditions.checkArgument(min >= 0 && max >= min);
        this.min = min;
        this.max = max;
        this.map = map;
        this.offset = offset;
        this.limit = limit;
        this.defaultValue = defaultValue;
    }
}
