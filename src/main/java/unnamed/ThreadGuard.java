/*
 * Marks the current thread as the only holder of a SingleThreadSection while the guard is open.
 * close clears the holder and then releases the section.
 */
package unnamed;

import java.io.Closeable;

public final class ThreadGuard implements Closeable
{
    public final SingleThreadSection owner;

    public ThreadGuard(SingleThreadSection tg, GuardToken token) {
        this.owner = tg;
        // fails if another thread already holds the section
        StateChecks.checkState((Thread) SingleThreadSection.ownerThread(tg).getAndSet(Thread.currentThread()) == null);
    }

    public final void close() {
        SingleThreadSection.ownerThread(owner).set(null);
        SingleThreadSection.release(owner);
    }
}
