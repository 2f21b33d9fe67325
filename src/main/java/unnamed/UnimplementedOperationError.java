package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * An error that is thrown to indicate that an operation is not implemented.
 */
public final class UnimplementedOperationError extends Error {
    /**
     * @param message The detail message. The detail message is saved for
     *                later retrieval by the {@link #getMessage()} method.
     */
    public UnimplementedOperationError(String message) {
        super(message);

        Intrinsics.checkNotNullParameter(message, "message");
    }

    /**
     * Uses the "An operation is not implemented." message when bit 0 of the mask is set.
     */
    public UnimplementedOperationError(String message, int mask, DefaultConstructorMarker markerObj) {
        this((mask & 1) != 0 ? "An operation is not implemented." : message);
    }
}
