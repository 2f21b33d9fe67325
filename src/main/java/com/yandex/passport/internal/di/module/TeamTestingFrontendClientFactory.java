package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.common.AppInfoProvider;
import com.yandex.passport.internal.common.CountryCodeMapper;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.client.FrontendClient;
import com.yandex.passport.internal.properties.PassportProperties;
import le.Provider;
import uc.Factory;
import uc.Preconditions;

/**
 * Builds the FrontendClient returned by NetworkModule.provideTeamTestingFrontendClient. Its inputs
 * have the same types as the Rc and TeamProduction frontend factories, and only the module method
 * differs.
 */
public final class TeamTestingFrontendClientFactory implements Factory<FrontendClient> {
  public final NetworkModule a;

  public final Provider<AppLocaleInfo> b;

  public final Provider<AnalyticsHelper> c;

  public final Provider<PassportProperties> d;

  public final Provider<CountryCodeMapper> e;

  public final Provider<BaseUrlProvider> f;

  public final Provider<AppInfoProvider> g;

  public TeamTestingFrontendClientFactory(NetworkModule a, Provider<AppLocaleInfo> b,
      Provider<AnalyticsHelper> c, Provider<PassportProperties> d, Provider<CountryCodeMapper> e,
      Provider<BaseUrlProvider> f, Provider<AppInfoProvider> g) {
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
  public static TeamTestingFrontendClientFactory a(NetworkModule a, Provider<AppLocaleInfo> b,
      Provider<AnalyticsHelper> c, Provider<PassportProperties> d, Provider<CountryCodeMapper> e,
      Provider<BaseUrlProvider> f, Provider<AppInfoProvider> g) {
    return new TeamTestingFrontendClientFactory(a, b, c, d, e, f, g);
  }

  /**
   * Builds a client from resolved values without going through the providers.
   */
  public static FrontendClient c(NetworkModule a, AppLocaleInfo b, AnalyticsHelper c,
      PassportProperties d, CountryCodeMapper e, BaseUrlProvider f, AppInfoProvider g) {
    return Preconditions.d(a.provideTeamTestingFrontendClient(b, c, d, e, f, g));
  }

  @Override
  public FrontendClient get() {
    // Each call asks every provider again, from b to g, and keeps nothing. If an earlier provider
    // throws, the later ones are skipped and no client is built.
    return c(a, b.get(), c.get(), d.get(), e.get(), f.get(), g.get());
  }
}
