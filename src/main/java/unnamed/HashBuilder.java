/*
 * Chains values into one hash: starting at 1, each add multiplies by 31 and adds the value's hash,
 * with null counting as 0.
 */
package unnamed;

public class HashBuilder {
    public int hash = 1;

    public HashBuilder add(Object value) {
        this.hash = (this.hash * 31) + (value == null ? 0 : value.hashCode());
        return this;
    }

    public final HashBuilder addBoolean(boolean value) {
        this.hash = (this.hash * 31) + (value ? 1 : 0);
        return this;
    }

    public int getHash() {
        return this.hash;
    }
}
