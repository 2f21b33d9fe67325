/*
 * Dagger factory of DeviceAuthorizationCommitRequest. get() resolves its four providers and builds
 * a new request object from their values: the coroutine scopes, the OkHttp call use case, the
 * SafeRunner and the request's nested RequestFactory. create wraps the providers for later use,
 * while newInstance builds directly from values a caller already holds.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of DeviceAuthorizationCommitRequest: each get() builds a new one from the providers.
 */
public final class DeviceAuthorizationCommitRequest_Factory implements Factory<DeviceAuthorizationCommitRequest> {
    /**
     * There is one provider per constructor parameter of DeviceAuthorizationCommitRequest, kept in
     * that parameter's order.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    private final Provider<DeviceAuthorizationCommitRequest.RequestFactory> requestFactoryProvider;

    /**
     * The constructor only stores the providers, so no dependency is resolved until get().
     */
    public DeviceAuthorizationCommitRequest_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<DeviceAuthorizationCommitRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static DeviceAuthorizationCommitRequest_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<DeviceAuthorizationCommitRequest.RequestFactory> requestFactoryProvider) {
        return new DeviceAuthorizationCommitRequest_Factory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, requestFactoryProvider);
    }

    @Override
    public DeviceAuthorizationCommitRequest get() {
        // Each call resolves all four providers anew and returns a fresh object, because nothing
        // is kept between calls.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
    }

    public static DeviceAuthorizationCommitRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, DeviceAuthorizationCommitRequest.RequestFactory requestFactory) {
        // The argument order must follow the DeviceAuthorizationCommitRequest constructor. No null
        // checks are made here.
        return new DeviceAuthorizationCommitRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, requestFactory);
    }
}
