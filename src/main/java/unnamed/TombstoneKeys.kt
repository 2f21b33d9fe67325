package unnamed

/**
 * The key-value store's keys of the tombstones of master tokens: one key a token, named by the
 * token's SHA-256 digest so that the store keeps no token.
 */
object TombstoneKeys {

    /** The key of the set of applications that found the token invalid. */
    fun forMasterToken(masterToken: String): DataStoreValue.TombstoneKey<Set<String>> =
        DataStoreValue.TombstoneKey("master_token_tombstone_" + HashUtils2.digestString(masterToken, "SHA-256"))
}
