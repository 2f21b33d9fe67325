package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BlockingCallback<T> implements Callback<T> {
    /**
     * The count starts at one, so the first of onSuccess, onFailure or onComplete releases every
     * waiter. Later calls leave it at zero.
     */
    public final CountDownLatch latch = new CountDownLatch(1);

    /**
     * The marker argument is not used.
     */
    public BlockingCallback(CallbackMarker marker) {}

    @Override
    public final void onFailure(Exception e) {
        latch.countDown();
    }

    @Override
    public final void onSuccess(T result) {
        latch.countDown();
    }

    /**
     * Блокирует текущий поток до получения результата, исключения или отмены запроса.
     *
     * @throws InterruptedException
     */
    public final void await() throws InterruptedException {
        latch.await();
    }

    /**
     * Блокирует текущий поток до получения результата, исключения или отмены запроса,
     * либо до истечения времени {@code timeout}.
     *
     * @param timeout       Время ожидания.
     * @param timePrecision Единица измерения {@code timeout}.
     * @return {@code true} если ожидание завершилось до истечения времени.
     * @throws InterruptedException
     */
    public final boolean awaitTimeout(long timeout, TimeUnit timePrecision) throws InterruptedException {
        return latch.await(timeout, timePrecision);
    }

    @Override
    public final void onComplete() {
        latch.countDown();
    }
}
