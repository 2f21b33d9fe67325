package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.flags.experiments.FlagOverridesProvider;
import le.a_2;
import uc.e_2;

/**
 * Supplies SavedExperimentsCommandPerformer. experimentsProvider supplies a FlagOverridesProvider;
 * get() reads it each time, and the performer receives that value, not experimentsProvider itself.
 * Each call builds a new performer.
 */
public final class ExperimentsHandlerFactory implements e_2<SavedExperimentsCommandPerformer> {
    public final a_2<FlagOverridesProvider> experimentsProvider;

    public ExperimentsHandlerFactory(a_2<FlagOverridesProvider> experimentsProvider) {
        this.experimentsProvider = experimentsProvider;
    }

    @Override
    public SavedExperimentsCommandPerformer get() {
        return newInstance(this.experimentsProvider.get());
    }

    public static ExperimentsHandlerFactory create(a_2<FlagOverridesProvider> experimentsProvider) {
        return new ExperimentsHandlerFactory(experimentsProvider);
    }

    public static SavedExperimentsCommandPerformer newInstance(FlagOverridesProvider flagOverridesProvider) {
        return new SavedExperimentsCommandPerformer(flagOverridesProvider);
    }
}
