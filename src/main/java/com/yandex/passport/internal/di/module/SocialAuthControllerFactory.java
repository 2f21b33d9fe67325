package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.social.SocialAuthController;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the SocialAuthController returned by NetworkModule.provideSocialDelegate from an
 * analytics reporter and a Context.
 */
public final class SocialAuthControllerFactory implements Factory<SocialAuthController> {
  public final NetworkModule a;

  public final Provider<AuthAnalyticsReporter2> b;

  public final Provider<Context> c;

  public SocialAuthControllerFactory(NetworkModule a,
      Provider<AuthAnalyticsReporter2> b, Provider<Context> c) {
    this.a = a;
    this.b = b;
    this.c = c;
  }

  public static SocialAuthControllerFactory create(NetworkModule a,
      Provider<AuthAnalyticsReporter2> b, Provider<Context> c) {
    return new SocialAuthControllerFactory(a, b, c);
  }

  /**
   * Takes already resolved values, so providers are not needed.
   */
  public static SocialAuthController c(NetworkModule a, AuthAnalyticsReporter2 b, Context c) {
    return Preconditions.checkNotNullFromProvides(a.provideSocialDelegate(b, c));
  }

  @Override
  public SocialAuthController get() {
    // Both providers are asked again on every call, the reporter before the Context, and no result
    // is kept here.
    return c(a, b.get(), c.get());
  }
}
