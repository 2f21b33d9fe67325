/*
 * Joins the coroutine scopes and the HTTP client into a BaseNetworkRequester. Both inputs are
 * resolved on every get, scopes first, and no requester is kept between calls. The static method
 * can be used on its own when both values are already resolved.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.BaseNetworkRequester;
import okhttp3.OkHttpClient;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies BaseNetworkRequester from NetworkModule.provideBaseOkHttpUseCase, given the coroutine
 * scopes and a OkHttpClient value.
 */
public final class NetworkDispatcherFactory implements Factory<BaseNetworkRequester> {
    public final NetworkModule module;
    /**
     * Passed to the module as its first argument, as the whole CoroutineScopes object.
     */
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;
    /**
     * Holds the same OkHttpClient type that EnvironmentFactory provides and RequesterFactory consumes.
     */
    public final Provider<OkHttpClient> okHttpClientProvider;

    /**
     * Stores both providers without resolving or checking them.
     */
    public NetworkDispatcherFactory(NetworkModule module, Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public BaseNetworkRequester get() {
        // Scopes are resolved before the HTTP client. If either provider throws, the module is not
        // called.
        return provideNetworkDispatcher(module, coroutineDispatchersProvider.get(), okHttpClientProvider.get());
    }

    public static NetworkDispatcherFactory create(NetworkModule module, Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpClient> okHttpClientProvider) {
        // Only wraps the providers; no requester exists until get.
        return new NetworkDispatcherFactory(module, coroutineDispatchersProvider, okHttpClientProvider);
    }

    public static BaseNetworkRequester provideNetworkDispatcher(NetworkModule instance, CoroutineScopes coroutineDispatchers, OkHttpClient okHttpClient) {
        // checkNotNullFromProvides rejects a null module result with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideBaseOkHttpUseCase(coroutineDispatchers, okHttpClient));
    }
}
