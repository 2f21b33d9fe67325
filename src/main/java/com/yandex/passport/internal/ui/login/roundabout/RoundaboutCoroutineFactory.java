/*
 * Provides RoundaboutAccountProcessing for Dagger. Both dependencies stay behind their providers
 * until get() resolves them, and each call builds a new instance.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds RoundaboutAccountProcessing from CoroutineScopes and a RoundaboutAdapter.
 */
public final class RoundaboutCoroutineFactory implements Factory<RoundaboutAccountProcessing> {
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;

    public final Provider<RoundaboutAdapter> adapterProvider;

    public RoundaboutCoroutineFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<RoundaboutAdapter> adapterProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.adapterProvider = adapterProvider;
    }

    public static RoundaboutCoroutineFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<RoundaboutAdapter> adapterProvider) {
        return new RoundaboutCoroutineFactory(coroutineDispatchersProvider, adapterProvider);
    }

    /**
     * Takes already-resolved values, skipping both providers.
     */
    public static RoundaboutAccountProcessing newInstance(CoroutineScopes coroutineDispatchers, RoundaboutAdapter adapter) {
        return new RoundaboutAccountProcessing(coroutineDispatchers, adapter);
    }

    @Override
    public RoundaboutAccountProcessing get() {
        // This factory asks the adapter provider once per call. Whether two
        // RoundaboutAccountProcessing objects share one adapter depends on how that provider is
        // bound.
        return newInstance(this.coroutineDispatchersProvider.get(), this.adapterProvider.get());
    }
}
