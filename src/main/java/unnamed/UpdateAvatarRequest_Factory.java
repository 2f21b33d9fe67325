/*
 * Supplies UpdateAvatarRequest instances. get() reads the dispatchers, the HTTP call use case, the
 * backend reporter and the request factory from their four providers and passes them to
 * newInstance, which builds a new request use case on every call. create() is the static way to
 * make this factory from the same four providers.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of UpdateAvatarRequest: each get() builds a new one from the providers.
 */
public final class UpdateAvatarRequest_Factory implements Factory<UpdateAvatarRequest> {
    /**
     * Providers are held rather than values, so each get() asks for its dependencies at the moment
     * it builds.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    private final Provider<UpdateAvatarRequest.RequestFactory> requestFactoryProvider;

    public UpdateAvatarRequest_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<UpdateAvatarRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static UpdateAvatarRequest_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<UpdateAvatarRequest.RequestFactory> requestFactoryProvider) {
        return new UpdateAvatarRequest_Factory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, requestFactoryProvider);
    }

    @Override
    public UpdateAvatarRequest get() {
        // The argument order must match UpdateAvatarRequest's constructor: dispatchers, HTTP call,
        // reporter, then the RequestFactory that it returns from createRequestExecutor.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Usable without a factory instance, for example to build the use case from dependencies
     * already in hand.
     */
    public static UpdateAvatarRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, UpdateAvatarRequest.RequestFactory requestFactory) {
        return new UpdateAvatarRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, requestFactory);
    }
}
