/*
 * Key pairing an object, compared by reference rather than by equals(), with an int index. Its
 * hash mixes the target's identity hash with the index, so it is consistent with equals.
 */
package unnamed;

public final class IdentityIndexKey {
    public final Object target;
    public final int index;

    @Override
    public final boolean equals(final Object o) {
        boolean b = false;
        if (!(o instanceof IdentityIndexKey)) {
            return false;
        }
        final IdentityIndexKey identityIndexKey = (IdentityIndexKey)o;
        boolean b2 = b;
        if (this.target == identityIndexKey.target) {
            b2 = b;
            if (this.index == identityIndexKey.index) {
                b2 = true;
            }
        }
        return b2;
    }

    @Override
    public final int hashCode() {
        // For example, identity hash 2 and index 3 give 2*65535+3 = 131073. Overflow wraps
        // silently, and a null target hashes as 0 plus the index.
        return System.identityHashCode(this.target) * 65535 + this.index;
    }

    public IdentityIndexKey(final Object target, final int index) {
        this.target = target;
        this.index = index;
    }
}
