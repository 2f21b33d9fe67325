/*
 * Supplies the DataStoreManager through Dagger. get() takes a DataStoreManagerImpl from its
 * provider and hands it to DataStoreModule.bindDataStoreManager, so callers see only the interface
 * type.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Hands out the DataStoreManagerImpl under its DataStoreManager type
 * (DataStoreModule.bindDataStoreManager).
 */
public final class DataStoreManagerFactory implements Factory<DataStoreManager> {
  private final Provider<DataStoreManagerImpl> implProvider;

  public DataStoreManagerFactory(Provider<DataStoreManagerImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public DataStoreManager get() {
    return bindDataStoreManager(implProvider.get());
  }

  public static DataStoreManagerFactory create(Provider<DataStoreManagerImpl> implProvider) {
    return new DataStoreManagerFactory(implProvider);
  }

  public static DataStoreManager bindDataStoreManager(DataStoreManagerImpl impl) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // here instead of handing out a null manager.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.bindDataStoreManager(impl));
  }
}
