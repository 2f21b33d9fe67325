package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.core.sync.SyncHelper;
import le.a_2;
import uc.e_2;
import uc.h_2;

/**
 * Supplies SyncHelper via PassportCoreModule.provideSyncHelper, from the Context and a Clock.
 */
public final class SyncFactory implements e_2<SyncHelper> {
    public final PassportCoreModule module;
    public final a_2<Context> contextProvider;
    /**
     * Holds the Clock, despite the field name.
     */
    public final a_2<Clock> configProvider;

    public SyncFactory(PassportCoreModule module, a_2<Context> contextProvider, a_2<Clock> configProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    /**
     * Both dependencies and the module call are resolved anew on each invocation.
     */
    @Override
    public SyncHelper get() {
        return provideSync(module, contextProvider.get(), configProvider.get());
    }

    public static SyncFactory create(PassportCoreModule module, a_2<Context> contextProvider, a_2<Clock> configProvider) {
        return new SyncFactory(module, contextProvider, configProvider);
    }

    public static SyncHelper provideSync(PassportCoreModule instance, Context context, Clock config) {
        return h_2.d(instance.provideSyncHelper(context, config));
    }
}
