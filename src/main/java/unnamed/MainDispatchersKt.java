/*
 * Fallback handling for a missing main coroutine dispatcher. tryDispatch asks a factory for a
 * dispatcher; if creation throws anything, it returns a u88 built from the cause and the factory's
 * a() hint. isMissingDispatcher recognises that case by checking whether e0() is a u88.
 * ASSERTIONS_ENABLED is set to true in the static block, so createFailedDispatcher returns a new
 * u88 and its throwing branch does not run.
 */
package unnamed;

import java.util.List;

public final class MainDispatchersKt {
    public static final boolean ASSERTIONS_ENABLED;

    static {
        ASSERTIONS_ENABLED = true;
    }

    /**
     * Bit 1 of the mask replaces the cause with null and bit 2 replaces the hint; obj is not read.
     */
    public static u88 createFailedDispatcher$default(Throwable th, String str, int i, Object obj) {
        if ((i & 1) != 0) {
            th = null;
        }
        if ((i & 2) != 0) {
            str = null;
        }
        return createFailedDispatcher(th, str);
    }

    public static final u88 createFailedDispatcher(Throwable cause, String errorHint) {
        try {
            if (!ASSERTIONS_ENABLED) {
                if (cause != null) {
                    throw cause;
                }
                throwMissingMainDispatcher();
                throw new iv6();
            }
            return new u88(cause, errorHint);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final boolean isMissingDispatcher(bd7 dispatcher) {
        return dispatcher.e0() instanceof u88;
    }

    public static final Void throwMissingMainDispatcher() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    public static final bd7 tryDispatch(cd7 factory, List<? extends cd7> factories) {
        bd7 dispatcher;
        try {
            dispatcher = factory.b(factories);
        } catch (Throwable t) {
            dispatcher = createFailedDispatcher(t, factory.a());
        }
        return dispatcher;
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
