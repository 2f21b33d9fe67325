package com.yandex.passport.internal.features;

import com.yandex.passport.internal.flags.FeatureFlagResolver;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds Features from one flag resolver and five feature objects. Every get() pulls all six
 * providers again, so each call returns a Features with freshly resolved parts.
 */
public final class FeaturesFactory implements Factory<Features> {
  public final Provider<FeatureFlagResolver> experimentsFlagsProvider;

  public final Provider<PushResubscribeFeature> pushFeatureProvider;

  public final Provider<RoundaboutFeature> loginFeatureProvider;

  public final Provider<MviWebAmFeature> experimentFeatureProvider;

  public final Provider<FamilyChallengeFeature> authFeatureProvider;

  public final Provider<UnloggedChildrenFeature> clientFeatureProvider;

  public FeaturesFactory(Provider<FeatureFlagResolver> experimentsFlagsProvider,
      Provider<PushResubscribeFeature> pushFeatureProvider,
      Provider<RoundaboutFeature> loginFeatureProvider,
      Provider<MviWebAmFeature> experimentFeatureProvider,
      Provider<FamilyChallengeFeature> authFeatureProvider,
      Provider<UnloggedChildrenFeature> clientFeatureProvider) {
    this.experimentsFlagsProvider = experimentsFlagsProvider;
    this.pushFeatureProvider = pushFeatureProvider;
    this.loginFeatureProvider = loginFeatureProvider;
    this.experimentFeatureProvider = experimentFeatureProvider;
    this.authFeatureProvider = authFeatureProvider;
    this.clientFeatureProvider = clientFeatureProvider;
  }

  @Override
  public Features get() {
    // Providers are called left to right. If one throws, construction stops and the later
    // providers are never asked.
    return newInstance(experimentsFlagsProvider.get(), pushFeatureProvider.get(), loginFeatureProvider.get(), experimentFeatureProvider.get(), authFeatureProvider.get(), clientFeatureProvider.get());
  }

  public static FeaturesFactory create(
      Provider<FeatureFlagResolver> experimentsFlagsProvider,
      Provider<PushResubscribeFeature> pushFeatureProvider,
      Provider<RoundaboutFeature> loginFeatureProvider,
      Provider<MviWebAmFeature> experimentFeatureProvider,
      Provider<FamilyChallengeFeature> authFeatureProvider,
      Provider<UnloggedChildrenFeature> clientFeatureProvider) {
    return new FeaturesFactory(experimentsFlagsProvider, pushFeatureProvider, loginFeatureProvider, experimentFeatureProvider, authFeatureProvider, clientFeatureProvider);
  }

  /**
   * Every parameter has a distinct type. A reordering against the Features constructor therefore
   * fails to compile instead of quietly miswiring.
   */
  public static Features newInstance(FeatureFlagResolver experimentsFlags,
      PushResubscribeFeature pushFeature, RoundaboutFeature loginFeature,
      MviWebAmFeature experimentFeature, FamilyChallengeFeature authFeature,
      UnloggedChildrenFeature clientFeature) {
    return new Features(experimentsFlags, pushFeature, loginFeature, experimentFeature, authFeature, clientFeature);
  }
}
