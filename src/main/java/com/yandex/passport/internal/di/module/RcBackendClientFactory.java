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
 * Builds the BackendClient returned by NetworkModule.provideRcBackendClient, taking its eight
 * inputs from the providers held in the fields.
 */
public final class RcBackendClientFactory implements Factory<BackendClient> {
  public final NetworkModule a;

  public final Provider<OkHttpClient> b;

  public final Provider<BaseUrlProvider> c;

  public final Provider<PassportResponseParser> d;

  public final Provider<SafeRunner> e;

  public final Provider<AnalyticsHelper> f;

  public final Provider<AppLocaleInfo> g;

  public final Provider<ApplicationDetailsProvider> h;

  public final Provider<MasterCredentialsProvider> i;

  public RcBackendClientFactory(NetworkModule a, Provider<OkHttpClient> b,
      Provider<BaseUrlProvider> c, Provider<PassportResponseParser> d, Provider<SafeRunner> e,
      Provider<AnalyticsHelper> f, Provider<AppLocaleInfo> g, Provider<ApplicationDetailsProvider> h,
      Provider<MasterCredentialsProvider> i) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
  }

  /**
   * Static form of the constructor. It takes the providers in the same order as the fields.
   */
  public static RcBackendClientFactory create(NetworkModule a, Provider<OkHttpClient> b,
      Provider<BaseUrlProvider> c, Provider<PassportResponseParser> d, Provider<SafeRunner> e,
      Provider<AnalyticsHelper> f, Provider<AppLocaleInfo> g, Provider<ApplicationDetailsProvider> h,
      Provider<MasterCredentialsProvider> i) {
    return new RcBackendClientFactory(a, b, c, d, e, f, g, h, i);
  }

  /**
   * Builds a client from inputs that are already resolved, so a caller holding plain values
   * instead of providers does not need get().
   */
  public static BackendClient c(NetworkModule a, OkHttpClient b, BaseUrlProvider c,
      PassportResponseParser d, SafeRunner e, AnalyticsHelper f, AppLocaleInfo g,
      ApplicationDetailsProvider h, MasterCredentialsProvider i) {
    return Preconditions.checkNotNullFromProvides(a.provideRcBackendClient(b, c, d, e, f, g, h, i));
  }

  @Override
  public BackendClient get() {
    // Each call asks providers b through i again, left to right, and nothing is kept here. If one
    // provider throws, the later ones are not asked and the module is not called.
    return c(a, b.get(), c.get(), d.get(), e.get(), f.get(), g.get(), h.get(), i.get());
  }
}
