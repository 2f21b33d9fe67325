/*
 * Supplies MagicLinkStatusRequest objects to a Dagger graph. Construction only stores the five
 * providers. Each get() reads them in the order of the MagicLinkStatusRequest constructor and
 * passes the values to newInstance, which constructs the request. create() mirrors the
 * constructor, and newInstance lets a caller that already holds the dependencies skip the
 * providers altogether.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of MagicLinkStatusRequest: each get() builds a new one from the providers.
 */
public final class MagicLinkStatusRequestFactory implements Factory<MagicLinkStatusRequest> {
    /**
     * Read again on each get(), so whether requests share dispatchers is decided by this
     * provider's scope.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    /**
     * Its values come from a factory like MagicLinkStatusResponseTransformerFactory, whose get()
     * makes a new transformer on every call.
     */
    private final Provider<MagicLinkStatusRequest.ResponseTransformer> responseTransformerProvider;
    private final Provider<MagicLinkStatusRequest.RequestFactory> requestFactoryProvider;

    /**
     * Stores the providers without calling them.
     */
    public MagicLinkStatusRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<MagicLinkStatusRequest.ResponseTransformer> responseTransformerProvider, Provider<MagicLinkStatusRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.responseTransformerProvider = responseTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static MagicLinkStatusRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<MagicLinkStatusRequest.ResponseTransformer> responseTransformerProvider, Provider<MagicLinkStatusRequest.RequestFactory> requestFactoryProvider) {
        return new MagicLinkStatusRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, responseTransformerProvider, requestFactoryProvider);
    }

    @Override
    public MagicLinkStatusRequest get() {
        // One value is drawn from each provider per call, in parameter order. If any provider
        // throws, that call returns no request.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), requestFactoryProvider.get());
    }

    public static MagicLinkStatusRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, MagicLinkStatusRequest.ResponseTransformer responseTransformer, MagicLinkStatusRequest.RequestFactory requestFactory) {
        // No checks are made here, so the constructor receives whatever the providers gave, null
        // included.
        return new MagicLinkStatusRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, responseTransformer, requestFactory);
    }
}
