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

/**
 * Builds the BackendClient returned by NetworkModule.provideTeamTestingBackendClient. Its inputs
 * have the same types as the Rc and TeamProduction backend factories, and only the module method
 * differs.
 */
public final class TeamTestingBackendClientFactory implements Factory<BackendClient> {
  public final NetworkModule a;

  public final Provider<OkHttpClient> b;

  public final Provider<BaseUrlProvider> c;

  public final Provider<PassportResponseParser> d;

  public final Provider<SafeRunner> e;

  public final Provider<AnalyticsHelper> f;

  public final Provider<AppLocaleInfo> g;

  public final Provider<PassportProperties> h;

  public final Provider<ApplicationDetailsProvider> i;

  public final Provider<MasterCredentialsProvider> j;

  public TeamTestingBackendClientFactory(NetworkModule a, Provider<OkHttpClient> b,
      Provider<BaseUrlProvider> c, Provider<PassportResponseParser> d, Provider<SafeRunner> e,
      Provider<AnalyticsHelper> f, Provider<AppLocaleInfo> g, Provider<PassportProperties> h,
      Provider<ApplicationDetailsProvider> i, Provider<MasterCredentialsProvider> j) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
  }

  /**
   * Static form of the constructor. It takes the providers in the same order as the fields.
   */
  public static TeamTestingBackendClientFactory create(NetworkModule a, Provider<OkHttpClient> b,
      Provider<BaseUrlProvider> c, Provider<PassportResponseParser> d, Provider<SafeRunner> e,
      Provider<AnalyticsHelper> f, Provider<AppLocaleInfo> g, Provider<PassportProperties> h,
      Provider<ApplicationDetailsProvider> i, Provider<MasterCredentialsProvider> j) {
    return new TeamTestingBackendClientFactory(a, b, c, d, e, f, g, h, i, j);
  }

  /**
   * Builds a client from inputs that are already resolved, so a caller holding plain values
   * instead of providers does not need get().
   */
  public static BackendClient c(NetworkModule a, OkHttpClient b, BaseUrlProvider c,
      PassportResponseParser d, SafeRunner e, AnalyticsHelper f, AppLocaleInfo g,
      PassportProperties h, ApplicationDetailsProvider i, MasterCredentialsProvider j) {
    return Preconditions.checkNotNullFromProvides(a.provideTeamTestingBackendClient(b, c, d, e, f, g, h, i, j));
  }

  @Override
  public BackendClient get() {
    // Each call asks providers b through i again, left to right, and nothing is kept here. If one
    // provider throws, the later ones are not asked and the module is not called.
    return c(a, b.get(), c.get(), d.get(), e.get(), f.get(), g.get(), h.get(), i.get(), j.get());
  }
}
