/*
 * Dagger factory of DeleteButtonFlag. Each get() resolves the FlagResolverChain from its provider
 * and builds a new flag object on it.
 */
package unnamed;

import com.yandex.passport.internal.flags.FlagResolverChain;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the delete-account feature (DeleteButtonFlag) over the flag repository; each get() builds a new one.
 */
public final class DeleteAccountFeature_Factory implements Factory<DeleteButtonFlag> {
    /**
     * This field is read only by get(), once per call, so each new flag gets the repository the
     * provider returns at that moment.
     */
    public final Provider<FlagResolverChain> flagRepositoryProvider;

    public DeleteAccountFeature_Factory(Provider<FlagResolverChain> flagRepositoryProvider) {
        this.flagRepositoryProvider = flagRepositoryProvider;
    }

    public static DeleteAccountFeature_Factory create(Provider<FlagResolverChain> flagRepositoryProvider) {
        return new DeleteAccountFeature_Factory(flagRepositoryProvider);
    }

    /**
     * Builds the flag without a provider, for callers that already hold the repository.
     */
    public static DeleteButtonFlag newInstance(FlagResolverChain flagRepository) {
        return new DeleteButtonFlag(flagRepository);
    }

    @Override
    public DeleteButtonFlag get() {
        return newInstance(this.flagRepositoryProvider.get());
    }
}
