/*
 * Supplies SyncHelper by passing a Context and a Clock to PassportCoreModule.provideSyncHelper. It
 * takes the same two inputs as ExperimentsFactory but calls a different module method. A null
 * result is rejected before it reaches a consumer.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.core.sync.SyncHelper;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncFactory implements Factory<SyncHelper> {
    public final PassportCoreModule module;
    public final Provider<Context> contextProvider;
    public final Provider<Clock> clockProvider;

    public SyncFactory(PassportCoreModule module, Provider<Context> contextProvider, Provider<Clock> clockProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public SyncHelper get() {
        // Context is resolved before Clock, once each per call. Nothing is cached, so each call
        // reflects a fresh module invocation.
        return provideSync(module, contextProvider.get(), clockProvider.get());
    }

    public static SyncFactory create(PassportCoreModule module, Provider<Context> contextProvider, Provider<Clock> clockProvider) {
        // Only wraps the providers; nothing is resolved until get.
        return new SyncFactory(module, contextProvider, clockProvider);
    }

    public static SyncHelper provideSync(PassportCoreModule instance, Context context, Clock clock) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideSyncHelper(context, clock));
    }
}
