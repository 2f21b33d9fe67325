package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UpdateBadgesConfigUseCaseFactory implements Factory<UpdateBadgesConfigUseCase> {
    public final Provider<CoroutineScopes> dispatchersProvider;
    public final Provider<GetBadgesSpecificationRequest> requestProvider;
    public final Provider<BadgesReporter> reporterProvider;
    public final Provider<BadgesStorage> storageProvider;

    public UpdateBadgesConfigUseCaseFactory(Provider<CoroutineScopes> provider2, Provider<BadgesStorage> provider22, Provider<GetBadgesSpecificationRequest> provider23, Provider<BadgesReporter> provider24) {
        this.dispatchersProvider = provider2;
        this.storageProvider = provider22;
        this.requestProvider = provider23;
        this.reporterProvider = provider24;
    }

    public static UpdateBadgesConfigUseCaseFactory create(Provider<CoroutineScopes> provider2, Provider<BadgesStorage> provider22, Provider<GetBadgesSpecificationRequest> provider23, Provider<BadgesReporter> provider24) {
        return new UpdateBadgesConfigUseCaseFactory(provider2, provider22, provider23, provider24);
    }

    public static UpdateBadgesConfigUseCase newInstance(CoroutineScopes coroutineDispatchers, BadgesStorage badgesConfigStorage, GetBadgesSpecificationRequest getBadgesSpecificationRequest, BadgesReporter badgesReporter) {
        return new UpdateBadgesConfigUseCase(coroutineDispatchers, badgesConfigStorage, getBadgesSpecificationRequest, badgesReporter);
    }

    @Override
    public UpdateBadgesConfigUseCase get() {
        return newInstance(this.dispatchersProvider.get(), this.storageProvider.get(), this.requestProvider.get(), this.reporterProvider.get());
    }
}
