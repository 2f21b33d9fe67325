/*
 * Checks that a map argument is not null and returns the same map unchanged.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Map;

public final class MapUtilsKt {
    public static Map<?, ?> requireMap(Map<?, ?> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        return data;
    }
}
