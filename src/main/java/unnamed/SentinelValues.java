/*
 * Holds three shared Sentinel markers, named NULL, UNINITIALIZED and DONE, as static singletons.
 */
package unnamed;

public final class SentinelValues {
    public static final Sentinel NULL_MARKER = new Sentinel("NULL");
    public static final Sentinel UNINITIALIZED_MARKER = new Sentinel("UNINITIALIZED");
    public static final Sentinel DONE_MARKER = new Sentinel("DONE");
}
