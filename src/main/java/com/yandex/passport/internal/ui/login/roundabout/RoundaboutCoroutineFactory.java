package com.yandex.passport.internal.ui.login.roundabout;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds RoundaboutAccountProcessing from CoroutineScopes and a RoundaboutAdapter. The field named
 * interactorProvider is what supplies the adapter.
 */
public final class RoundaboutCoroutineFactory implements Factory<RoundaboutAccountProcessing> {
    public final Provider<CoroutineScopes> coroutineProvider;

    public final Provider<RoundaboutAdapter> interactorProvider;

    public RoundaboutCoroutineFactory(Provider<CoroutineScopes> provider, Provider<RoundaboutAdapter> provider2) {
        this.coroutineProvider = provider;
        this.interactorProvider = provider2;
    }

    public static RoundaboutCoroutineFactory create(Provider<CoroutineScopes> provider, Provider<RoundaboutAdapter> provider2) {
        return new RoundaboutCoroutineFactory(provider, provider2);
    }

    public static RoundaboutAccountProcessing newInstance(CoroutineScopes coroutineScopes, RoundaboutAdapter roundaboutAdapter) {
        return new RoundaboutAccountProcessing(coroutineScopes, roundaboutAdapter);
    }

    @Override
    public RoundaboutAccountProcessing get() {
        // Scopes are resolved before the adapter. The two constructor parameters differ in type,
        // so swapping them would not compile.
        return newInstance(this.coroutineProvider.get(), this.interactorProvider.get());
    }
}
