/*
 * Dagger factory for MasterTokenTombstoneManagerImpl, the class behind the
 * MasterTokenTombstoneManager interface. It holds two providers, one for the data store manager
 * and one for the application details. It reads both only in get(), so each get() builds a new
 * implementation from their current values. MasterTokenTombstoneModule then exposes that
 * implementation as the interface.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of the tombstones of invalid master tokens, kept in the sign-in key-value store under the application's package name.
 */
public final class MasterTokenTombstoneManagerImplFactory implements Factory<MasterTokenTombstoneManagerImpl> {
    private final Provider<DataStoreManager> dataStoreManagerProvider;
    private final Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider;

    public MasterTokenTombstoneManagerImplFactory(Provider<DataStoreManager> dataStoreManagerProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider) {
        this.dataStoreManagerProvider = dataStoreManagerProvider;
        this.applicationDetailsProviderProvider = applicationDetailsProviderProvider;
    }

    public static MasterTokenTombstoneManagerImplFactory create(Provider<DataStoreManager> dataStoreManagerProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider) {
        return new MasterTokenTombstoneManagerImplFactory(dataStoreManagerProvider, applicationDetailsProviderProvider);
    }

    @Override
    public MasterTokenTombstoneManagerImpl get() {
        return newInstance(dataStoreManagerProvider.get(), applicationDetailsProviderProvider.get());
    }

    /**
     * Builds the implementation from given instances, without providers; get() goes through here.
     */
    public static MasterTokenTombstoneManagerImpl newInstance(DataStoreManager dataStoreManager, ApplicationDetailsProvider applicationDetailsProvider) {
        return new MasterTokenTombstoneManagerImpl(dataStoreManager, applicationDetailsProvider);
    }
}
