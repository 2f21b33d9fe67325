/*
 * Builders for XivaState: createFromXiva wraps the given data with the flag false, while
 * createEmpty passes true and leaves the data argument at its default.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class XivaStateKt {
    public static final XivaState createFromXiva(final XivaData xivaData) {
        Intrinsics.checkNotNullParameter(xivaData, "xivaData");
        return new XivaState(false, xivaData);
    }

    public static final XivaState createEmpty() {
        return new XivaState(true, null, 2, null);
    }
}
