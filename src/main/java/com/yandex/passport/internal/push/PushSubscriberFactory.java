package com.yandex.passport.internal.push;

import android.content.Context;

import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;

import le.a_2;
import uc.e_2;

/**
 * Named for a subscriber but builds a PushNotifier. PassportProviderFactory takes this type as its
 * pushSubscriber argument.
 */
public final class PushSubscriberFactory implements e_2<PushNotifier> {

  public final a_2<Context> context;

  public final a_2<ImmediateAccountProvider> accountsManager;

  public final a_2<AuthAnalyticsReporter2> analyticsReporter;

  /**
   * flagsRepository holds a FlagResolverChain, and experimentsProvider holds an
   * ExperimentsStorage.
   */
  public final a_2<FlagResolverChain> flagsRepository;

  public final a_2<ExperimentsStorage> experimentsProvider;

  /**
   * passportEnvironment holds an AppLocaleInfo; the type decides what is passed.
   */
  public final a_2<AppLocaleInfo> passportEnvironment;

  public PushSubscriberFactory(
      a_2<Context> context,
      a_2<ImmediateAccountProvider> accountsManager,
      a_2<AuthAnalyticsReporter2> analyticsReporter,
      a_2<FlagResolverChain> flagsRepository,
      a_2<ExperimentsStorage> experimentsProvider,
      a_2<AppLocaleInfo> passportEnvironment
  ) {
    this.context = context;
    this.accountsManager = accountsManager;
    this.analyticsReporter = analyticsReporter;
    this.flagsRepository = flagsRepository;
    this.experimentsProvider = experimentsProvider;
    this.passportEnvironment = passportEnvironment;
  }

  public static PushSubscriberFactory create(
      a_2<Context> context,
      a_2<ImmediateAccountProvider> accountsManager,
      a_2<AuthAnalyticsReporter2> analyticsReporter,
      a_2<FlagResolverChain> flagsRepository,
      a_2<ExperimentsStorage> experimentsProvider,
      a_2<AppLocaleInfo> passportEnvironment
  ) {
    return new PushSubscriberFactory(context, accountsManager, analyticsReporter, flagsRepository, experimentsProvider, passportEnvironment);
  }

  /**
   * Builds from resolved objects; the arguments go to PushNotifier in this order.
   */
  public static PushNotifier newInstance(
      Context context,
      ImmediateAccountProvider accountsManager,
      AuthAnalyticsReporter2 analyticsReporter,
      FlagResolverChain flagsRepository,
      ExperimentsStorage experimentsProvider,
      AppLocaleInfo passportEnvironment
  ) {
    return new PushNotifier(context, accountsManager, analyticsReporter, flagsRepository, experimentsProvider, passportEnvironment);
  }

  /**
   * Resolves all six a_2 values, including the Context, on every call and constructs a new
   * PushNotifier each time.
   */
  @Override
  public PushNotifier get() {
    return newInstance(context.get(), accountsManager.get(), analyticsReporter.get(), flagsRepository.get(), experimentsProvider.get(), passportEnvironment.get());
  }
}
