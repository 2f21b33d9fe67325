/*
 * Kotlin zero-argument function singleton whose invoke does nothing and returns Unit;
 * CallManagerFactory passes it to createPlugin.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    public final void noOp() {
    }

    @Override
    public Object invoke() {
        this.noOp();
        return Unit.INSTANCE;
    }
}
