package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClientProviderFactory implements Factory<LanguageProvider> {

    public final ImplAdapters clientFactory;

    public final Provider<LocaleProvider> clientProvider;

    public ClientProviderFactory(ImplAdapters clientFactory,
            Provider<LocaleProvider> clientProvider) {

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
        return Preconditions.checkNotNullFromProvides(clientFactory.bindLanguageProvider(localeProvider));
    }

    public static ClientProviderFactory create(ImplAdapters clientFactory,
            Provider<LocaleProvider> clientProvider) {

        return new ClientProviderFactory(clientFactory, clientProvider);
    }
}
