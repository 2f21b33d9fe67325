package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Cancellables made of an action. */
public final class CancelableCallbackKt {
    private CancelableCallbackKt() {
    }

    /** A Cancellable that runs the action when cancelled. */
    public static Cancellable fromAction(Function0<Unit> action) {
        return action::invoke;
    }
}
