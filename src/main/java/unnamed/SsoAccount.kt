/*
 * Flattens SSO accounts into an Android Bundle and restores them, suffixing every key with the
 * account's index so many accounts share one Bundle. toBundleList writes a size entry plus each
 * account's keys. listFromBundle reads size back and rebuilds each index through fromBundle.
 * Accounts that cannot be rebuilt are logged and skipped.
 */
package unnamed

import android.os.Bundle

data class SsoAccount(
    val accountAction: AccountAction,
    val accountRow: AccountRecord?
) {
    /**
     * Record keys are written only when accountRow is present, so an account without a record
     * restores with a null record.
     */
    fun toBundle(index: Int): Bundle = Bundle().apply {
        putString(indexedKey("uid", index), accountAction.uid.serialize())
        putInt(indexedKey("last-action-timestamp", index), accountAction.timestamp)
        putString(indexedKey("last-action", index), accountAction.lastAction.name)
        putLong(indexedKey("last-action-local-timestamp", index), accountAction.localTimestamp)
        accountRow?.let {
            putString(indexedKey("name", index), it.name)
            putString(indexedKey("token", index), it.token)
            putString(indexedKey("user-info-body", index), it.userInfoBody)
            putString(indexedKey("user-info-meta", index), it.userInfoMeta)
            putString(indexedKey("stash-body", index), it.stashBody)
        }
    }

    companion object {
        private const val KEY_ACCOUNT_NAME = "name"
        private const val KEY_ACCOUNT_TOKEN = "token"
        private const val KEY_ACCOUNT_UID = "uid"
        private const val KEY_ACCOUNT_USER_INFO_BODY = "user-info-body"
        private const val KEY_ACCOUNT_USER_INFO_META = "user-info-meta"
        private const val KEY_ACCOUNT_STASH_BODY = "stash-body"
        private const val KEY_ACCOUNT_LAST_ACTION_BODY = "last-action"
        private const val KEY_ACCOUNT_LAST_ACTION_TIMESTAMP = "last-action-timestamp"
        private const val KEY_ACCOUNT_LAST_ACTION_LOCAL_TIMESTAMP = "last-action-local-timestamp"
        /**
         * Keys that must all exist for rowFromBundle to rebuild a record; token, meta and stash
         * may be absent.
         */
        private val keys = setOf(KEY_ACCOUNT_NAME, KEY_ACCOUNT_UID, KEY_ACCOUNT_USER_INFO_BODY)

        fun fromBundle(bundle: Bundle, index: Int): SsoAccount? {
            // Missing int and long keys read as 0 and missing strings as null; when
            // AccountAction.from returns null the whole account is null, even if a record could be
            // rebuilt.
            val action = AccountAction.from(
                bundle.getString(indexedKey(KEY_ACCOUNT_UID, index)),
                bundle.getInt(indexedKey(KEY_ACCOUNT_LAST_ACTION_TIMESTAMP, index)),
                bundle.getString(indexedKey(KEY_ACCOUNT_LAST_ACTION_BODY, index)),
                bundle.getLong(indexedKey(KEY_ACCOUNT_LAST_ACTION_LOCAL_TIMESTAMP, index))
            )
            val row = rowFromBundle(bundle, index)
            return if (action == null) null else SsoAccount(action, row)
        }

        private fun rowFromBundle(bundle: Bundle, index: Int): AccountRecord? {
            if (keys.any { key -> !bundle.containsKey(indexedKey(key, index)) }) {
                return null
            }

            // The key check above only proves the name key exists; a stored null value still fails
            // here with an IllegalStateException.
            val name = checkNotNull(bundle.getString(indexedKey(KEY_ACCOUNT_NAME, index))) {
                "no account name for ${indexedKey(KEY_ACCOUNT_NAME, index)}"
            }
            val token = bundle.getString(indexedKey(KEY_ACCOUNT_TOKEN, index))
            // The record's uid comes from the same key as the action's uid.
            val uid = bundle.getString(indexedKey(KEY_ACCOUNT_UID, index))
            val userInfoBody = bundle.getString(indexedKey(KEY_ACCOUNT_USER_INFO_BODY, index))
            val userInfoMeta = bundle.getString(indexedKey(KEY_ACCOUNT_USER_INFO_META, index))
            val stashBody = bundle.getString(indexedKey(KEY_ACCOUNT_STASH_BODY, index))

            // The result is null whenever toMasterAccount or getPreferences yields null.
            return AccountRecord(
                name,
                token,
                uid,
                userInfoBody,
                userInfoMeta,
                stashBody,
                null,
                null,
                null
            )
                .toMasterAccount()
                ?.getPreferences()
        }

        private fun indexedKey(key: String, index: Int): String {
            // Example: indexedKey("uid", 2) gives "uid-2".
            return "$key-$index"
        }

        fun listFromBundle(bundle: Bundle): List<SsoAccount> {
            val result = ArrayList<SsoAccount>()
            // A missing size reads as 0, giving an empty list.
            val size = bundle.getInt("size")
            for (i in 0 until size) {
                val ssoAccount = fromBundle(bundle, i)
                // Skipped entries shift later accounts down, so result positions may differ from
                // the stored indices.
                if (ssoAccount == null) {
                    if (PassportLogger.isEnabled()) {
                        PassportLogger.log(
                            LogLevel.DEBUG,
                            null,
                            "Error while unpacking bundle, continue: $bundle"
                        )
                    }
                } else {
                    result.add(ssoAccount)
                }
            }
            return result
        }

        fun toBundleList(list: List<SsoAccount>): Bundle = Bundle().apply {
            putInt("size", list.size)
            // Index suffixes keep each account's keys distinct, so putAll merges without
            // overwriting; the unsuffixed size key sits alongside them.
            list.forEachIndexed { index, account -> putAll(account.toBundle(index)) }
        }
    }
}
