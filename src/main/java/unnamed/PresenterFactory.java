/*
 * A Dagger Factory that creates a new PassportPushRegistrationUseCase each time get is called. The
 * constructor and create only store three javax providers. get resolves two of them and hands the
 * third on, while newInstance is the static path for callers that already hold the values.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.push.PushSubscriptionManager;
import com.yandex.passport.internal.storage.PreferenceStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<PassportPushRegistrationUseCase> {
    /**
     * Supplies the CoroutineScopes that reaches the use case as its coroutineDispatchers argument.
     */
    public final Provider<CoroutineScopes> dispatchersProvider;
    public final Provider<PreferenceStorage> preferenceStorageProvider;
    /**
     * The wildcard accepts a provider of any PushSubscriptionManager subtype. get adapts it to the
     * BrickProvider type that newInstance expects.
     */
    public final Provider<? extends PushSubscriptionManager> subscriptionManagerProvider;

    public PresenterFactory(Provider<CoroutineScopes> dispatchersProvider, Provider<PreferenceStorage> preferenceStorageProvider, Provider<? extends PushSubscriptionManager> subscriptionManagerProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.preferenceStorageProvider = preferenceStorageProvider;
        this.subscriptionManagerProvider = subscriptionManagerProvider;
    }

    /**
     * Only wraps the constructor; no provider is called until get runs.
     */
    public static PresenterFactory create(Provider<CoroutineScopes> dispatchersProvider, Provider<PreferenceStorage> preferenceStorageProvider, Provider<? extends PushSubscriptionManager> subscriptionManagerProvider) {
        return new PresenterFactory(dispatchersProvider, preferenceStorageProvider, subscriptionManagerProvider);
    }

    /**
     * The third parameter is a BrickProvider, not a value. The use case decides when, and how many
     * times, to ask it for the subscription manager, and each ask calls the underlying provider's
     * get again.
     */
    public static PassportPushRegistrationUseCase newInstance(CoroutineScopes coroutineDispatchers, PreferenceStorage preferenceStorage, BrickProvider<? extends PushSubscriptionManager> brickProvider) {
        return new PassportPushRegistrationUseCase(coroutineDispatchers, preferenceStorage, brickProvider);
    }

    @Override
    public PassportPushRegistrationUseCase get() {
        // The dispatchers and the preference storage are resolved on each call. The subscription
        // manager provider is passed on as a BrickProvider instead of being fetched here.
        return newInstance(this.dispatchersProvider.get(), this.preferenceStorageProvider.get(), this.subscriptionManagerProvider::get);
    }
}
