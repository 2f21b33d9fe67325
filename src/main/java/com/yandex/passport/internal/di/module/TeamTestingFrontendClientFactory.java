/*
 * Builds a FrontendClient by reading six collaborators from providers and passing them to
 * NetworkModule.provideTeamTestingFrontendClient: a LanguageProvider, an analytics helper, a
 * TldResolver, a base URL provider, application details and master credentials. The inputs and
 * their order match TeamProductionFrontendClientFactory; only the module method called is
 * different. The static provide method makes the call and rejects a null result, and nothing is
 * kept between calls to get.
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

public final class TeamTestingFrontendClientFactory implements Factory<FrontendClient> {
  /**
   * Passed into the static method on every get, so that method also runs without a factory.
   */
  public final NetworkModule module;

  /**
   * The first provider read. If it throws, no later provider is asked and no client is built.
   */
  public final Provider<LanguageProvider> uiLanguageProviderProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Third argument in both get and the module call, after the analytics helper.
   */
  public final Provider<TldResolver> tldResolverProvider;

  public final Provider<BaseUrlProvider> baseUrlDispatcherProvider;

  public final Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider;

  public final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

  /**
   * Stores every argument without checking it. A null provider only fails when get first calls it.
   */
  public TeamTestingFrontendClientFactory(NetworkModule module, Provider<LanguageProvider> uiLanguageProviderProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<TldResolver> tldResolverProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
    this.module = module;
    this.uiLanguageProviderProvider = uiLanguageProviderProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.tldResolverProvider = tldResolverProvider;
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    this.applicationDetailsProviderProvider = applicationDetailsProviderProvider;
    this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
  }

  /**
   * Static equivalent of the constructor with the same argument order. Each call returns a new
   * factory.
   */
  public static TeamTestingFrontendClientFactory create(NetworkModule module, Provider<LanguageProvider> uiLanguageProviderProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<TldResolver> tldResolverProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
    return new TeamTestingFrontendClientFactory(module, uiLanguageProviderProvider, analyticsHelperProvider, tldResolverProvider, baseUrlDispatcherProvider, applicationDetailsProviderProvider, masterCredentialsProviderProvider);
  }

  /**
   * Forwards the six values in order to module.provideTeamTestingFrontendClient. A null return
   * becomes a NullPointerException through checkNotNullFromProvides, so callers always get a
   * non-null client. It can be called directly when the collaborators are already available.
   */
  public static FrontendClient provideTeamTestingFrontendClient(NetworkModule module, LanguageProvider uiLanguageProvider, AnalyticsHelper analyticsHelper,
      TldResolver tldResolver, BaseUrlProvider baseUrlDispatcher, ApplicationDetailsProvider applicationDetailsProvider, MasterCredentialsProvider masterCredentialsProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideTeamTestingFrontendClient(uiLanguageProvider, analyticsHelper, tldResolver, baseUrlDispatcher, applicationDetailsProvider, masterCredentialsProvider));
  }

  @Override
  public FrontendClient get() {
    // Each call asks every provider again, in order, and keeps nothing. If an earlier provider
    // throws, the later ones are skipped and no client is built.
    return provideTeamTestingFrontendClient(module, uiLanguageProviderProvider.get(), analyticsHelperProvider.get(), tldResolverProvider.get(), baseUrlDispatcherProvider.get(), applicationDetailsProviderProvider.get(), masterCredentialsProviderProvider.get());
  }
}
