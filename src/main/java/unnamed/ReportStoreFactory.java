package unnamed;

public final class ReportStoreFactory implements Provider3<ReportStore> {
    public final Provider2<Analytics2> storeProvider;

    public ReportStoreFactory(Provider2<Analytics2> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public ReportStore get() {
        return provide(storeProvider.get());
    }

    public static ReportStoreFactory create(Provider2<Analytics2> storeProvider) {
        return new ReportStoreFactory(storeProvider);
    }

    /**
     * Each call creates a separate ReportStore over the given store; no instance is cached here.
     */
    public static ReportStore provide(Analytics2 store) {
        return new ReportStore(store);
    }
}
