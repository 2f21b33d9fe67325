/*
 * Supplies DisablePhonishRequest to the Dagger graph: the constructor, or the static create, keeps
 * four providers, and each get() asks them for one value apiece, left to right, and passes the
 * four to newInstance, which calls the request's constructor. Nothing is cached, so each get()
 * yields a new request.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of DisablePhonishRequest: each get() builds a new one from the providers.
 */
public final class DisablePhonishRequest_Factory implements Factory<DisablePhonishRequest> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    /**
     * The field names differ from their types, an OkHttpCallUseCase held as okHttpRequestUseCase
     * and a SafeRunner as backendReporter; values are passed on by position, so only the order
     * matters.
     */
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    /**
     * A nested type of the request; its own two providers are kept by
     * DisablePhonishRequest_RequestFactory_Factory.
     */
    private final Provider<DisablePhonishRequest.RequestFactory> requestFactoryProvider;

    public DisablePhonishRequest_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<DisablePhonishRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static DisablePhonishRequest_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<DisablePhonishRequest.RequestFactory> requestFactoryProvider) {
        return new DisablePhonishRequest_Factory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, requestFactoryProvider);
    }

    @Override
    public DisablePhonishRequest get() {
        // The providers are called on every get(), so whether requests share these parts is up to
        // each provider.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Takes ready values; the argument order must match the request's constructor.
     */
    public static DisablePhonishRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, DisablePhonishRequest.RequestFactory requestFactory) {
        return new DisablePhonishRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, requestFactory);
    }
}
