/*
 * Supplies a SocialAuthController by reading an analytics event reporter and a Context from two
 * providers and passing them to NetworkModule.provideSocialDelegate. The static method does the
 * module call and its null check.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.social.SocialAuthController;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocialAuthControllerFactory implements Factory<SocialAuthController> {
  public final NetworkModule module;

  public final Provider<AuthAnalyticsReporter2> eventReporterProvider;

  public final Provider<Context> applicationContextProvider;

  /**
   * Stores both providers unchecked. A null one fails only when get runs.
   */
  public SocialAuthControllerFactory(NetworkModule module,
      Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<Context> applicationContextProvider) {
    this.module = module;
    this.eventReporterProvider = eventReporterProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  public static SocialAuthControllerFactory create(NetworkModule module,
      Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<Context> applicationContextProvider) {
    return new SocialAuthControllerFactory(module, eventReporterProvider, applicationContextProvider);
  }

  /**
   * A null result from the module becomes a NullPointerException through checkNotNullFromProvides.
   */
  public static SocialAuthController provideSocialDelegate(NetworkModule module, AuthAnalyticsReporter2 eventReporter, Context applicationContext) {
    return Preconditions.checkNotNullFromProvides(module.provideSocialDelegate(eventReporter, applicationContext));
  }

  /**
   * Asks the reporter's provider before the context's. If the first throws, the context is never
   * requested and no controller is built. Both providers are asked again on every call.
   */
  @Override
  public SocialAuthController get() {
    return provideSocialDelegate(module, eventReporterProvider.get(), applicationContextProvider.get());
  }
}
