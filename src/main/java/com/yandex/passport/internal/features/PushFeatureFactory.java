package com.yandex.passport.internal.features;

import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.push.GcmSubscriptionManager;
import com.yandex.passport.internal.push.GreatAgainPushSubscriptionManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() builds a new PushResubscribeFeature. Unlike the flag chain, the two push
 * subscription managers are not resolved here.
 */
public final class PushFeatureFactory implements Factory<PushResubscribeFeature> {
  public final Provider<FlagResolverChain> flagsProvider;

  public final Provider<GcmSubscriptionManager> pushTokenProvider;

  public final Provider<GreatAgainPushSubscriptionManager> pushConfigProvider;

  public PushFeatureFactory(Provider<FlagResolverChain> flagsProvider,
      Provider<GcmSubscriptionManager> pushTokenProvider,
      Provider<GreatAgainPushSubscriptionManager> pushConfigProvider) {
    this.flagsProvider = flagsProvider;
    this.pushTokenProvider = pushTokenProvider;
    this.pushConfigProvider = pushConfigProvider;
  }

  @Override
  public PushResubscribeFeature get() {
    // Only the flag chain is resolved now. The managers are passed on as Providers, so when they
    // are created is left to PushResubscribeFeature.
    return newInstance(flagsProvider.get(), pushTokenProvider, pushConfigProvider);
  }

  public static PushFeatureFactory create(Provider<FlagResolverChain> flagsProvider,
      Provider<GcmSubscriptionManager> pushTokenProvider,
      Provider<GreatAgainPushSubscriptionManager> pushConfigProvider) {
    return new PushFeatureFactory(flagsProvider, pushTokenProvider, pushConfigProvider);
  }

  public static PushResubscribeFeature newInstance(FlagResolverChain flags,
      Provider<GcmSubscriptionManager> pushTokenProvider,
      Provider<GreatAgainPushSubscriptionManager> pushConfigProvider) {
    return new PushResubscribeFeature(flags, pushTokenProvider, pushConfigProvider);
  }
}
