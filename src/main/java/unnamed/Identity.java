/*
 * Returns its argument unchanged, as a generic pass-through function.
 */
package unnamed;

public final class Identity {
    public static <T> T apply(final T t) {
        return t;
    }
}
