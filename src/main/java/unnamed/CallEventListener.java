/*
 * Callback interface for call lifecycle events. Every method has a default body that only rejects
 * null object arguments, so an implementer overrides just the events it needs.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public interface CallEventListener {
    default void callDetailsAvailable(Call call, Call.CallDetails callDetails) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(callDetails, "details");
    }

    default void callFailed(Call call, CallException callException) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(callException, "exception");
    }

    /**
     * Only the call is checked, because the active flag is a primitive and cannot be null.
     */
    default void callStateChanged(Call call, boolean active) {
        Intrinsics.checkNotNullParameter(call, "call");
    }

    default void callStarted(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
    }

    default void callFinished(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
    }

    default void callCanceled(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
    }
}
