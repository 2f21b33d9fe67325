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

/**
 * Builds the production BackendClient via NetworkModule.provideProductionBackendClient from eight
 * dependencies. BackendClient is also the value type of the first map consumed by
 * ClientRouterFactory.
 */
public final class ApiClientFactory implements Factory<BackendClient> {
    public final NetworkModule module;
    public final Provider<OkHttpClient> environmentProvider;
    public final Provider<BaseUrlProvider> networkProvider;
    /**
     * Supplies the PassportResponseParser, the type NetworkFactory provides.
     */
    public final Provider<PassportResponseParser> networkApiProvider;
    public final Provider<SafeRunner> analyticsHelperProvider;
    public final Provider<AnalyticsHelper> analyticsEventsProvider;
    /**
     * Despite the name, this supplies AppLocaleInfo.
     */
    public final Provider<AppLocaleInfo> loggerProvider;
    public final Provider<ApplicationDetailsProvider> propertiesProvider;
    /**
     * Supplies MasterCredentialsProvider, not a Clock as the same-named field does in several other
     * factories.
     */
    public final Provider<MasterCredentialsProvider> configProvider;

    public ApiClientFactory(NetworkModule module, Provider<OkHttpClient> environmentProvider, Provider<BaseUrlProvider> networkProvider, Provider<PassportResponseParser> networkApiProvider, Provider<SafeRunner> analyticsHelperProvider, Provider<AnalyticsHelper> analyticsEventsProvider, Provider<AppLocaleInfo> loggerProvider, Provider<ApplicationDetailsProvider> propertiesProvider, Provider<MasterCredentialsProvider> configProvider) {
        this.module = module;
        this.environmentProvider = environmentProvider;
        this.networkProvider = networkProvider;
        this.networkApiProvider = networkApiProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.analyticsEventsProvider = analyticsEventsProvider;
        this.loggerProvider = loggerProvider;
        this.propertiesProvider = propertiesProvider;
        this.configProvider = configProvider;
    }

    /**
     * All eight providers are queried on each call, left to right, and a new client is requested
     * from the module each time.
     */
    @Override
    public BackendClient get() {
        return provideApiClient(module, environmentProvider.get(), networkProvider.get(), networkApiProvider.get(), analyticsHelperProvider.get(), analyticsEventsProvider.get(), loggerProvider.get(), propertiesProvider.get(), configProvider.get());
    }

    public static ApiClientFactory create(NetworkModule module, Provider<OkHttpClient> environmentProvider, Provider<BaseUrlProvider> networkProvider, Provider<PassportResponseParser> networkApiProvider, Provider<SafeRunner> analyticsHelperProvider, Provider<AnalyticsHelper> analyticsEventsProvider, Provider<AppLocaleInfo> loggerProvider, Provider<ApplicationDetailsProvider> propertiesProvider, Provider<MasterCredentialsProvider> configProvider) {
        return new ApiClientFactory(module, environmentProvider, networkProvider, networkApiProvider, analyticsHelperProvider, analyticsEventsProvider, loggerProvider, propertiesProvider, configProvider);
    }

    /**
     * The parameter types are all distinct, so reordering arguments against the module signature
     * is caught at compile time.
     */
    public static BackendClient provideApiClient(NetworkModule instance, OkHttpClient environment, BaseUrlProvider network, PassportResponseParser networkApi, SafeRunner analyticsHelper, AnalyticsHelper analyticsEvents, AppLocaleInfo logger, ApplicationDetailsProvider properties, MasterCredentialsProvider config) {
        return Preconditions.checkNotNullFromProvides(instance.provideProductionBackendClient(environment, network, networkApi, analyticsHelper, analyticsEvents, logger, properties, config));
    }
}
