/*
 * Builds the BackendClient for the graph from eight dependencies: the HTTP client, base URL
 * provider, response parser, SafeRunner, analytics helper, locale info, application details and
 * master credentials. get resolves each provider once per call and hands the values, in
 * constructor order, to the static provideProductionBackendClient. That method delegates to
 * NetworkModule.provideProductionBackendClient and fails fast on null. The SafeRunner here is the
 * type AnalyticsHelperFactory supplies and the PassportResponseParser the type NetworkFactory
 * supplies, so the outputs of several factories in this package meet in this client.
 */
package com.yandex.passport.internal.di.module;

import okhttp3.OkHttpClient;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.analytics.SafeRunner;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.PassportResponseParser;
import com.yandex.passport.internal.network.client.BackendClient;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.MasterCredentialsProvider;
import unnamed.ApplicationDetailsProvider;

public final class ApiClientFactory implements Factory<BackendClient> {
    public final NetworkModule module;
    /**
     * Same OkHttpClient type that EnvironmentFactory supplies.
     */
    public final Provider<OkHttpClient> okHttpClientProvider;
    /**
     * Its type is BaseUrlProvider, the type NetworkComponentFactory supplies.
     */
    public final Provider<BaseUrlProvider> baseUrlDispatcherProvider;
    public final Provider<PassportResponseParser> backendParserProvider;
    public final Provider<SafeRunner> backendReporterProvider;
    public final Provider<AnalyticsHelper> analyticsHelperProvider;
    public final Provider<AppLocaleInfo> appLocaleInfoProvider;
    public final Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider;
    public final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

    /**
     * Stores the eight providers as given; none is checked or resolved here.
     */
    public ApiClientFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<PassportResponseParser> backendParserProvider, Provider<SafeRunner> backendReporterProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AppLocaleInfo> appLocaleInfoProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
        this.backendParserProvider = backendParserProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.appLocaleInfoProvider = appLocaleInfoProvider;
        this.applicationDetailsProviderProvider = applicationDetailsProviderProvider;
        this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
    }

    @Override
    public BackendClient get() {
        // All eight providers are asked once, in argument order, before the module runs. A
        // provider that throws stops the call, so no client is ever built from a partial set of
        // values.
        return provideProductionBackendClient(module, okHttpClientProvider.get(), baseUrlDispatcherProvider.get(), backendParserProvider.get(), backendReporterProvider.get(), analyticsHelperProvider.get(), appLocaleInfoProvider.get(), applicationDetailsProviderProvider.get(), masterCredentialsProviderProvider.get());
    }

    /**
     * Only wraps the providers; nothing is resolved until get.
     */
    public static ApiClientFactory create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<PassportResponseParser> backendParserProvider, Provider<SafeRunner> backendReporterProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AppLocaleInfo> appLocaleInfoProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
        return new ApiClientFactory(module, okHttpClientProvider, baseUrlDispatcherProvider, backendParserProvider, backendReporterProvider, analyticsHelperProvider, appLocaleInfoProvider, applicationDetailsProviderProvider, masterCredentialsProviderProvider);
    }

    /**
     * Static so the graph can call it with values it already holds; the module instance is passed
     * in because this method has no state of its own.
     */
    public static BackendClient provideProductionBackendClient(NetworkModule instance, OkHttpClient okHttpClient, BaseUrlProvider baseUrlDispatcher, PassportResponseParser backendParser, SafeRunner backendReporter, AnalyticsHelper analyticsHelper, AppLocaleInfo appLocaleInfo, ApplicationDetailsProvider applicationDetailsProvider, MasterCredentialsProvider masterCredentialsProvider) {
        // Throws a NullPointerException through checkNotNullFromProvides if the module returns
        // null.
        return Preconditions.checkNotNullFromProvides(instance.provideProductionBackendClient(okHttpClient, baseUrlDispatcher, backendParser, backendReporter, analyticsHelper, appLocaleInfo, applicationDetailsProvider, masterCredentialsProvider));
    }
}
