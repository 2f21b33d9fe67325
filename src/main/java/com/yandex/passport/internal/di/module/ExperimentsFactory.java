/*
 * Supplies ExperimentsStorage by passing a Context and a Clock to
 * PassportCoreModule.provideExperimentsHolder. SyncFactory takes the same pair of inputs for a
 * different module method. The storage produced here is the type UtilsFactory consumes.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExperimentsFactory implements Factory<ExperimentsStorage> {
    public final PassportCoreModule module;
    public final Provider<Context> contextProvider;
    public final Provider<Clock> clockProvider;

    public ExperimentsFactory(PassportCoreModule module, Provider<Context> contextProvider, Provider<Clock> clockProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public ExperimentsStorage get() {
        // Context is resolved before Clock, once each per call, and nothing is cached, so each
        // call yields the module's fresh result.
        return provideExperiments(module, contextProvider.get(), clockProvider.get());
    }

    public static ExperimentsFactory create(PassportCoreModule module, Provider<Context> contextProvider, Provider<Clock> clockProvider) {
        return new ExperimentsFactory(module, contextProvider, clockProvider);
    }

    public static ExperimentsStorage provideExperiments(PassportCoreModule instance, Context context, Clock clock) {
        // A null module result makes checkNotNullFromProvides throw a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideExperimentsHolder(context, clock));
    }
}
