/*
 * Builds ReadMarkerScheduler instances for Dagger from a single Dispatcher provider.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SocketConnectionFactory implements Factory<ReadMarkerScheduler> {
    public final Provider<Dispatcher> dispatcherProvider;

    public SocketConnectionFactory(Provider<Dispatcher> provider) {
        this.dispatcherProvider = provider;
    }

    public static SocketConnectionFactory create(Provider<Dispatcher> provider) {
        return new SocketConnectionFactory(provider);
    }

    /**
     * Static path for callers that already hold a Dispatcher.
     */
    public static ReadMarkerScheduler newInstance(Dispatcher dispatcher) {
        return new ReadMarkerScheduler(dispatcher);
    }

    @Override
    public ReadMarkerScheduler get() {
        // Nothing is cached, so each call creates a new scheduler around whatever Dispatcher the
        // provider returns.
        return newInstance(this.dispatcherProvider.get());
    }
}
