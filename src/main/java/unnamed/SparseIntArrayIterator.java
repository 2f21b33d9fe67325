/*
 * Walks a SparseIntArray in index order and yields only entries whose value is not zero. The
 * constructor and next both skip zero-valued entries, so getKey and getCount point at a non-zero
 * entry for as long as isDone is false.
 */
package unnamed;

import android.util.SparseIntArray;

public class SparseIntArrayIterator implements SkippingIterator {
    public final SparseIntArray array;
    public int index;

    public SparseIntArrayIterator(SparseIntArray array) {
        this.array = array;
        index = 0;
        skipEmptyEntries();
    }

    @Override
    public int getKey() {
        return array.keyAt(index);
    }

    @Override
    public boolean isDone() {
        return index >= array.size();
    }

    @Override
    public boolean isSparse() {
        return false;
    }

    @Override
    public int getCount() {
        return array.valueAt(index);
    }

    /**
     * Worked out in long so that a key of Integer.MAX_VALUE does not overflow; for example, key 7
     * gives 8.
     */
    @Override
    public long getNextKey() {
        return array.keyAt(index) + 1L;
    }

    @Override
    public int getSortOrder() {
        return -1;
    }

    @Override
    public void next() {
        index++;
        skipEmptyEntries();
    }

    /**
     * Moves index forward past zero values and stops at the first non-zero entry or at the end of
     * the array.
     */
    public final void skipEmptyEntries() {
        if (isDone()) {
            return;
        }

        while (index < array.size()) {
            if (array.valueAt(index) != 0) {
                return;
            }
            index++;
        }
    }
}
