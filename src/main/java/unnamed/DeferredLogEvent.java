/*
 * Runnable that defers one call. When run, on whatever thread runs it, it passes the stored
 * AtomicReference, a null, the package name and the event name to owner.a.L().U.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredLogEvent implements Runnable {
    public final vgg owner;
    public final AtomicReference resultRef;
    public final String packageName;
    public final String eventName;

    public DeferredLogEvent(vgg owner, AtomicReference resultRef, String logName, String packageName, String eventName) {
        this.owner = owner;
        this.resultRef = resultRef;
        this.packageName = packageName;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        this.owner.a.L().U(this.resultRef, null, this.packageName, this.eventName);
    }
}
