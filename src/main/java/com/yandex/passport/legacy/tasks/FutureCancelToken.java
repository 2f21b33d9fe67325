package com.yandex.passport.legacy.tasks;

import java.util.concurrent.Future;

/**
 * Type-specific {@link CancelToken} which cancels {@link Future}
 * which was used to run given {@link Task}.
 */
public class FutureCancelToken extends CancelToken {

    public Future<?> future;

    public Task<?> task;

    @Override
    public void cancel() {
        if (!isCancelled()) {
            boolean cancel = task.cancel();
            future.cancel(cancel);
        }
        super.cancel();
    }

}
