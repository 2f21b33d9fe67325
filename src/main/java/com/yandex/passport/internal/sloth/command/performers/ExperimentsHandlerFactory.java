/*
 * Supplies SavedExperimentsCommandPerformer, passing it the FlagOverridesProvider returned by
 * experimentsProvider. Each get() reads the provider again and constructs a new performer, and the
 * factory keeps no result between calls.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.flags.experiments.FlagOverridesProvider;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ExperimentsHandlerFactory implements Factory<SavedExperimentsCommandPerformer> {
    public final Provider<FlagOverridesProvider> experimentsProvider;

    public ExperimentsHandlerFactory(Provider<FlagOverridesProvider> experimentsProvider) {
        this.experimentsProvider = experimentsProvider;
    }

    @Override
    public SavedExperimentsCommandPerformer get() {
        return newInstance(this.experimentsProvider.get());
    }

    public static ExperimentsHandlerFactory create(Provider<FlagOverridesProvider> experimentsProvider) {
        return new ExperimentsHandlerFactory(experimentsProvider);
    }

    /**
     * Builds without going through a provider, taking an already obtained FlagOverridesProvider.
     */
    public static SavedExperimentsCommandPerformer newInstance(FlagOverridesProvider flagOverridesProvider) {
        return new SavedExperimentsCommandPerformer(flagOverridesProvider);
    }
}
