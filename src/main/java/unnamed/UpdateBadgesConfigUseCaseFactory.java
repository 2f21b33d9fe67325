package unnamed;

public final class UpdateBadgesConfigUseCaseFactory implements Provider3<UpdateBadgesConfigUseCase> {
    public final Provider2<CoroutineDispatchers> dispatchersProvider;
    public final Provider2<GetBadgesSpecificationRequest> requestProvider;
    public final Provider2<BadgesReporter> reporterProvider;
    public final Provider2<BadgesConfigStorage> storageProvider;

    public UpdateBadgesConfigUseCaseFactory(Provider2<CoroutineDispatchers> provider2, Provider2<BadgesConfigStorage> provider22, Provider2<GetBadgesSpecificationRequest> provider23, Provider2<BadgesReporter> provider24) {
        this.dispatchersProvider = provider2;
        this.storageProvider = provider22;
        this.requestProvider = provider23;
        this.reporterProvider = provider24;
    }

    public static UpdateBadgesConfigUseCaseFactory create(Provider2<CoroutineDispatchers> provider2, Provider2<BadgesConfigStorage> provider22, Provider2<GetBadgesSpecificationRequest> provider23, Provider2<BadgesReporter> provider24) {
        return new UpdateBadgesConfigUseCaseFactory(provider2, provider22, provider23, provider24);
    }

    public static UpdateBadgesConfigUseCase newInstance(CoroutineDispatchers coroutineDispatchers, BadgesConfigStorage badgesConfigStorage, GetBadgesSpecificationRequest getBadgesSpecificationRequest, BadgesReporter badgesReporter) {
        return new UpdateBadgesConfigUseCase(coroutineDispatchers, badgesConfigStorage, getBadgesSpecificationRequest, badgesReporter);
    }

    @Override
    public UpdateBadgesConfigUseCase get() {
        return newInstance(this.dispatchersProvider.get(), this.storageProvider.get(), this.requestProvider.get(), this.reporterProvider.get());
    }
}
