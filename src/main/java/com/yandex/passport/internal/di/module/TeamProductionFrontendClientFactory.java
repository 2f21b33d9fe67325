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

/**
 * Builds the FrontendClient returned by NetworkModule.provideTeamProductionFrontendClient. Its
 * inputs have the same types as the Rc and TeamTesting frontend factories, and only the module
 * method differs.
 */
public final class TeamProductionFrontendClientFactory implements Factory<FrontendClient> {
  public final NetworkModule a;

  public final Provider<LanguageProvider> b;

  public final Provider<AnalyticsHelper> c;

  public final Provider<TldResolver> d;

  public final Provider<BaseUrlProvider> e;

  public final Provider<ApplicationDetailsProvider> f;

  public final Provider<MasterCredentialsProvider> g;

  public TeamProductionFrontendClientFactory(NetworkModule a, Provider<LanguageProvider> b,
      Provider<AnalyticsHelper> c, Provider<TldResolver> d, Provider<BaseUrlProvider> e,
      Provider<ApplicationDetailsProvider> f, Provider<MasterCredentialsProvider> g) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
  }

  /**
   * Static form of the constructor, with the providers in field order.
   */
  public static TeamProductionFrontendClientFactory create(NetworkModule a, Provider<LanguageProvider> b,
      Provider<AnalyticsHelper> c, Provider<TldResolver> d, Provider<BaseUrlProvider> e,
      Provider<ApplicationDetailsProvider> f, Provider<MasterCredentialsProvider> g) {
    return new TeamProductionFrontendClientFactory(a, b, c, d, e, f, g);
  }

  /**
   * Builds a client from resolved values without going through the providers.
   */
  public static FrontendClient c(NetworkModule a, LanguageProvider b, AnalyticsHelper c,
      TldResolver d, BaseUrlProvider e, ApplicationDetailsProvider f, MasterCredentialsProvider g) {
    return Preconditions.checkNotNullFromProvides(a.provideTeamProductionFrontendClient(b, c, d, e, f, g));
  }

  @Override
  public FrontendClient get() {
    // Each call asks every provider again, from b to g, and keeps nothing. If an earlier provider
    // throws, the later ones are skipped and no client is built.
    return c(a, b.get(), c.get(), d.get(), e.get(), f.get(), g.get());
  }
}
