/*
 * Dagger factory for ReportStore: get() takes an Analytics2 from the provider and wraps it in a
 * new ReportStore through provide(), so each get() call yields a fresh instance.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReportStoreFactory implements Factory<ReportStore> {
    public final Provider<Analytics2> storeProvider;

    public ReportStoreFactory(Provider<Analytics2> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public ReportStore get() {
        return provide(storeProvider.get());
    }

    public static ReportStoreFactory create(Provider<Analytics2> storeProvider) {
        return new ReportStoreFactory(storeProvider);
    }

    public static ReportStore provide(Analytics2 store) {
        return new ReportStore(store);
    }
}
