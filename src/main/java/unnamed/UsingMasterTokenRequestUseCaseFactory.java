/*
 * Builds UsingMasterTokenRequestUseCase instances for the dependency graph from two stored
 * providers, one for the dispatchers and one for the tombstone manager. The constructor and
 * create() only keep the providers. Each get() asks both for their current values and passes them
 * to newInstance. Nothing is cached here, so whether use cases share a dispatcher set or a
 * tombstone manager depends only on what the providers return.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;

/**
 * Dagger factory of UsingMasterTokenRequestUseCase: each get() builds a new one from the providers.
 */
public final class UsingMasterTokenRequestUseCaseFactory<P, R> implements Factory<UsingMasterTokenRequestUseCase<P, R>> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider;

    public UsingMasterTokenRequestUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.masterTokenTombstoneManagerProvider = masterTokenTombstoneManagerProvider;
    }

    public static <P, R> UsingMasterTokenRequestUseCaseFactory<P, R> create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
        return new UsingMasterTokenRequestUseCaseFactory<>(coroutineDispatchersProvider, masterTokenTombstoneManagerProvider);
    }

    @Override
    public UsingMasterTokenRequestUseCase<P, R> get() {
        // The providers are queried on every call rather than at construction, so each get() uses
        // whatever they return at that moment.
        return newInstance(coroutineDispatchersProvider.get(), masterTokenTombstoneManagerProvider.get());
    }

    /**
     * This is static so code that already holds both dependencies can build the use case without
     * providers; P and R are inferred at the call site.
     */
    public static <P, R> UsingMasterTokenRequestUseCase<P, R> newInstance(CoroutineScopes coroutineDispatchers, MasterTokenTombstoneManager masterTokenTombstoneManager) {
        return new UsingMasterTokenRequestUseCase<>(coroutineDispatchers, masterTokenTombstoneManager);
    }
}
