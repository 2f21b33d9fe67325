package unnamed;

public final class ResourceIds {
    /**
     * A compile-time constant, so users inline the value and must be rebuilt if it changes.
     */
    public static final int resourceId = 2131099680;
}
