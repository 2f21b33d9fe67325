/*
 * Provides null-tolerant equality, hashing and null checks. It uses java.util.Objects on KitKat
 * and later, and an equivalent hand-written path on older SDKs.
 */
package unnamed;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

public class ObjectsCompat {

    public static boolean equal(Object a, Object b) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Api19Impl.equal(a, b);
        }
        // Pre-KitKat path: identical references, including two nulls, are equal. Otherwise a
        // non-null a decides through equals, and a null a with a non-null b is unequal.
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Api19Impl.hash(values);
        }
        // Gives the same result as Objects.hash, which is defined as Arrays.hashCode of the array.
        return Arrays.hashCode(values);
    }

    public static class Api19Impl {
        public static boolean equal(Object a, Object b) {
            return Objects.equals(a, b);
        }

        public static int hash(Object... values) {
            return Objects.hash(values);
        }
    }

    public static <T> T requireNonNull(T obj) {
        Objects.requireNonNull(obj);
        return obj;
    }

    public static <T> T requireNonNullMessage(T obj, String message) {
        Objects.requireNonNull(obj, message);
        return obj;
    }

    /**
     * Returns nullDefault only when o is null. Otherwise it returns o.toString().
     */
    public static String toStringOrDefault(Object o, String nullDefault) {
        return o != null ? o.toString() : nullDefault;
    }
}
