/*
 * Dagger factory that yields a FrontendClient by delegating to
 * NetworkModule.provideTestingFrontendClient. It holds the module directly and six providers. Each
 * get call resolves all six providers in parameter order and passes the values, together with the
 * module, to newInstance. create is a plain static wrapper around the constructor. newInstance can
 * also be called with ready-made values, which bypasses the providers entirely.
 */
package unnamed;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.di.module.NetworkModule;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.client.FrontendClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DependencyFactory implements Factory<FrontendClient> {
    /**
     * Kept as an instance rather than a provider because newInstance calls an instance method on
     * it.
     */
    public final NetworkModule module;
    public final Provider<LanguageProvider> languageProviderProvider;
    public final Provider<AnalyticsHelper> analyticsHelperProvider;
    public final Provider<TldResolver> tldResolverProvider;
    public final Provider<BaseUrlProvider> frontendUrlProviderProvider;
    public final Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider;
    public final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

    /**
     * Reordering parameters of different types would not compile, but the call sites in create and
     * get must follow the same order.
     */
    public DependencyFactory(NetworkModule networkModule,
                             Provider<LanguageProvider> languageProviderProvider,
                             Provider<AnalyticsHelper> analyticsHelperProvider,
                             Provider<TldResolver> tldResolverProvider,
                             Provider<BaseUrlProvider> frontendUrlProviderProvider,
                             Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider,
                             Provider<MasterCredentialsProvider> masterCredentialsProviderProvider
    ) {
        // Only references are stored here; no provider is called until get runs.
        this.module = networkModule;
        this.languageProviderProvider = languageProviderProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.tldResolverProvider = tldResolverProvider;
        this.frontendUrlProviderProvider = frontendUrlProviderProvider;
        this.applicationDetailsProviderProvider = applicationDetailsProviderProvider;
        this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
    }

    public static DependencyFactory create(NetworkModule networkModule,
                                           Provider<LanguageProvider> languageProviderProvider,
                                           Provider<AnalyticsHelper> analyticsHelperProvider,
                                           Provider<TldResolver> tldResolverProvider,
                                           Provider<BaseUrlProvider> frontendUrlProviderProvider,
                                           Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider,
                                           Provider<MasterCredentialsProvider> masterCredentialsProviderProvider
    ) {
        return new DependencyFactory(networkModule, languageProviderProvider, analyticsHelperProvider, tldResolverProvider, frontendUrlProviderProvider, applicationDetailsProviderProvider, masterCredentialsProviderProvider);
    }

    /**
     * checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
     * null client never reaches the caller.
     */
    public static FrontendClient newInstance(NetworkModule networkModule,
                                             LanguageProvider languageProvider,
                                             AnalyticsHelper analyticsHelper,
                                             TldResolver tldResolver,
                                             BaseUrlProvider frontendUrlProvider,
                                             ApplicationDetailsProvider applicationDetailsProvider,
                                             MasterCredentialsProvider masterCredentialsProvider
    ) {
        // The client always comes from the module's provideTestingFrontendClient method and then
        // passes through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(networkModule.provideTestingFrontendClient(languageProvider, analyticsHelper, tldResolver, frontendUrlProvider, applicationDetailsProvider, masterCredentialsProvider));
    }

    @Override
    public FrontendClient get() {
        // Every call resolves all six providers before any client is created, so a provider that
        // throws stops construction. No client is cached, so each call yields whatever the module
        // returns anew.
        return newInstance(module, languageProviderProvider.get(), analyticsHelperProvider.get(), tldResolverProvider.get(), frontendUrlProviderProvider.get(), applicationDetailsProviderProvider.get(), masterCredentialsProviderProvider.get());
    }
}
