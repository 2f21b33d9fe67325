package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import le.a_2;
import uc.e_2;
import uc.h_2;

/**
 * Supplies ExperimentsStorage via PassportCoreModule.provideExperimentsHolder, built from the
 * Context and a Clock.
 */
public final class ExperimentsFactory implements e_2<ExperimentsStorage> {
    public final PassportCoreModule module;
    public final a_2<Context> contextProvider;
    /**
     * Holds the Clock, not a configuration object, despite the field name.
     */
    public final a_2<Clock> configProvider;

    public ExperimentsFactory(PassportCoreModule module, a_2<Context> contextProvider, a_2<Clock> configProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public ExperimentsStorage get() {
        return provideExperiments(module, contextProvider.get(), configProvider.get());
    }

    public static ExperimentsFactory create(PassportCoreModule module, a_2<Context> contextProvider, a_2<Clock> configProvider) {
        return new ExperimentsFactory(module, contextProvider, configProvider);
    }

    /**
     * Argument order must match the module method: the context comes first and the clock second.
     */
    public static ExperimentsStorage provideExperiments(PassportCoreModule instance, Context context, Clock config) {
        return h_2.d(instance.provideExperimentsHolder(context, config));
    }
}
