/*
 * Immutable value holding a network type and a mobile subtype, either of which may be null, and
 * built through the nested Builder. Equality accepts any NetworkConnectionInfo and compares
 * through its getters, so it can match other implementations of the base type.
 */
package unnamed;

public final class NetworkConnectionInfoImpl extends NetworkConnectionInfo {

    public final MobileSubtype mobileSubtype;

    public final NetworkType networkType;

    /**
     * Mutable builder with no validation: a field left unset becomes null in the result, and each
     * build() makes a new instance from the current values.
     */
    public static final class Builder extends NetworkConnectionInfo.Builder {
        public NetworkType networkType;

        public MobileSubtype mobileSubtype;

        @Override
        public NetworkConnectionInfo build() {
            // The byte argument only selects the delegating constructor; its value is not used.
            return new NetworkConnectionInfoImpl(this.networkType, this.mobileSubtype, (byte) 0);
        }

        @Override
        public NetworkConnectionInfo.Builder setMobileSubtype(MobileSubtype mobileSubtype) {
            this.mobileSubtype = mobileSubtype;
            return this;
        }

        @Override
        public NetworkConnectionInfo.Builder setNetworkType(NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }
    }

    public NetworkConnectionInfoImpl(NetworkType networkType, MobileSubtype mobileSubtype, byte marker) {
        this(networkType, mobileSubtype);
    }

    @Override
    public MobileSubtype getMobileSubtype() {
        return this.mobileSubtype;
    }

    @Override
    public NetworkType getNetworkType() {
        return this.networkType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Uses instanceof rather than a class check, so null is rejected here and other subclasses
        // compare by value.
        if (!(obj instanceof NetworkConnectionInfo)) {
            return false;
        }
        NetworkConnectionInfo networkConnectionInfo = (NetworkConnectionInfo) obj;
        if (this.networkType == null) {
            if (networkConnectionInfo.getNetworkType() != null) {
                return false;
            }
        } else if (!this.networkType.equals(networkConnectionInfo.getNetworkType())) {
            return false;
        }
        if (this.mobileSubtype == null) {
            if (networkConnectionInfo.getMobileSubtype() != null) {
                return false;
            }
            return true;
        } else if (!this.mobileSubtype.equals(networkConnectionInfo.getMobileSubtype())) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int i2 = 0;
        // Computes (hash(networkType) ^ 1000003) * 1000003 ^ hash(mobileSubtype), with a null
        // field hashing to 0. The multiply may overflow int, which simply wraps. Example: with
        // both fields null, the result is 1000003 * 1000003 in int arithmetic, XOR 0.
        int hashCode = ((this.networkType == null ? 0 : this.networkType.hashCode()) ^ 1000003) * 1000003;
        if (this.mobileSubtype != null) {
            i2 = this.mobileSubtype.hashCode();
        }
        return hashCode ^ i2;
    }

    @Override
    public String toString() {
        // Prints the base type's name, not this class's.
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }

    public NetworkConnectionInfoImpl(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }
}
