/*
 * Builds PushResubscribeFeature from the flag resolver chain and providers for two push
 * subscription managers. get() resolves only the flag chain and passes both manager providers on
 * unresolved. So creating the feature does not by itself construct a GcmSubscriptionManager or a
 * GreatAgainPushSubscriptionManager.
 */
package com.yandex.passport.internal.features;

import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.push.GcmSubscriptionManager;
import com.yandex.passport.internal.push.GreatAgainPushSubscriptionManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PushFeatureFactory implements Factory<PushResubscribeFeature> {
  public final Provider<FlagResolverChain> flagsProvider;

  public final Provider<GcmSubscriptionManager> legacyManagerProvider;

  public final Provider<GreatAgainPushSubscriptionManager> newManagerProvider;

  public PushFeatureFactory(Provider<FlagResolverChain> flagsProvider,
      Provider<GcmSubscriptionManager> legacyManagerProvider,
      Provider<GreatAgainPushSubscriptionManager> newManagerProvider) {
    this.flagsProvider = flagsProvider;
    this.legacyManagerProvider = legacyManagerProvider;
    this.newManagerProvider = newManagerProvider;
  }

  @Override
  public PushResubscribeFeature get() {
    // The manager providers go in as providers, not through get(). What the feature does with them
    // decides when, or whether, each manager is built.
    return newInstance(flagsProvider.get(), legacyManagerProvider, newManagerProvider);
  }

  public static PushFeatureFactory create(Provider<FlagResolverChain> flagsProvider,
      Provider<GcmSubscriptionManager> legacyManagerProvider,
      Provider<GreatAgainPushSubscriptionManager> newManagerProvider) {
    return new PushFeatureFactory(flagsProvider, legacyManagerProvider, newManagerProvider);
  }

  /**
   * Takes providers for the managers, so callers building the feature by hand must also pass
   * providers rather than instances.
   */
  public static PushResubscribeFeature newInstance(FlagResolverChain flags,
      Provider<GcmSubscriptionManager> legacyManagerProvider,
      Provider<GreatAgainPushSubscriptionManager> newManagerProvider) {
    return new PushResubscribeFeature(flags, legacyManagerProvider, newManagerProvider);
  }
}
