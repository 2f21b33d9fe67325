package unnamed;

import com.yandex.passport.internal.features.FamilyChallengeFeature;
import com.yandex.passport.internal.features.Features;
import com.yandex.passport.internal.features.MviWebAmFeature;
import com.yandex.passport.internal.features.UnloggedChildrenFeature;
import com.yandex.passport.internal.flags.FeatureFlagResolver;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of Features, the list of the library's features with their flags (the process
 * component's featuresProvider): each get() builds a new one from the nine feature providers.
 */
public final class Features_Factory implements Factory<Features> {
  private final Provider<FeatureFlagResolver> featureFlagResolverProvider;
  private final Provider<MviWebAmFeature> slothProvider;
  private final Provider<FamilyChallengeFeature> challengeProvider;
  private final Provider<UnloggedChildrenFeature> childrenInfoProvider;
  private final Provider<DearDiaryFeature> dearDiaryProvider;
  private final Provider<AdvancedLogoutFeature> advancedLogoutProvider;
  private final Provider<ReportingFeature> reportingProvider;
  private final Provider<DeleteButtonFlag> deleteAccountProvider;
  private final Provider<MegaUserInfoFeature> megaUserInfoProvider;

  public Features_Factory(Provider<FeatureFlagResolver> featureFlagResolverProvider, Provider<MviWebAmFeature> slothProvider, Provider<FamilyChallengeFeature> challengeProvider, Provider<UnloggedChildrenFeature> childrenInfoProvider, Provider<DearDiaryFeature> dearDiaryProvider, Provider<AdvancedLogoutFeature> advancedLogoutProvider, Provider<ReportingFeature> reportingProvider, Provider<DeleteButtonFlag> deleteAccountProvider, Provider<MegaUserInfoFeature> megaUserInfoProvider) {
    this.featureFlagResolverProvider = featureFlagResolverProvider;
    this.slothProvider = slothProvider;
    this.challengeProvider = challengeProvider;
    this.childrenInfoProvider = childrenInfoProvider;
    this.dearDiaryProvider = dearDiaryProvider;
    this.advancedLogoutProvider = advancedLogoutProvider;
    this.reportingProvider = reportingProvider;
    this.deleteAccountProvider = deleteAccountProvider;
    this.megaUserInfoProvider = megaUserInfoProvider;
  }

  @Override
  public Features get() {
    return newInstance(featureFlagResolverProvider.get(), slothProvider.get(), challengeProvider.get(), childrenInfoProvider.get(), dearDiaryProvider.get(), advancedLogoutProvider.get(), reportingProvider.get(), deleteAccountProvider.get(), megaUserInfoProvider.get());
  }

  public static Features_Factory create(Provider<FeatureFlagResolver> featureFlagResolverProvider, Provider<MviWebAmFeature> slothProvider, Provider<FamilyChallengeFeature> challengeProvider, Provider<UnloggedChildrenFeature> childrenInfoProvider, Provider<DearDiaryFeature> dearDiaryProvider, Provider<AdvancedLogoutFeature> advancedLogoutProvider, Provider<ReportingFeature> reportingProvider, Provider<DeleteButtonFlag> deleteAccountProvider, Provider<MegaUserInfoFeature> megaUserInfoProvider) {
    return new Features_Factory(featureFlagResolverProvider, slothProvider, challengeProvider, childrenInfoProvider, dearDiaryProvider, advancedLogoutProvider, reportingProvider, deleteAccountProvider, megaUserInfoProvider);
  }

  public static Features newInstance(FeatureFlagResolver featureFlagResolver, MviWebAmFeature sloth, FamilyChallengeFeature challenge, UnloggedChildrenFeature childrenInfo, DearDiaryFeature dearDiary, AdvancedLogoutFeature advancedLogout, ReportingFeature reporting, DeleteButtonFlag deleteAccount, MegaUserInfoFeature megaUserInfo) {
    return new Features(featureFlagResolver, sloth, challenge, childrenInfo, dearDiary, advancedLogout, reporting, deleteAccount, megaUserInfo);
  }
}
