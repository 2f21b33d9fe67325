/*
 * Builds the FrontendClient for the graph by forwarding six dependencies to
 * NetworkModule.provideProductionFrontendClient. Compared with ApiClientFactory it takes no
 * OkHttpClient, response parser or SafeRunner, and adds a LanguageProvider and a TldResolver. It
 * shares the analytics helper, base URL provider, application details and master credentials
 * bindings with that factory. get resolves the providers once per call in field order, and the
 * static method rejects a null client.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.client.FrontendClient;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.TldResolver;
import unnamed.MasterCredentialsProvider;
import unnamed.LanguageProvider;
import unnamed.ApplicationDetailsProvider;

public final class ClientFactory implements Factory<FrontendClient> {
    public final NetworkModule module;
    /**
     * Passed to the module as its first argument.
     */
    public final Provider<LanguageProvider> uiLanguageProviderProvider;
    public final Provider<AnalyticsHelper> analyticsHelperProvider;
    public final Provider<TldResolver> tldResolverProvider;
    /**
     * Supplies the BaseUrlProvider, passed to the module as its base URL argument.
     */
    public final Provider<BaseUrlProvider> baseUrlDispatcherProvider;
    public final Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider;
    public final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

    /**
     * Stores the providers without checking or resolving them.
     */
    public ClientFactory(NetworkModule module, Provider<LanguageProvider> uiLanguageProviderProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<TldResolver> tldResolverProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
        this.module = module;
        this.uiLanguageProviderProvider = uiLanguageProviderProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.tldResolverProvider = tldResolverProvider;
        this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
        this.applicationDetailsProviderProvider = applicationDetailsProviderProvider;
        this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
    }

    @Override
    public FrontendClient get() {
        // Each of the six providers is asked once, in argument order, before the module is called.
        // Nothing is cached, so each call returns the module's newest result.
        return provideProductionFrontendClient(module, uiLanguageProviderProvider.get(), analyticsHelperProvider.get(), tldResolverProvider.get(), baseUrlDispatcherProvider.get(), applicationDetailsProviderProvider.get(), masterCredentialsProviderProvider.get());
    }

    /**
     * Only wraps the providers; no dependency is built until get.
     */
    public static ClientFactory create(NetworkModule module, Provider<LanguageProvider> uiLanguageProviderProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<TldResolver> tldResolverProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
        return new ClientFactory(module, uiLanguageProviderProvider, analyticsHelperProvider, tldResolverProvider, baseUrlDispatcherProvider, applicationDetailsProviderProvider, masterCredentialsProviderProvider);
    }

    /**
     * The argument order must match the module method exactly, since several parameters could be
     * swapped only if their types were the same.
     */
    public static FrontendClient provideProductionFrontendClient(NetworkModule instance, LanguageProvider uiLanguageProvider, AnalyticsHelper analyticsHelper, TldResolver tldResolver, BaseUrlProvider baseUrlDispatcher, ApplicationDetailsProvider applicationDetailsProvider, MasterCredentialsProvider masterCredentialsProvider) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // a null FrontendClient never reaches ClientRouterFactory's map.
        return Preconditions.checkNotNullFromProvides(instance.provideProductionFrontendClient(uiLanguageProvider, analyticsHelper, tldResolver, baseUrlDispatcher, applicationDetailsProvider, masterCredentialsProvider));
    }
}
