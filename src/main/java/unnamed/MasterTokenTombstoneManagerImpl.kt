/*
 * Keeps, for each master token, a stored set of application package names for which that token was
 * marked invalid. The key for that set is derived from the token. Adding a mark puts the current
 * package name into the set. The validity check returns false when the current package is in the
 * set. Clearing deletes the whole entry for every package. A null token counts as invalid, and it
 * makes adding or clearing do nothing.
 */
package unnamed

class MasterTokenTombstoneManagerImpl(
    private val dataStoreManager: DataStoreManager,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
): MasterTokenTombstoneManager {

    override suspend fun isMasterTokenValid(masterToken: String?): Boolean {
        masterToken ?: return false
        val tombstoneDataStore = buildTombstoneQuery(masterToken) ?: return false
        // A token that was never marked reads as the empty default set, so it counts as valid.
        return dataStoreManager.read(tombstoneDataStore).contains(applicationDetailsProvider.applicationPackageName).not()
    }

    override suspend fun clearTombstone(masterToken: String?) {
        masterToken ?: return
        // If forMasterToken gives no key, nothing is removed.
        dataStoreManager.remove(TombstoneKeys.forMasterToken(masterToken) ?: return)
    }

    override suspend fun addHostWithInvalidMasterToken(masterToken: String?) {
        masterToken ?: return
        val tombstoneDataStore = buildTombstoneQuery(masterToken) ?: return
        // Read, copy, add, write: adding the same package twice leaves the stored set unchanged.
        val tombstones = dataStoreManager.read(tombstoneDataStore).toMutableSet()
        tombstones.add(applicationDetailsProvider.applicationPackageName)
        dataStoreManager.write(tombstoneDataStore.key, tombstones)
    }

    fun buildTombstoneQuery(masterToken: String): PreferenceRequest<Set<String>>? {
        return PreferenceRequest(
            key = TombstoneKeys.forMasterToken(masterToken),
            defaultValue = emptySet()
        )
    }
}
