package unnamed;

public final class ClientProviderFactory implements Provider3<LanguageProvider> {

    public final ImplAdapters clientFactory;

    public final Provider2<LocaleProvider> clientProvider;

    public ClientProviderFactory(ImplAdapters clientFactory,
            Provider2<LocaleProvider> clientProvider) {

        this.clientFactory = clientFactory;
        this.clientProvider = clientProvider;
    }

    @Override
    public LanguageProvider get() {
        // Each get() fetches the locale provider afresh and asks the factory for a new language
        // provider. Nothing is cached here.
        return provideClient(clientFactory, clientProvider.get());
    }

    public static LanguageProvider provideClient(ImplAdapters clientFactory, LocaleProvider localeProvider) {
        return Preconditions2.provideComponent(clientFactory.provideLanguageProvider(localeProvider));
    }

    public static ClientProviderFactory create(ImplAdapters clientFactory,
            Provider2<LocaleProvider> clientProvider) {

        return new ClientProviderFactory(clientFactory, clientProvider);
    }
}
