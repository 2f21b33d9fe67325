package com.yandex.passport.legacy.tasks;

/**
 * Holds state of cancellable task.
 * <p>
 *     It's given by some API method like {@link MainThreadTask#subscribe(Consumer, Consumer)}
 * </p>
 * Also allows to cancel itself.
 */
public class CancelToken {

    public boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

}
