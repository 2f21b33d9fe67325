/*
 * Dagger factory for SavedExperimentsCommandPerformer: get() reads the FlagOverridesProvider from
 * its provider and passes it to newInstance, which calls the performer's constructor, so each
 * get() yields a new performer over the overrides provider current at that moment.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.flags.experiments.FlagOverridesProvider;
import com.yandex.passport.internal.sloth.command.performers.SavedExperimentsCommandPerformer;

/**
 * Dagger factory of the performer of the web page's requestSavedExperiments command (SavedExperimentsCommandPerformer: the flag overrides as a JSON object).
 */
public final class RequestSavedExperimentsCommandPerformer_Factory implements Factory<SavedExperimentsCommandPerformer> {
    private final Provider<FlagOverridesProvider> savedExperimentsProviderProvider;

    public RequestSavedExperimentsCommandPerformer_Factory(Provider<FlagOverridesProvider> savedExperimentsProviderProvider) {
        this.savedExperimentsProviderProvider = savedExperimentsProviderProvider;
    }

    /**
     * Only stores the provider; nothing is read from it until get().
     */
    public static RequestSavedExperimentsCommandPerformer_Factory create(Provider<FlagOverridesProvider> savedExperimentsProviderProvider) {
        return new RequestSavedExperimentsCommandPerformer_Factory(savedExperimentsProviderProvider);
    }

    @Override
    public SavedExperimentsCommandPerformer get() {
        return newInstance(savedExperimentsProviderProvider.get());
    }

    /**
     * Builds the performer directly from a ready FlagOverridesProvider, outside the provider
     * graph.
     */
    public static SavedExperimentsCommandPerformer newInstance(FlagOverridesProvider savedExperimentsProvider) {
        return new SavedExperimentsCommandPerformer(savedExperimentsProvider);
    }
}
