/*
 * Holds two attribute resource ids as compile-time constants, and the Java compiler copies them
 * into any class that reads them.
 */
package unnamed;

public final class AttrResourceIds {
    public static final int firstAttrRes = 2130772022;
    public static final int secondAttrRes = 2130772023;
}
