/*
 * Builds the data store from a context, and hands back the manager implementation unchanged under
 * its interface type.
 */
package unnamed

import android.content.Context

object DataStoreModule {

    fun createDataStore(context: Context): TransformableData<DataStoreValue> {
        return dataStore(context)
    }

    fun bindDataStoreManager(dataStoreManagerImpl: DataStoreManagerImpl): DataStoreManager {
        return dataStoreManagerImpl
    }
}
