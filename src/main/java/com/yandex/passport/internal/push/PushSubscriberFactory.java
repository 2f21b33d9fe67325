/*
 * Factory that builds a PushNotifier, the type PassportProviderFactory takes as pushSubscriber. It
 * uses a Context, the immediate account provider, an AuthAnalyticsReporter2, the flag resolver
 * chain, ExperimentsStorage and AppLocaleInfo. The constructor and create() only store providers,
 * and get() resolves them and passes the values through newInstance() in field order, so every
 * argument list must keep that order.
 */
package com.yandex.passport.internal.push;

import android.content.Context;

import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PushSubscriberFactory implements Factory<PushNotifier> {

  public final Provider<Context> context;

  public final Provider<ImmediateAccountProvider> accountsRetriever;

  /**
   * AuthAnalyticsReporter2 provider, the type PassportProviderFactory takes as analyticsReporter.
   */
  public final Provider<AuthAnalyticsReporter2> eventReporter;

  public final Provider<FlagResolverChain> flagRepository;

  /**
   * Holds an ExperimentsStorage provider, not the ExperimentsOverrides that
   * PassportProviderFactory uses.
   */
  public final Provider<ExperimentsStorage> experimentsHolder;

  /**
   * AppLocaleInfo provider, passed last.
   */
  public final Provider<AppLocaleInfo> appLocaleInfo;

  public PushSubscriberFactory(
      Provider<Context> context,
      Provider<ImmediateAccountProvider> accountsRetriever,
      Provider<AuthAnalyticsReporter2> eventReporter,
      Provider<FlagResolverChain> flagRepository,
      Provider<ExperimentsStorage> experimentsHolder,
      Provider<AppLocaleInfo> appLocaleInfo
  ) {
    this.context = context;
    this.accountsRetriever = accountsRetriever;
    this.eventReporter = eventReporter;
    this.flagRepository = flagRepository;
    this.experimentsHolder = experimentsHolder;
    this.appLocaleInfo = appLocaleInfo;
  }

  public static PushSubscriberFactory create(
      Provider<Context> context,
      Provider<ImmediateAccountProvider> accountsRetriever,
      Provider<AuthAnalyticsReporter2> eventReporter,
      Provider<FlagResolverChain> flagRepository,
      Provider<ExperimentsStorage> experimentsHolder,
      Provider<AppLocaleInfo> appLocaleInfo
  ) {
    return new PushSubscriberFactory(context, accountsRetriever, eventReporter, flagRepository, experimentsHolder, appLocaleInfo);
  }

  public static PushNotifier newInstance(
      Context context,
      ImmediateAccountProvider accountsRetriever,
      AuthAnalyticsReporter2 eventReporter,
      FlagResolverChain flagRepository,
      ExperimentsStorage experimentsHolder,
      AppLocaleInfo appLocaleInfo
  ) {
    // Positional hand-off to the PushNotifier constructor, with no null checks here.
    return new PushNotifier(context, accountsRetriever, eventReporter, flagRepository, experimentsHolder, appLocaleInfo);
  }

  /**
   * Resolves all six providers, including the Context, on every call and constructs a new
   * PushNotifier each time.
   */
  @Override
  public PushNotifier get() {
    return newInstance(context.get(), accountsRetriever.get(), eventReporter.get(), flagRepository.get(), experimentsHolder.get(), appLocaleInfo.get());
  }
}
