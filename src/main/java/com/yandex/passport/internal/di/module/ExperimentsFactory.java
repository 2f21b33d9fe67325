package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ExperimentsStorage via PassportCoreModule.provideExperimentsHolder, built from the
 * Context and a Clock.
 */
public final class ExperimentsFactory implements Factory<ExperimentsStorage> {
    public final PassportCoreModule module;
    public final Provider<Context> contextProvider;
    /**
     * Holds the Clock, not a configuration object, despite the field name.
     */
    public final Provider<Clock> configProvider;

    public ExperimentsFactory(PassportCoreModule module, Provider<Context> contextProvider, Provider<Clock> configProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public ExperimentsStorage get() {
        return provideExperiments(module, contextProvider.get(), configProvider.get());
    }

    public static ExperimentsFactory create(PassportCoreModule module, Provider<Context> contextProvider, Provider<Clock> configProvider) {
        return new ExperimentsFactory(module, contextProvider, configProvider);
    }

    /**
     * Argument order must match the module method: the context comes first and the clock second.
     */
    public static ExperimentsStorage provideExperiments(PassportCoreModule instance, Context context, Clock config) {
        return Preconditions.checkNotNullFromProvides(instance.provideExperimentsHolder(context, config));
    }
}
