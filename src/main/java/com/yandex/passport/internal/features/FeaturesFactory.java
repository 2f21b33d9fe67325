/*
 * Assembles the Features aggregate from one feature flag resolver and nine individual feature
 * objects. The constructor and create only store the ten providers, and nothing is resolved until
 * get(). get() asks every provider in turn and passes the results by position to newInstance,
 * which hands them unchanged to the Features constructor. Because newInstance is static, the same
 * aggregate can also be built from ready instances without any providers.
 */
package com.yandex.passport.internal.features;

import com.yandex.passport.internal.flags.FeatureFlagResolver;
import dagger.internal.Factory;
import javax.inject.Provider;
import unnamed.AdvancedLogoutFeature;
import unnamed.DearDiaryFeature;
import unnamed.DeleteButtonFlag;
import unnamed.MegaUserInfoFeature;
import unnamed.ReportingFeature;

/**
 * Builds Features (the process component's Features_Factory) from the feature flag resolver and
 * the feature objects of the graph; each get() builds a new one.
 */
public final class FeaturesFactory implements Factory<Features> {
  /**
   * Supplies FeatureFlagResolver directly, not the FlagResolverChain used by the single-feature
   * factories. The other nine providers each supply one feature object.
   */
  private final Provider<FeatureFlagResolver> featureFlagResolverProvider;
  private final Provider<MviWebAmFeature> slothProvider;
  private final Provider<FamilyChallengeFeature> challengeProvider;
  private final Provider<UnloggedChildrenFeature> childrenInfoProvider;
  private final Provider<DearDiaryFeature> dearDiaryProvider;
  private final Provider<AdvancedLogoutFeature> advancedLogoutProvider;
  private final Provider<ReportingFeature> reportingProvider;
  private final Provider<DeleteButtonFlag> deleteAccountProvider;
  private final Provider<MegaUserInfoFeature> megaUserInfoProvider;
  private final Provider<RoundaboutFeature> roundaboutProvider;

  /**
   * Stores providers only. The parameter order is also the order in which get() resolves the
   * providers and the order in which Features receives them.
   */
  public FeaturesFactory(Provider<FeatureFlagResolver> featureFlagResolverProvider, Provider<MviWebAmFeature> slothProvider, Provider<FamilyChallengeFeature> challengeProvider, Provider<UnloggedChildrenFeature> childrenInfoProvider, Provider<DearDiaryFeature> dearDiaryProvider, Provider<AdvancedLogoutFeature> advancedLogoutProvider, Provider<ReportingFeature> reportingProvider, Provider<DeleteButtonFlag> deleteAccountProvider, Provider<MegaUserInfoFeature> megaUserInfoProvider, Provider<RoundaboutFeature> roundaboutProvider) {
    this.featureFlagResolverProvider = featureFlagResolverProvider;
    this.slothProvider = slothProvider;
    this.challengeProvider = challengeProvider;
    this.childrenInfoProvider = childrenInfoProvider;
    this.dearDiaryProvider = dearDiaryProvider;
    this.advancedLogoutProvider = advancedLogoutProvider;
    this.reportingProvider = reportingProvider;
    this.deleteAccountProvider = deleteAccountProvider;
    this.megaUserInfoProvider = megaUserInfoProvider;
    this.roundaboutProvider = roundaboutProvider;
  }

  @Override
  public Features get() {
    // Calls get() on each provider left to right, so any costly or side-effecting construction
    // runs in this fixed order. A new Features is built on every call.
    return newInstance(featureFlagResolverProvider.get(), slothProvider.get(), challengeProvider.get(), childrenInfoProvider.get(), dearDiaryProvider.get(), advancedLogoutProvider.get(), reportingProvider.get(), deleteAccountProvider.get(), megaUserInfoProvider.get(), roundaboutProvider.get());
  }

  public static FeaturesFactory create(Provider<FeatureFlagResolver> featureFlagResolverProvider, Provider<MviWebAmFeature> slothProvider, Provider<FamilyChallengeFeature> challengeProvider, Provider<UnloggedChildrenFeature> childrenInfoProvider, Provider<DearDiaryFeature> dearDiaryProvider, Provider<AdvancedLogoutFeature> advancedLogoutProvider, Provider<ReportingFeature> reportingProvider, Provider<DeleteButtonFlag> deleteAccountProvider, Provider<MegaUserInfoFeature> megaUserInfoProvider, Provider<RoundaboutFeature> roundaboutProvider) {
    return new FeaturesFactory(featureFlagResolverProvider, slothProvider, challengeProvider, childrenInfoProvider, dearDiaryProvider, advancedLogoutProvider, reportingProvider, deleteAccountProvider, megaUserInfoProvider, roundaboutProvider);
  }

  /**
   * Static entry that bypasses providers. The parameter names sloth and challenge receive
   * MviWebAmFeature and FamilyChallengeFeature respectively, and every argument is forwarded by
   * position.
   */
  public static Features newInstance(FeatureFlagResolver featureFlagResolver, MviWebAmFeature sloth, FamilyChallengeFeature challenge, UnloggedChildrenFeature childrenInfo, DearDiaryFeature dearDiary, AdvancedLogoutFeature advancedLogout, ReportingFeature reporting, DeleteButtonFlag deleteAccount, MegaUserInfoFeature megaUserInfo, RoundaboutFeature roundabout) {
    return new Features(featureFlagResolver, sloth, challenge, childrenInfo, dearDiary, advancedLogout, reporting, deleteAccount, megaUserInfo, roundabout);
  }
}
