/*
 * Builds the submit-call use case from four stored providers. On get() it resolves the coroutine
 * scopes, the OkHttp call use case, the backend reporter and the request builder. It then passes
 * them to newInstance, which calls the DeviceAuthorizationSubmitRequest constructor with the same
 * four values in the same order. create() wraps the constructor, and no provider is touched until
 * get() runs.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of DeviceAuthorizationSubmitRequest: each get() builds a new one from the providers.
 */
public final class DeviceAuthorizationSubmitRequest_Factory implements Factory<DeviceAuthorizationSubmitRequest> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    /**
     * The request builder is injected, not created here. The use case hands back whatever
     * RequestFactory this provider supplies from its createRequestExecutor.
     */
    private final Provider<DeviceAuthorizationSubmitRequest.RequestFactory> requestFactoryProvider;

    public DeviceAuthorizationSubmitRequest_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<DeviceAuthorizationSubmitRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static DeviceAuthorizationSubmitRequest_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<DeviceAuthorizationSubmitRequest.RequestFactory> requestFactoryProvider) {
        return new DeviceAuthorizationSubmitRequest_Factory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, requestFactoryProvider);
    }

    @Override
    public DeviceAuthorizationSubmitRequest get() {
        // Every get() resolves all four providers and builds a new use case; whether its
        // dependencies are shared depends on their scoping.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Parameter order matches the Kotlin constructor: dispatchers, OkHttp call use case, reporter,
     * request builder. The reporter parameter is typed SafeRunner.
     */
    public static DeviceAuthorizationSubmitRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, DeviceAuthorizationSubmitRequest.RequestFactory requestFactory) {
        return new DeviceAuthorizationSubmitRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, requestFactory);
    }
}
