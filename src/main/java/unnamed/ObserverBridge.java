/*
 * Moves subscription onto an executor: each onSubscribe call submits a task carrying this source
 * and the observer.
 */
package unnamed;

public final class ObserverBridge extends BridgeSource {
    public final BridgeExecutor executor;

    public ObserverBridge(BridgeExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void onSubscribe(final BridgeObserver token) {
        executor.execute(new BridgeSubscribeTask(this, token));
    }
}
