package com.yandex.passport.internal.storage

import android.content.Context
import com.yandex.passport.internal.entities.PassportUid

/**
 * The sign-in settings kept in the application's shared preferences: the current account (by uid, or
 * by the serialized uid older versions stored) and the last internal version seen.
 */
class PreferenceStorage(context: Context) {
    private val preferences = context.getSharedPreferences("yandex_am_storage", Context.MODE_PRIVATE)

    var uid: PassportUid?
        get() = preferences.getString(KEY_CURRENT_UID, null)?.let { PassportUid.fromSerialized(it) }
        set(value) = preferences.edit().putString(KEY_CURRENT_UID, value?.toSerializedString()).apply()

    var uidString: String?
        get() = preferences.getString(KEY_CURRENT_ACCOUNT_NAME, null)
        set(value) = preferences.edit().putString(KEY_CURRENT_ACCOUNT_NAME, value).apply()

    fun getLatestInternalVersion(): Int = preferences.getInt(KEY_LATEST_INTERNAL_VERSION, 0)

    fun setLatestInternalVersion(version: Int) = preferences.edit().putInt(KEY_LATEST_INTERNAL_VERSION, version).apply()

    private companion object {
        const val KEY_CURRENT_UID = "current_account_uid"
        const val KEY_CURRENT_ACCOUNT_NAME = "current_account_name"
        const val KEY_LATEST_INTERNAL_VERSION = "latest_passport_version"
    }
}
