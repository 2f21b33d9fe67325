package unnamed;

public class HashBuilder {
    public int hash = 1;

    public HashBuilder add(Object obj) {
        // This is the same 31-multiplier fold as List.hashCode, starting from 1, and null counts
        // as 0. add(null) then addBoolean(true) gives (1*31+0)*31+1 = 962. Overflow wraps
        // silently.
        this.hash = (this.hash * 31) + (obj == null ? 0 : obj.hashCode());
        return this;
    }

    public final HashBuilder addBoolean(boolean z) {
        this.hash = (this.hash * 31) + (z ? 1 : 0);
        return this;
    }

    public int getHash() {
        return this.hash;
    }
}
