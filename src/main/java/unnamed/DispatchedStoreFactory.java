package unnamed;

public final class DispatchedStoreFactory implements Provider3<DispatchedStore> {
    public final Provider2<BackingStore> backingStoreProvider;
    public final Provider2<Dispatchers2> dispatchersProvider;

    public DispatchedStoreFactory(Provider2<BackingStore> provider2, Provider2<Dispatchers2> provider22) {
        this.backingStoreProvider = provider2;
        this.dispatchersProvider = provider22;
    }

    public static DispatchedStoreFactory create(Provider2<BackingStore> provider2, Provider2<Dispatchers2> provider22) {
        return new DispatchedStoreFactory(provider2, provider22);
    }

    public static DispatchedStore newInstance(BackingStore backingStore, Dispatchers2 dispatchers2) {
        return new DispatchedStore(backingStore, dispatchers2);
    }

    @Override
    public DispatchedStore get() {
        return newInstance(this.backingStoreProvider.get(), this.dispatchersProvider.get());
    }
}
