/*
 * Builds a BackendClient from eight collaborators: an HTTP client, a base URL provider, a response
 * parser, a SafeRunner, an analytics helper, locale info, application details and master
 * credentials. These go to NetworkModule.provideRcBackendClient. get reads each collaborator from
 * its provider and forwards them through the static provide method, which is the one place a null
 * result is stopped. The factory holds only the module and the providers. Whether two clients
 * share a collaborator depends on how those providers scope their objects.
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

public final class RcBackendClientFactory implements Factory<BackendClient> {
  /**
   * Kept so that get can pass it on. The static method takes it as an argument, so it can run
   * without a factory instance.
   */
  public final NetworkModule module;

  /**
   * The first value read in get. If this provider throws, none of the others are asked.
   */
  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<BaseUrlProvider> baseUrlDispatcherProvider;

  public final Provider<PassportResponseParser> backendParserProvider;

  /**
   * Passed to the module as the SafeRunner argument. What the client does with it is decided
   * inside the module.
   */
  public final Provider<SafeRunner> backendReporterProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public final Provider<AppLocaleInfo> appLocaleInfoProvider;

  public final Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider;

  /**
   * The last value read in get. It is reached only if every earlier provider returned without
   * throwing.
   */
  public final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

  /**
   * Stores the module and providers as given, with no null checks. A null provider only shows up
   * as a NullPointerException the first time get calls it.
   */
  public RcBackendClientFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<PassportResponseParser> backendParserProvider, Provider<SafeRunner> backendReporterProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AppLocaleInfo> appLocaleInfoProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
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

  /**
   * Static shortcut for the constructor that keeps the same nine-argument order. Each call makes a
   * fresh factory.
   */
  public static RcBackendClientFactory create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<PassportResponseParser> backendParserProvider, Provider<SafeRunner> backendReporterProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AppLocaleInfo> appLocaleInfoProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
    return new RcBackendClientFactory(module, okHttpClientProvider, baseUrlDispatcherProvider, backendParserProvider, backendReporterProvider, analyticsHelperProvider, appLocaleInfoProvider, applicationDetailsProviderProvider, masterCredentialsProviderProvider);
  }

  /**
   * The arguments map one-to-one, in order, onto module.provideRcBackendClient. If the module
   * returns null, checkNotNullFromProvides throws a NullPointerException, so no caller ever sees a
   * null client. Callers that already hold the collaborators can build a client this way without
   * creating providers.
   */
  public static BackendClient provideRcBackendClient(NetworkModule module, OkHttpClient okHttpClient, BaseUrlProvider baseUrlDispatcher,
      PassportResponseParser backendParser, SafeRunner backendReporter, AnalyticsHelper analyticsHelper, AppLocaleInfo appLocaleInfo,
      ApplicationDetailsProvider applicationDetailsProvider, MasterCredentialsProvider masterCredentialsProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideRcBackendClient(okHttpClient, baseUrlDispatcher, backendParser, backendReporter, analyticsHelper, appLocaleInfo, applicationDetailsProvider, masterCredentialsProvider));
  }

  @Override
  public BackendClient get() {
    // Each call asks every provider again, left to right, and nothing is kept here. If one
    // provider throws, the later ones are not asked and the module is not called.
    return provideRcBackendClient(module, okHttpClientProvider.get(), baseUrlDispatcherProvider.get(), backendParserProvider.get(), backendReporterProvider.get(), analyticsHelperProvider.get(), appLocaleInfoProvider.get(), applicationDetailsProviderProvider.get(), masterCredentialsProviderProvider.get());
  }
}
