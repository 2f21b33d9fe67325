/*
 * Factory that assembles a new UpdateBadgesConfigUseCase on each get call from coroutine scopes,
 * badge storage, a badges specification request and a reporter, each pulled from its provider at
 * call time.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UpdateBadgesConfigUseCaseFactory implements Factory<UpdateBadgesConfigUseCase> {
    /**
     * Supplies the CoroutineScopes passed first to the use case.
     */
    public final Provider<CoroutineScopes> dispatchersProvider;
    public final Provider<GetBadgesSpecificationRequest> requestProvider;
    public final Provider<BadgesReporter> reporterProvider;
    public final Provider<BadgesStorage> storageProvider;

    /**
     * Argument order is scopes, storage, request, reporter, which differs from the field
     * declaration order; create and newInstance keep the same order.
     */
    public UpdateBadgesConfigUseCaseFactory(Provider<CoroutineScopes> dispatchersProvider, Provider<BadgesStorage> storageProvider, Provider<GetBadgesSpecificationRequest> requestProvider, Provider<BadgesReporter> reporterProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.storageProvider = storageProvider;
        this.requestProvider = requestProvider;
        this.reporterProvider = reporterProvider;
    }

    public static UpdateBadgesConfigUseCaseFactory create(Provider<CoroutineScopes> dispatchersProvider, Provider<BadgesStorage> storageProvider, Provider<GetBadgesSpecificationRequest> requestProvider, Provider<BadgesReporter> reporterProvider) {
        return new UpdateBadgesConfigUseCaseFactory(dispatchersProvider, storageProvider, requestProvider, reporterProvider);
    }

    public static UpdateBadgesConfigUseCase newInstance(CoroutineScopes coroutineDispatchers, BadgesStorage badgesConfigStorage, GetBadgesSpecificationRequest getBadgesSpecificationRequest, BadgesReporter badgesReporter) {
        return new UpdateBadgesConfigUseCase(coroutineDispatchers, badgesConfigStorage, getBadgesSpecificationRequest, badgesReporter);
    }

    @Override
    public UpdateBadgesConfigUseCase get() {
        // Providers are resolved in constructor order on every call, so nothing is cached between
        // calls.
        return newInstance(this.dispatchersProvider.get(), this.storageProvider.get(), this.requestProvider.get(), this.reporterProvider.get());
    }
}
