/*
 * Builds a BackendClient from nine collaborators and passes them to
 * NetworkModule.provideTeamProductionBackendClient. The inputs match RcBackendClientFactory with
 * one more: PassportProperties, which is placed after the locale info. get reads all nine from
 * their providers in a fixed order, and the static provide method makes the module call and
 * rejects a null result. The factory keeps no client of its own, so how long the result or its
 * parts live depends on the providers and on whoever calls get.
 */
package com.yandex.passport.internal.di.module;

import okhttp3.OkHttpClient;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.analytics.SafeRunner;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.PassportResponseParser;
import com.yandex.passport.internal.network.client.BackendClient;
import com.yandex.passport.internal.properties.PassportProperties;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.MasterCredentialsProvider;
import unnamed.ApplicationDetailsProvider;

public final class TeamProductionBackendClientFactory implements Factory<BackendClient> {
  /**
   * Passed along on every get, so the static method can also be used without a factory.
   */
  public final NetworkModule module;

  /**
   * Read first in get. If it throws, none of the nine later providers run.
   */
  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<BaseUrlProvider> baseUrlDispatcherProvider;

  public final Provider<PassportResponseParser> backendParserProvider;

  public final Provider<SafeRunner> backendReporterProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public final Provider<AppLocaleInfo> appLocaleInfoProvider;

  /**
   * The extra input compared with RcBackendClientFactory. It goes to the module in seventh place,
   * after appLocaleInfo and before the application details.
   */
  public final Provider<PassportProperties> propertiesProvider;

  public final Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider;

  /**
   * Read last. It is reached only when every earlier provider returned normally.
   */
  public final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

  /**
   * Stores the module and the nine providers without checking them. A null provider fails with a
   * NullPointerException at its first use in get.
   */
  public TeamProductionBackendClientFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<PassportResponseParser> backendParserProvider, Provider<SafeRunner> backendReporterProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AppLocaleInfo> appLocaleInfoProvider, Provider<PassportProperties> propertiesProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    this.backendParserProvider = backendParserProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.appLocaleInfoProvider = appLocaleInfoProvider;
    this.propertiesProvider = propertiesProvider;
    this.applicationDetailsProviderProvider = applicationDetailsProviderProvider;
    this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
  }

  /**
   * Static equivalent of the constructor with the same ten-argument order. Each call makes a new,
   * independent factory.
   */
  public static TeamProductionBackendClientFactory create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<PassportResponseParser> backendParserProvider, Provider<SafeRunner> backendReporterProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AppLocaleInfo> appLocaleInfoProvider, Provider<PassportProperties> propertiesProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
    return new TeamProductionBackendClientFactory(module, okHttpClientProvider, baseUrlDispatcherProvider, backendParserProvider, backendReporterProvider, analyticsHelperProvider, appLocaleInfoProvider, propertiesProvider, applicationDetailsProviderProvider, masterCredentialsProviderProvider);
  }

  /**
   * The arguments are passed positionally, in the same order, to
   * module.provideTeamProductionBackendClient. If it returns null, checkNotNullFromProvides throws
   * a NullPointerException, so callers only ever get a non-null client. Code that already holds
   * all nine collaborators can call this method directly and skip the providers.
   */
  public static BackendClient provideTeamProductionBackendClient(NetworkModule module, OkHttpClient okHttpClient, BaseUrlProvider baseUrlDispatcher,
      PassportResponseParser backendParser, SafeRunner backendReporter, AnalyticsHelper analyticsHelper, AppLocaleInfo appLocaleInfo,
      PassportProperties properties, ApplicationDetailsProvider applicationDetailsProvider, MasterCredentialsProvider masterCredentialsProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideTeamProductionBackendClient(okHttpClient, baseUrlDispatcher, backendParser, backendReporter, analyticsHelper, appLocaleInfo, properties, applicationDetailsProvider, masterCredentialsProvider));
  }

  @Override
  public BackendClient get() {
    // Each call asks every provider again, left to right, and nothing is kept here. If one
    // provider throws, the later ones are not asked and the module is not called.
    return provideTeamProductionBackendClient(module, okHttpClientProvider.get(), baseUrlDispatcherProvider.get(), backendParserProvider.get(), backendReporterProvider.get(), analyticsHelperProvider.get(), appLocaleInfoProvider.get(), propertiesProvider.get(), applicationDetailsProviderProvider.get(), masterCredentialsProviderProvider.get());
  }
}
