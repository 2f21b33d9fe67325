package com.yandex.passport.internal.ui.login.roundabout;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds RoundaboutAccountProcessing from CoroutineScopes and a RoundaboutAdapter.
 */
public final class RoundaboutCoroutineFactory implements Factory<RoundaboutAccountProcessing> {
    public final Provider<CoroutineScopes> coroutineProvider;

    public final Provider<RoundaboutAdapter> adapterProvider;

    public RoundaboutCoroutineFactory(Provider<CoroutineScopes> coroutineProvider, Provider<RoundaboutAdapter> adapterProvider) {
        this.coroutineProvider = coroutineProvider;
        this.adapterProvider = adapterProvider;
    }

    public static RoundaboutCoroutineFactory create(Provider<CoroutineScopes> coroutineProvider, Provider<RoundaboutAdapter> adapterProvider) {
        return new RoundaboutCoroutineFactory(coroutineProvider, adapterProvider);
    }

    public static RoundaboutAccountProcessing newInstance(CoroutineScopes coroutineScopes, RoundaboutAdapter roundaboutAdapter) {
        return new RoundaboutAccountProcessing(coroutineScopes, roundaboutAdapter);
    }

    @Override
    public RoundaboutAccountProcessing get() {
        // Scopes are resolved before the adapter. The two constructor parameters differ in type,
        // so swapping them would not compile.
        return newInstance(this.coroutineProvider.get(), this.adapterProvider.get());
    }
}
