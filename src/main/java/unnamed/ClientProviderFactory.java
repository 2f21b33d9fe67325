/*
 * Supplies a LanguageProvider for dependency injection by passing a LocaleProvider obtained from
 * implProvider to the module's binding method.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClientProviderFactory implements Factory<LanguageProvider> {

    public final ImplAdapters module;

    public final Provider<LocaleProvider> implProvider;

    public ClientProviderFactory(ImplAdapters module,
            Provider<LocaleProvider> implProvider) {

        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public LanguageProvider get() {
        // Calls implProvider.get() on every get() call.
        return provideClient(module, implProvider.get());
    }

    public static LanguageProvider provideClient(ImplAdapters instance, LocaleProvider impl) {
        // checkNotNullFromProvides throws if the binding returns null, so get() never returns
        // null.
        return Preconditions.checkNotNullFromProvides(instance.bindLanguageProvider(impl));
    }

    public static ClientProviderFactory create(ImplAdapters module,
            Provider<LocaleProvider> implProvider) {

        return new ClientProviderFactory(module, implProvider);
    }
}
