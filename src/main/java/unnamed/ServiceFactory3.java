/*
 * Supplies PollInfoAdapter from an avatar loader, coroutine scopes, preferences and a view-model
 * factory helper. The constructor only keeps the four providers. newInstance() is the one place
 * the adapter's constructor is called, and get() goes through it.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped factory: every get() builds a new PollInfoAdapter.
 */
public final class ServiceFactory3 implements Factory<PollInfoAdapter> {
    public final Provider<MessengerAvatarLoader> avatarLoaderProvider;
    public final Provider<CoroutineScopes> scopesProvider;
    public final Provider<Preferences> preferencesProvider;
    public final Provider<ViewModelFactoryHelper> helperProvider;

    /**
     * Parameters are positional. provider feeds the avatar loader, provider2 the scopes, provider3
     * the preferences and provider4 the helper, matching the order of the public fields.
     */
    public ServiceFactory3(Provider<MessengerAvatarLoader> provider, Provider<CoroutineScopes> provider2, Provider<Preferences> provider3, Provider<ViewModelFactoryHelper> provider4) {
        this.avatarLoaderProvider = provider;
        this.scopesProvider = provider2;
        this.preferencesProvider = provider3;
        this.helperProvider = provider4;
    }

    /**
     * Static entry point equal to the constructor; it keeps the providers and reads none of them.
     */
    public static ServiceFactory3 create(Provider<MessengerAvatarLoader> provider, Provider<CoroutineScopes> provider2, Provider<Preferences> provider3, Provider<ViewModelFactoryHelper> provider4) {
        return new ServiceFactory3(provider, provider2, provider3, provider4);
    }

    public static PollInfoAdapter newInstance(MessengerAvatarLoader messengerAvatarLoader, CoroutineScopes coroutineScopes, Preferences preferences, ViewModelFactoryHelper viewModelFactoryHelper) {
        return new PollInfoAdapter(messengerAvatarLoader, coroutineScopes, preferences, viewModelFactoryHelper);
    }

    /**
     * Each call pulls a fresh value from all four providers in constructor order, so any scoping
     * comes only from the providers themselves.
     */
    @Override
    public PollInfoAdapter get() {
        return newInstance(this.avatarLoaderProvider.get(), this.scopesProvider.get(), this.preferencesProvider.get(), this.helperProvider.get());
    }
}
