package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for GetChallengeRequest. Each get() builds a new request object from four freshly
 * resolved dependencies.
 */
public final class SessionRequestFactory implements Factory<GetChallengeRequest> {

    public final Provider<CoroutineScopes> coroutineProvider;
    public final Provider<OkHttpCallUseCase> networkProvider;
    public final Provider<SafeRunner> analyticsProvider;
    public final Provider<GetChallengeRequest.RequestFactory> requestProvider;

    public SessionRequestFactory(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> networkProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<GetChallengeRequest.RequestFactory> requestProvider
    ) {
        this.coroutineProvider = coroutineProvider;
        this.networkProvider = networkProvider;
        this.analyticsProvider = analyticsProvider;
        this.requestProvider = requestProvider;
    }

    @Override
    public GetChallengeRequest get() {
        // All four providers are resolved on every call, in constructor argument order.
        return newInstance(coroutineProvider.get(), networkProvider.get(), analyticsProvider.get(), requestProvider.get());
    }

    /**
     * Only stores the providers; none is resolved until get().
     */
    public static SessionRequestFactory create(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> networkProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<GetChallengeRequest.RequestFactory> requestProvider
    ) {
        return new SessionRequestFactory(
            coroutineProvider,
            networkProvider,
            analyticsProvider,
            requestProvider
        );
    }

    /**
     * Arguments are passed positionally, so their order must match the GetChallengeRequest
     * constructor.
     */
    public static GetChallengeRequest newInstance(
            CoroutineScopes coroutine,
            OkHttpCallUseCase network,
            SafeRunner analytics,
            GetChallengeRequest.RequestFactory request
    ) {
        return new GetChallengeRequest(
            coroutine,
            network,
            analytics,
            request
        );
    }
}
