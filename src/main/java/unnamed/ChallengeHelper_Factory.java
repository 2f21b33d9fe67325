/*
 * Builds ChallengeHelper objects for a Dagger graph. The six providers are stored once, at
 * construction, and each get() takes one value from every provider and passes them, in the
 * constructor's order, to newInstance, which calls the ChallengeHelper constructor. create is a
 * static form of the constructor for callers that hold providers, and newInstance serves callers
 * that already hold the values.
 */
package unnamed;

import com.yandex.passport.internal.features.FamilyChallengeFeature;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.report.reporters.ActionReporter;
import com.yandex.passport.internal.ui.challenge.ChallengeHelper;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;
import com.yandex.passport.internal.usecase.GetChallengeUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of ChallengeHelper (the backend's challenge verdict on an account's session and
 * the challenge page): each get() builds a new one.
 */
public final class ChallengeHelper_Factory implements Factory<ChallengeHelper> {
  /**
   * There is one provider per ChallengeHelper constructor argument; whether a provider hands out a
   * shared object or a new one is up to that provider, not to this factory.
   */
  private final Provider<BaseUrlProvider> baseUrlDispatcherProvider;
  private final Provider<GetChallengeUseCase> getChallengeUseCaseProvider;
  private final Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;
  private final Provider<LanguageProvider> uiLanguageProviderProvider;
  private final Provider<FamilyChallengeFeature> challengeFeatureProvider;
  private final Provider<ActionReporter> reporterProvider;

  /**
   * Only stores the providers and calls none of them, so nothing is resolved until get(); a null
   * provider fails only there, when get() calls it.
   */
  public ChallengeHelper_Factory(Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<GetChallengeUseCase> getChallengeUseCaseProvider, Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider, Provider<LanguageProvider> uiLanguageProviderProvider, Provider<FamilyChallengeFeature> challengeFeatureProvider, Provider<ActionReporter> reporterProvider) {
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    this.getChallengeUseCaseProvider = getChallengeUseCaseProvider;
    this.getAuthorizationUrlUseCaseProvider = getAuthorizationUrlUseCaseProvider;
    this.uiLanguageProviderProvider = uiLanguageProviderProvider;
    this.challengeFeatureProvider = challengeFeatureProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public ChallengeHelper get() {
    // The providers are called left to right on every call, so each get() returns a new
    // ChallengeHelper, although two helpers may share a dependency if its provider returns the
    // same object.
    return newInstance(baseUrlDispatcherProvider.get(), getChallengeUseCaseProvider.get(), getAuthorizationUrlUseCaseProvider.get(), uiLanguageProviderProvider.get(), challengeFeatureProvider.get(), reporterProvider.get());
  }

  /**
   * Does exactly what the constructor does, as a static call.
   */
  public static ChallengeHelper_Factory create(Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<GetChallengeUseCase> getChallengeUseCaseProvider, Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider, Provider<LanguageProvider> uiLanguageProviderProvider, Provider<FamilyChallengeFeature> challengeFeatureProvider, Provider<ActionReporter> reporterProvider) {
    return new ChallengeHelper_Factory(baseUrlDispatcherProvider, getChallengeUseCaseProvider, getAuthorizationUrlUseCaseProvider, uiLanguageProviderProvider, challengeFeatureProvider, reporterProvider);
  }

  /**
   * Builds without providers, passing the arguments positionally to ChallengeHelper's constructor;
   * get() relies on this same order.
   */
  public static ChallengeHelper newInstance(BaseUrlProvider baseUrlDispatcher, GetChallengeUseCase getChallengeUseCase, GetAuthorizationUrlUseCase getAuthorizationUrlUseCase, LanguageProvider uiLanguageProvider, FamilyChallengeFeature challengeFeature, ActionReporter reporter) {
    return new ChallengeHelper(baseUrlDispatcher, getChallengeUseCase, getAuthorizationUrlUseCase, uiLanguageProvider, challengeFeature, reporter);
  }
}
