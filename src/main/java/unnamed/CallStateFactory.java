/*
 * Provider that builds a new CallState on every get call, pulling a base URL request factory and a
 * backend query from its two providers at that moment; create and newInstance let callers build
 * the factory or the state directly.
 */
package unnamed;

public final class CallStateFactory implements Provider3<CallStateHolder.CallState> {
    public final Provider2<BaseUrlRequestFactory> baseUrlRequestFactoryProvider;
    public final Provider2<CommonBackendQuery> commonBackendQueryProvider;

    public CallStateFactory(Provider2<BaseUrlRequestFactory> provider2, Provider2<CommonBackendQuery> provider22) {
        this.baseUrlRequestFactoryProvider = provider2;
        this.commonBackendQueryProvider = provider22;
    }

    public static CallStateFactory create(Provider2<BaseUrlRequestFactory> provider2, Provider2<CommonBackendQuery> provider22) {
        return new CallStateFactory(provider2, provider22);
    }

    public static CallStateHolder.CallState newInstance(BaseUrlRequestFactory baseUrlRequestFactory, CommonBackendQuery commonBackendQuery) {
        return new CallStateHolder.CallState(baseUrlRequestFactory, commonBackendQuery);
    }

    @Override
    public CallStateHolder.CallState get() {
        // Each call resolves both providers again, so no CallState is cached here.
        return newInstance(this.baseUrlRequestFactoryProvider.get(), this.commonBackendQueryProvider.get());
    }
}
