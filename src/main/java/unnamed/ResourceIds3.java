/*
 * Holds one int resource id constant, assigned in a static initializer.
 */
package unnamed;

public final class ResourceIds3 {
    public static final int defaultAvatarResId;

    static {
        defaultAvatarResId = 2131230942;
    }
}
