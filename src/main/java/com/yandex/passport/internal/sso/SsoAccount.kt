/*
 * Turns SSO account entries into one flat Bundle and back. Each account writes its fields under
 * keys with a "-index" suffix. toBundleList also stores an unsuffixed "size" count, which
 * fromBundleList uses to walk indices 0 until size. Reading rebuilds the AccountAction through
 * AccountAction.create and reads the credentials row on its own. An entry whose action cannot be
 * rebuilt is logged and skipped, while a row that cannot be read only leaves accountRow null.
 */
package com.yandex.passport.internal.sso

import android.os.Bundle
import app.log.LogLevel
import logging.Logger
import com.yandex.passport.internal.AccountCredentials

/**
 * Represent common account entry from sso content provider.
 *
 * @property accountAction account modification action
 * @property accountRow account if exists
 */
data class SsoAccount(val accountAction: AccountAction, val accountRow: AccountCredentials?) {

    /////////////////////////////////////////////////
    // Writing logic
    /////////////////////////////////////////////////

    /**
     * Convert current object to bundle.
     */
    @Suppress("NestedBlockDepth")
    fun toBundle(index: Int) = Bundle().apply {
        // For index 2 this key is "uid-2"; the uid is written even when there is no account row.
        putString(formatKey(KEY_UID, index), accountAction.uid.toSerializedString())
        putInt(formatKey(KEY_ACTION_TIMESTAMP, index), accountAction.timestamp)
        putString(formatKey(KEY_ACTION_TYPE, index), accountAction.lastAction.name)
        putLong(
            formatKey(KEY_LOCAL_TIMESTAMP, index),
            accountAction.localTimestamp
        )
        // Without a row the name and user-info-body keys are never written, so readAccountRow
        // returns null for this index on read.
        accountRow?.let {
            putString(formatKey(KEY_USER_NAME, index), it.name)
            putString(formatKey(KEY_TOKEN, index), it.masterTokenValue)
            putString(formatKey(KEY_USER_INFO_BODY, index), it.userInfoBody)
            putString(formatKey(KEY_USER_INFO_META, index), it.userInfoMeta)
            putString(formatKey(KEY_STASH_BODY, index), it.stashBody)
        }
    }

    companion object SsoAccountSerializer {
        private const val KEY_UID = "uid"
        private const val KEY_USER_NAME = "name"
        private const val KEY_USER_INFO_BODY = "user-info-body"
        private const val KEY_USER_INFO_META = "user-info-meta"
        private const val KEY_TOKEN = "token"
        private const val KEY_STASH_BODY = "stash-body"
        private const val KEY_ACTION_TYPE = "last-action"
        private const val KEY_ACTION_TIMESTAMP = "last-action-timestamp"
        private const val KEY_LOCAL_TIMESTAMP = "last-action-local-timestamp"

        /**
         * An index must have all three of these keys before readAccountRow builds a row; token,
         * meta and stash keys may be absent.
         */
        val KNOWN_KEYS = setOf(
            KEY_USER_NAME,
            KEY_UID,
            KEY_USER_INFO_BODY
        )

        /////////////////////////////////////////////////
        // Reading logic
        /////////////////////////////////////////////////

        fun fromBundleList(bundle: Bundle) = mutableListOf<SsoAccount>()
            .apply {
                (0 until bundle.getInt("size")).forEach {
                    val ssoAccount = fromBundle(bundle, it)
                    // A skipped entry is not added, so the result can be shorter than "size" and
                    // its positions need not match the bundle indices.
                    if (ssoAccount == null) {
                        if (Logger.isEnabled()) {
                            Logger.log(
                                LogLevel.DEBUG,
                                null,
                                "Error while unpacking bundle, continue: $bundle"
                            )
                        }
                    } else {
                        add(ssoAccount)
                    }
                }
            }

        fun toBundleList(list: List<SsoAccount>): Bundle {
            val bundle = Bundle()
            // If "size" is missing, getInt returns 0 and fromBundleList gives an empty list.
            bundle.putInt("size", list.size)
            // The per-index suffixes keep putAll from overwriting earlier accounts.
            list.forEachIndexed { index, acc ->
                bundle.putAll(acc.toBundle(index))
            }
            return bundle
        }

        fun fromBundle(bundle: Bundle, index: Int): SsoAccount? {
            // getInt and getLong return 0 for missing keys, and a timestamp of 0 passes the
            // non-negative check in create.
            val accountAction = AccountAction.create(
                bundle.getString(formatKey(KEY_UID, index)),
                bundle.getInt(formatKey(KEY_ACTION_TIMESTAMP, index)),
                bundle.getString(formatKey(KEY_ACTION_TYPE, index)),
                bundle.getLong(formatKey(KEY_LOCAL_TIMESTAMP, index))
            )
            // The row is read even when the action is null and is then discarded.
            val accountRow = readAccountRow(bundle, index)
            return if (accountAction == null) {
                null
            } else {
                SsoAccount(accountAction, accountRow)
            }
        }

        fun readAccountRow(bundle: Bundle, index: Int): AccountCredentials? {
            if (!KNOWN_KEYS.all { bundle.containsKey(formatKey(it, index)) }) {
                return null
            }
            val userNameKey = formatKey(KEY_USER_NAME, index)
            val userInfoBodyKey = formatKey(KEY_USER_INFO_BODY, index)
            val userInfoMetaKey = formatKey(KEY_USER_INFO_META, index)
            val tokenKey = formatKey(KEY_TOKEN, index)
            val uidKey = formatKey(KEY_UID, index)
            val stashKey = formatKey(KEY_STASH_BODY, index)

            // The name key exists at this point, but a null value throws IllegalStateException,
            // which fromBundle and fromBundleList do not catch.
            val userName = bundle.getString(userNameKey)
                ?: error("no account name for $userNameKey")
            val token = bundle.getString(tokenKey)
            val uid = bundle.getString(uidKey)
            val userInfoBody = bundle.getString(userInfoBodyKey)
            val userInfoMeta = bundle.getString(userInfoMetaKey)
            val stashBody = bundle.getString(stashKey)

            // The row is returned only after toMasterAccount succeeds; if it yields null,
            // readAccountRow returns null.
            return AccountCredentials(
                userName,
                token,
                uid,
                userInfoBody,
                userInfoMeta,
                stashBody,
                legacyAccountType = null,
                legacyAffinity = null,
                legacyExtraDataBody = null
            ).toMasterAccount()?.accountCredentials
        }

        /**
         * For example, formatKey("token", 0) gives "token-0".
         */
        private fun formatKey(key: String, index: Int): String = "$key-$index"
    }
}
