package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.BaseNetworkRequester;
import ag.c0_2;
import le.a_2;
import uc.e_2;
import uc.h_2;

/**
 * Supplies BaseNetworkRequester from NetworkModule.provideBaseOkHttpUseCase, given the coroutine
 * scopes and a c0_2 value.
 */
public final class NetworkDispatcherFactory implements e_2<BaseNetworkRequester> {
    public final NetworkModule module;
    public final a_2<CoroutineScopes> coroutineProvider;
    /**
     * Holds the same c0_2 type that EnvironmentFactory provides and RequesterFactory consumes.
     */
    public final a_2<c0_2> environmentProvider;

    public NetworkDispatcherFactory(NetworkModule module, a_2<CoroutineScopes> coroutineProvider, a_2<c0_2> environmentProvider) {
        this.module = module;
        this.coroutineProvider = coroutineProvider;
        this.environmentProvider = environmentProvider;
    }

    /**
     * Both dependencies are requested anew on every call, coroutine scopes first.
     */
    @Override
    public BaseNetworkRequester get() {
        return provideNetworkDispatcher(module, coroutineProvider.get(), environmentProvider.get());
    }

    public static NetworkDispatcherFactory create(NetworkModule module, a_2<CoroutineScopes> coroutineProvider, a_2<c0_2> environmentProvider) {
        return new NetworkDispatcherFactory(module, coroutineProvider, environmentProvider);
    }

    public static BaseNetworkRequester provideNetworkDispatcher(NetworkModule instance, CoroutineScopes coroutineScopes, c0_2 environment) {
        return h_2.d(instance.provideBaseOkHttpUseCase(coroutineScopes, environment));
    }
}
