/*
 * Supplies the TransformableData of DataStoreValue snapshots through Dagger. get() takes a Context
 * from its provider and passes it to DataStoreModule.createDataStore.
 */
package unnamed;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the process's key-value store of the sign-in library (DataStoreModule.createDataStore).
 */
public final class DataStoreFactory implements Factory<TransformableData<DataStoreValue>> {
  private final Provider<Context> contextProvider;

  public DataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TransformableData<DataStoreValue> get() {
    return createDataStore(contextProvider.get());
  }

  public static DataStoreFactory create(Provider<Context> contextProvider) {
    return new DataStoreFactory(contextProvider);
  }

  public static TransformableData<DataStoreValue> createDataStore(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // caller never receives a null store.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.createDataStore(context));
  }
}
