package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadsKt {
    /**
     * Everything is configured before start(), because setDaemon throws on a started thread.
     * Priority is applied only when positive, and setPriority rejects values outside 1..10.
     */
    public static final Thread thread(boolean start, boolean isDaemon, ClassLoader classLoader, String name, int priority, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        Thread thread = new Thread() {
            @Override
            public void run() {
                block.invoke();
            }
        };
        if (isDaemon) {
            thread.setDaemon(true);
        }
        if (priority > 0) {
            thread.setPriority(priority);
        }
        if (name != null) {
            thread.setName(name);
        }
        if (classLoader != null) {
            thread.setContextClassLoader(classLoader);
        }
        if (start) {
            thread.start();
        }
        return thread;
    }

    // Fills in defaults for the arguments whose bits are set in the mask.
    public static Thread threadWithDefaults(boolean start, boolean isDaemon, ClassLoader classLoader, String name, int priority, final Function0 block, int mask, Object marker) {
        if ((mask & 1) != 0) {
            start = true;
        }
        if ((mask & 2) != 0) {
            isDaemon = false;
        }
        // Each set bit replaces one argument. For example, mask 30 (2+4+8+16) keeps start as
        // given, with no daemon, no loader, no name and priority -1, which thread() skips.
        return thread(start, isDaemon, (mask & 4) != 0 ? null : classLoader, (mask & 8) != 0 ? null : name, (mask & 16) != 0 ? -1 : priority, block);
    }
}
