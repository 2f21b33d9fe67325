package unnamed;

public final class UnsupportedIdentity {

    // Equality and hashing are not supported; both always throw.
    @Override
    public final boolean equals(Object other) {
        // throw null raises a NullPointerException.
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
