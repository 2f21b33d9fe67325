/*
 * Small object helpers: varargs hashing, null-safe equality, shallow comparison of Bundles, and a
 * builder that formats an object as ClassName{key=value, ...}.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class ObjectHelper {

    public static final class ToStringHelper {
        /**
         * Rendered "name=value" entries, kept in the order they were added.
         */
        public final List fields;
        public final Object subject;

        public ToStringHelper(Object obj, ToStringMarker marker) {
            this.fields = new ArrayList();
            this.subject = Guards.checkNotNull(obj);
        }

        /**
         * The value goes through StringBuilder.append(Object), so a null value prints as "null".
         * Returns this so calls can be chained.
         */
        public final ToStringHelper add(String str, Object obj) {
            List list = this.fields;
            StringBuilder sb = new StringBuilder();
            sb.append((String) Guards.checkNotNull(str));
            sb.append("=");
            sb.append(obj);
            list.add(sb.toString());
            return this;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder(100);
            sb.append(this.subject.getClass().getSimpleName());
            sb.append('{');
            int size = this.fields.size();
            // The separator goes only between entries. For example, entries a=1 and b=2 on a Point
            // give Point{a=1, b=2}, and no entries give Point{}.
            for (int i = 0; i < size; i++) {
                sb.append((String) this.fields.get(i));
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }
    }

    public static int hashOf(Object... objArr) {
        // Arrays.hashCode depends on element order, hashes null elements as 0 and returns 0 for a
        // null array.
        return Arrays.hashCode(objArr);
    }

    public static boolean objectsEqual(Object first, Object second) {
        // The identity check comes first, so two nulls are equal; otherwise first.equals decides.
        return first == second || (first != null && first.equals(second));
    }

    public static boolean bundlesEqual(Bundle first, Bundle second) {
        // Two null bundles are equal, and exactly one null bundle is unequal.
        if (first == null || second == null) {
            return first == second;
        }
        if (first.size() != second.size()) {
            return false;
        }
        Set<String> keys = first.keySet();
        // Equal sizes plus one key set containing the other mean the key sets are the same.
        if (!keys.containsAll(second.keySet())) {
            return false;
        }
        for (String str : keys) {
            // Values are compared with equals, not recursively, so array values match only when
            // they are the same instance.
            if (!objectsEqual(first.get(str), second.get(str))) {
                return false;
            }
        }
        return true;
    }

    public static ToStringHelper toStringHelper(Object obj) {
        return new ToStringHelper(obj, null);
    }
}
