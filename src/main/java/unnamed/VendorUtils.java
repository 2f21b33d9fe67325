/*
 * True only when the java.vendor property equals The Android Project exactly.
 */
package unnamed;

public final class VendorUtils {
    public static boolean isAndroidVendor() {
        return "The Android Project".equals(System.getProperty("java.vendor"));
    }
}
