package com.yandex.passport.internal.push;

import android.content.Context;

import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Named for a subscriber but builds a PushNotifier. PassportProviderFactory takes this type as its
 * pushSubscriber argument.
 */
public final class PushSubscriberFactory implements Factory<PushNotifier> {

  public final Provider<Context> context;

  public final Provider<ImmediateAccountProvider> accountsRetriever;

  public final Provider<AuthAnalyticsReporter2> analyticsReporter;

  /**
   * flagsRepository holds a FlagResolverChain, and experimentsProvider holds an
   * ExperimentsStorage.
   */
  public final Provider<FlagResolverChain> flagsRepository;

  public final Provider<ExperimentsStorage> experimentsProvider;

  public final Provider<AppLocaleInfo> contextUtils;

  public PushSubscriberFactory(
      Provider<Context> context,
      Provider<ImmediateAccountProvider> accountsRetriever,
      Provider<AuthAnalyticsReporter2> analyticsReporter,
      Provider<FlagResolverChain> flagsRepository,
      Provider<ExperimentsStorage> experimentsProvider,
      Provider<AppLocaleInfo> contextUtils
  ) {
    this.context = context;
    this.accountsRetriever = accountsRetriever;
    this.analyticsReporter = analyticsReporter;
    this.flagsRepository = flagsRepository;
    this.experimentsProvider = experimentsProvider;
    this.contextUtils = contextUtils;
  }

  public static PushSubscriberFactory create(
      Provider<Context> context,
      Provider<ImmediateAccountProvider> accountsRetriever,
      Provider<AuthAnalyticsReporter2> analyticsReporter,
      Provider<FlagResolverChain> flagsRepository,
      Provider<ExperimentsStorage> experimentsProvider,
      Provider<AppLocaleInfo> contextUtils
  ) {
    return new PushSubscriberFactory(context, accountsRetriever, analyticsReporter, flagsRepository, experimentsProvider, contextUtils);
  }

  /**
   * Builds from resolved objects; the arguments go to PushNotifier in this order.
   */
  public static PushNotifier newInstance(
      Context context,
      ImmediateAccountProvider accountsRetriever,
      AuthAnalyticsReporter2 analyticsReporter,
      FlagResolverChain flagsRepository,
      ExperimentsStorage experimentsProvider,
      AppLocaleInfo contextUtils
  ) {
    return new PushNotifier(context, accountsRetriever, analyticsReporter, flagsRepository, experimentsProvider, contextUtils);
  }

  /**
   * Resolves all six providers, including the Context, on every call and constructs a new
   * PushNotifier each time.
   */
  @Override
  public PushNotifier get() {
    return newInstance(context.get(), accountsRetriever.get(), analyticsReporter.get(), flagsRepository.get(), experimentsProvider.get(), contextUtils.get());
  }
}
