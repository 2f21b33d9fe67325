package unnamed;

/**
 * Builds a new PassportPushRegistrationUseCase on every get.
 */
public final class PresenterFactory implements Provider3<PassportPushRegistrationUseCase> {
    public final Provider2<CoroutineDispatchers> dispatchersProvider;
    public final Provider2<PreferenceStorage> preferenceStorageProvider;
    public final Provider2<GreatAgainPushSubscriptionManager> subscriptionManagerProvider;

    public PresenterFactory(Provider2<CoroutineDispatchers> dispatchersProvider, Provider2<PreferenceStorage> preferenceStorageProvider, Provider2<GreatAgainPushSubscriptionManager> subscriptionManagerProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.preferenceStorageProvider = preferenceStorageProvider;
        this.subscriptionManagerProvider = subscriptionManagerProvider;
    }

    public static PresenterFactory create(Provider2<CoroutineDispatchers> dispatchersProvider, Provider2<PreferenceStorage> preferenceStorageProvider, Provider2<GreatAgainPushSubscriptionManager> subscriptionManagerProvider) {
        return new PresenterFactory(dispatchersProvider, preferenceStorageProvider, subscriptionManagerProvider);
    }

    public static PassportPushRegistrationUseCase newInstance(CoroutineDispatchers coroutineDispatchers, PreferenceStorage preferenceStorage, BrickProvider<GreatAgainPushSubscriptionManager> brickProvider) {
        return new PassportPushRegistrationUseCase(coroutineDispatchers, preferenceStorage, brickProvider);
    }

    @Override
    public PassportPushRegistrationUseCase get() {
        // The dispatchers and the preference storage are resolved on each call. The subscription
        // manager provider is passed on through aq3.a as a BrickProvider instead of being fetched
        // here.
        return newInstance(this.dispatchersProvider.get(), this.preferenceStorageProvider.get(), aq3.a(this.subscriptionManagerProvider));
    }
}
