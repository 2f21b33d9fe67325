/*
 * Dagger factory of DeletePhonishForeverUseCase. Each get() resolves the CoroutineScopes and the
 * DisablePhonishRequest from their providers and builds a new use case from them.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for DeletePhonishForeverUseCase. Each get() builds a new instance.
 */
public final class DeletePhonishForeverUseCase_Factory implements Factory<DeletePhonishForeverUseCase> {
    /**
     * The CoroutineScopes value is passed as the first constructor argument and the
     * DisablePhonishRequest as the second, and newInstance keeps that order.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<DisablePhonishRequest> disablePhonishRequestProvider;

    /**
     * The constructor only stores the two providers, and neither is called until get().
     */
    public DeletePhonishForeverUseCase_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<DisablePhonishRequest> disablePhonishRequestProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.disablePhonishRequestProvider = disablePhonishRequestProvider;
    }

    public static DeletePhonishForeverUseCase_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<DisablePhonishRequest> disablePhonishRequestProvider) {
        return new DeletePhonishForeverUseCase_Factory(coroutineDispatchersProvider, disablePhonishRequestProvider);
    }

    /**
     * Builds the use case without providers, from values the caller already holds. No null checks
     * are made here.
     */
    public static DeletePhonishForeverUseCase newInstance(CoroutineScopes coroutineDispatchers, DisablePhonishRequest disablePhonishRequest) {
        return new DeletePhonishForeverUseCase(coroutineDispatchers, disablePhonishRequest);
    }

    @Override
    public DeletePhonishForeverUseCase get() {
        return newInstance(coroutineDispatchersProvider.get(), disablePhonishRequestProvider.get());
    }
}
