/*
 * Static forwarders: logError calls me1.a and logValue calls le1.a with the same arguments.
 */
package unnamed;

public final class ThrowableHelper {
    public static final void logError(mga<?> category, Throwable throwable) {
        me1.a(category, throwable);
    }

    public static final void logValue(n7b key, Object value) {
        le1.a(key, value);
    }
}
