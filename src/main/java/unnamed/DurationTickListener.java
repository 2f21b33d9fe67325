/*
 * Kotlin function reference of arity 1, bound to a CallInfoView receiver and describing
 * updateDuration(J)V. invoke unboxes the Number argument to a long, passes it through
 * CallInfoView.tickDuration and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DurationTickListener extends FunctionReferenceImpl implements Function1 {
    public final void onTick(long duration) {
        CallInfoView.tickDuration((CallInfoView) this.receiver, duration);
    }

    @Override
    public Object invoke(Object duration) {
        onTick(((Number) duration).longValue());
        return Unit.INSTANCE;
    }

    public DurationTickListener(Object receiver) {
        super(1, receiver, CallInfoView.class, "updateDuration", "updateDuration(J)V", 0);
    }
}
