package unnamed;

/**
 * Unscoped factory: every get() builds a new PollInfoAdapter.
 */
public final class ServiceFactory3 implements Provider3<PollInfoAdapter> {
    public final Provider2<MessengerAvatarLoader> avatarLoaderProvider;
    public final Provider2<CoroutineScopes> scopesProvider;
    public final Provider2<Preferences> preferencesProvider;
    public final Provider2<ViewModelFactoryHelper> helperProvider;

    public ServiceFactory3(Provider2<MessengerAvatarLoader> provider, Provider2<CoroutineScopes> provider2, Provider2<Preferences> provider3, Provider2<ViewModelFactoryHelper> provider4) {
        this.avatarLoaderProvider = provider;
        this.scopesProvider = provider2;
        this.preferencesProvider = provider3;
        this.helperProvider = provider4;
    }

    public static ServiceFactory3 create(Provider2<MessengerAvatarLoader> provider, Provider2<CoroutineScopes> provider2, Provider2<Preferences> provider3, Provider2<ViewModelFactoryHelper> provider4) {
        return new ServiceFactory3(provider, provider2, provider3, provider4);
    }

    public static PollInfoAdapter newInstance(MessengerAvatarLoader messengerAvatarLoader, CoroutineScopes coroutineScopes2, Preferences preferences, ViewModelFactoryHelper viewModelFactoryHelper) {
        return new PollInfoAdapter(messengerAvatarLoader, coroutineScopes2, preferences, viewModelFactoryHelper);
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
