/*
 * Builds a DataStoreManagerImpl over the TransformableData store that its provider gives, so every
 * read and write of that manager goes through that store.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the DataStoreManagerImpl over the key-value store.
 */
public final class DataStoreManagerImplFactory implements Factory<DataStoreManagerImpl> {
  private final Provider<TransformableData<DataStoreValue>> dataStoreProvider;

  public DataStoreManagerImplFactory(Provider<TransformableData<DataStoreValue>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DataStoreManagerImpl get() {
    // The store is fetched on each get() and a new manager is made each time, because this factory
    // caches nothing.
    return newInstance(dataStoreProvider.get());
  }

  public static DataStoreManagerImplFactory create(Provider<TransformableData<DataStoreValue>> dataStoreProvider) {
    return new DataStoreManagerImplFactory(dataStoreProvider);
  }

  public static DataStoreManagerImpl newInstance(TransformableData<DataStoreValue> dataStore) {
    return new DataStoreManagerImpl(dataStore);
  }
}
