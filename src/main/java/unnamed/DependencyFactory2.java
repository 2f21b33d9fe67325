/*
 * A Dagger factory that builds a new DispatcherHolder from the provider's Dispatcher on each get
 * call. newInstance does the same construction for a Dispatcher the caller already has.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DependencyFactory2 implements Factory<DispatcherHolder> {
    public final Provider<Dispatcher> dispatcherProvider;

    public DependencyFactory2(Provider<Dispatcher> dispatcherProvider) {
        this.dispatcherProvider = dispatcherProvider;
    }

    public static DependencyFactory2 create(Provider<Dispatcher> dispatcherProvider) {
        return new DependencyFactory2(dispatcherProvider);
    }

    @Override
    public DispatcherHolder get() {
        // The provider is asked again on every call.
        return newInstance(dispatcherProvider.get());
    }

    public static DispatcherHolder newInstance(Dispatcher dispatcher) {
        return new DispatcherHolder(dispatcher);
    }
}
