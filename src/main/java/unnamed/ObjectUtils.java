/*
 * Null-tolerant equality. The same reference, including both null, is equal. Otherwise a null
 * first argument is unequal, and a.equals(b) decides.
 */
package unnamed;

public final class ObjectUtils extends ObjectUtilsBase {
    public static boolean equalsNullable(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || !a.equals(b)) {
            return false;
        }
        return true;
    }
}
