/*
 * Factory that creates a new DispatchedStore from a backing store and dispatchers each time get is
 * called, resolving both providers per call; the static create and newInstance mirror the
 * constructor for callers wiring it by hand.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DispatchedStoreFactory implements Factory<DispatchedStore> {
    public final Provider<BackingStore> backingStoreProvider;
    public final Provider<Dispatchers2> dispatchersProvider;

    public DispatchedStoreFactory(Provider<BackingStore> provider2, Provider<Dispatchers2> provider22) {
        this.backingStoreProvider = provider2;
        this.dispatchersProvider = provider22;
    }

    public static DispatchedStoreFactory create(Provider<BackingStore> provider2, Provider<Dispatchers2> provider22) {
        return new DispatchedStoreFactory(provider2, provider22);
    }

    public static DispatchedStore newInstance(BackingStore backingStore, Dispatchers2 dispatchers2) {
        return new DispatchedStore(backingStore, dispatchers2);
    }

    @Override
    public DispatchedStore get() {
        // Nothing is cached, so two get calls yield two separate stores.
        return newInstance(this.backingStoreProvider.get(), this.dispatchersProvider.get());
    }
}
