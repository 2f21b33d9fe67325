package unnamed

/**
 * Remembers the master tokens that the backend has answered as invalid to this application (a
 * tombstone of the token for this application).
 */
interface MasterTokenTombstoneManager {

    /** False for a null token and for a token with a tombstone of this application. */
    suspend fun isMasterTokenValid(masterToken: String?): Boolean

    /** Removes every tombstone of the token. */
    suspend fun clearTombstone(masterToken: String?)

    /** Puts a tombstone of this application on the token. */
    suspend fun addHostWithInvalidMasterToken(masterToken: String?)
}
