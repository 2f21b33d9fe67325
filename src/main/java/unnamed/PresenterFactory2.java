/*
 * Injection factory for OnboardingStatus. get() fetches an OnboardingSource and an
 * OnboardingPresenter.Factory from their providers on each call and passes both to newInstance,
 * which builds a new OnboardingStatus. create wraps the two providers in a factory, and nothing is
 * cached between calls.
 */
package unnamed;

public final class PresenterFactory2 implements Provider3<OnboardingStatus> {
    public final Provider2<OnboardingSource> sourceProvider;
    public final Provider2<OnboardingPresenter.Factory> factoryProvider;

    public PresenterFactory2(Provider2<OnboardingSource> sourceParam, Provider2<OnboardingPresenter.Factory> factoryParam) {
        this.sourceProvider = sourceParam;
        this.factoryProvider = factoryParam;
    }

    @Override
    public OnboardingStatus get() {
        return newInstance(sourceProvider.get(), factoryProvider.get());
    }

    public static PresenterFactory2 create(Provider2<OnboardingSource> sourceParam, Provider2<OnboardingPresenter.Factory> factoryParam) {
        return new PresenterFactory2(sourceParam,factoryParam);
    }

    public static OnboardingStatus newInstance(OnboardingSource sourceParam, OnboardingPresenter.Factory factoryParam) {
        return new OnboardingStatus(sourceParam,factoryParam);
    }
}
