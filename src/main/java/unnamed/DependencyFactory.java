package unnamed;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.di.module.NetworkModule;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.client.FrontendClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This factory holds the module itself and providers for the six other dependencies.
 */
public final class DependencyFactory implements Factory<FrontendClient> {
    public final NetworkModule module;
    public final Provider<LanguageProvider> languageProviderProvider;
    public final Provider<AnalyticsHelper> analyticsHelperProvider;
    public final Provider<TldResolver> tldResolverProvider;
    public final Provider<BaseUrlProvider> frontendUrlProviderProvider;
    public final Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider;
    public final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

    /**
     * Parameters provider2 to provider7 map in order to language, analytics, TLD resolver,
     * frontend URL, application details and master credentials. Reordering parameters of different
     * types would not compile, but the call sites in create and get must follow the same order.
     */
    public DependencyFactory(NetworkModule networkModule,
                             Provider<LanguageProvider> provider2,
                             Provider<AnalyticsHelper> provider3,
                             Provider<TldResolver> provider4,
                             Provider<BaseUrlProvider> provider5,
                             Provider<ApplicationDetailsProvider> provider6,
                             Provider<MasterCredentialsProvider> provider7
    ) {
        this.module = networkModule;
        this.languageProviderProvider = provider2;
        this.analyticsHelperProvider = provider3;
        this.tldResolverProvider = provider4;
        this.frontendUrlProviderProvider = provider5;
        this.applicationDetailsProviderProvider = provider6;
        this.masterCredentialsProviderProvider = provider7;
    }

    public static DependencyFactory create(NetworkModule networkModule,
                                           Provider<LanguageProvider> provider2,
                                           Provider<AnalyticsHelper> provider3,
                                           Provider<TldResolver> provider4,
                                           Provider<BaseUrlProvider> provider5,
                                           Provider<ApplicationDetailsProvider> provider6,
                                           Provider<MasterCredentialsProvider> provider7
    ) {
        return new DependencyFactory(networkModule, provider2, provider3, provider4, provider5, provider6, provider7);
    }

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
        // The module is fixed at construction, while all six providers are queried on every call.
        return newInstance(module, languageProviderProvider.get(), analyticsHelperProvider.get(), tldResolverProvider.get(), frontendUrlProviderProvider.get(), applicationDetailsProviderProvider.get(), masterCredentialsProviderProvider.get());
    }
}
