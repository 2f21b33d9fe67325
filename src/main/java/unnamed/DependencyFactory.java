package unnamed;

/**
 * This factory holds the module itself and providers for the six other dependencies.
 */
public final class DependencyFactory implements vi4<FrontendClient> {
    public final NetworkModule module;
    public final Provider2<LanguageProvider> languageProviderProvider;
    public final Provider2<AnalyticsHelper> analyticsHelperProvider;
    public final Provider2<TldResolver> tldResolverProvider;
    public final Provider2<FrontendUrlProvider> frontendUrlProviderProvider;
    public final Provider2<ApplicationDetailsProvider> applicationDetailsProviderProvider;
    public final Provider2<MasterCredentialsProvider> masterCredentialsProviderProvider;

    /**
     * Parameters provider2 to provider7 map in order to language, analytics, TLD resolver,
     * frontend URL, application details and master credentials. Reordering parameters of different
     * types would not compile, but the call sites in create and get must follow the same order.
     */
    public DependencyFactory(NetworkModule networkModule,
                             Provider2<LanguageProvider> provider2,
                             Provider2<AnalyticsHelper> provider3,
                             Provider2<TldResolver> provider4,
                             Provider2<FrontendUrlProvider> provider5,
                             Provider2<ApplicationDetailsProvider> provider6,
                             Provider2<MasterCredentialsProvider> provider7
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
                                           Provider2<LanguageProvider> provider2,
                                           Provider2<AnalyticsHelper> provider3,
                                           Provider2<TldResolver> provider4,
                                           Provider2<FrontendUrlProvider> provider5,
                                           Provider2<ApplicationDetailsProvider> provider6,
                                           Provider2<MasterCredentialsProvider> provider7
    ) {
        return new DependencyFactory(networkModule, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static FrontendClient newInstance(NetworkModule networkModule,
                                             LanguageProvider languageProvider,
                                             AnalyticsHelper analyticsHelper,
                                             TldResolver tldResolver,
                                             FrontendUrlProvider frontendUrlProvider,
                                             ApplicationDetailsProvider applicationDetailsProvider,
                                             MasterCredentialsProvider masterCredentialsProvider
    ) {
        // The client always comes from the module's createTestingFrontendClient method and then
        // passes through Preconditions2.provideComponent.
        return Preconditions2.provideComponent(networkModule.createTestingFrontendClient(languageProvider, analyticsHelper, tldResolver, frontendUrlProvider, applicationDetailsProvider, masterCredentialsProvider));
    }

    @Override
    public FrontendClient get() {
        // The module is fixed at construction, while all six providers are queried on every call.
        return newInstance(module, languageProviderProvider.get(), analyticsHelperProvider.get(), tldResolverProvider.get(), frontendUrlProviderProvider.get(), applicationDetailsProviderProvider.get(), masterCredentialsProviderProvider.get());
    }
}
