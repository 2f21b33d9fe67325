/*
 * Immutable pair of a long and a double, with value equality and a hash that is consistent with
 * it.
 */
package unnamed;

public class LongDoublePair {
    public final long first;

    public final double second;

    public LongDoublePair(long first, double second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object object) {
        boolean equal = true;
        if (object == this) {
            return true;
        }
        if (object == null || object.getClass() != getClass()) {
            return false;
        }
        LongDoublePair longDoublePair = (LongDoublePair) object;
        // Uses primitive ==, so 0.0 and -0.0 count as equal, while a pair whose second is NaN
        // equals only itself.
        if (this.first != longDoublePair.first || this.second != longDoublePair.second) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // 0.0 and -0.0 compare equal above, so both hash alike.
        long bits = Double.doubleToLongBits(this.second == 0.0d ? 0.0d : this.second);
        int result = (int) (this.first ^ (this.first >>> 32));
        // Example: first = 1 and second = 0.0 give result 1 and bits 0, so the hash is 31.
        return (result * 31) + ((int) (bits ^ (bits >>> 32)));
    }
}
