package com.yandex.passport.internal.storage

import android.content.Context
import com.yandex.passport.internal.entities.PassportUid

/**
 * The sign-in settings kept in the application's shared preferences: the current account (by uid, or
 * by the serialized uid older versions stored), the last internal version seen and the automatic sign-in
 * settings (per account, and for the smart lock's accounts), and the code of the last retrieved SMS.
 */
class PreferenceStorage(context: Context) {
    private val preferences = context.getSharedPreferences("yandex_am_storage", Context.MODE_PRIVATE)

    var uid: PassportUid?
        get() = preferences.getString(KEY_CURRENT_UID, null)?.let { PassportUid.fromSerialized(it) }
        set(value) = preferences.edit().putString(KEY_CURRENT_UID, value?.toSerializedString()).apply()

    var uidString: String?
        get() = preferences.getString(KEY_CURRENT_ACCOUNT_NAME, null)
        set(value) = preferences.edit().putString(KEY_CURRENT_ACCOUNT_NAME, value).apply()

    /** Whether the accounts have been marked for automatic sign-in (AutoLoginAccountSelector). */
    var isAutoLoginMarked: Boolean
        get() = preferences.getBoolean(KEY_AUTO_LOGIN_MARKED, false)
        set(value) = preferences.edit().putBoolean(KEY_AUTO_LOGIN_MARKED, value).apply()

    /** Whether the accounts saved in the smart lock may not sign in automatically. */
    var isAutoLoginFromSmartlockDisabled: Boolean
        get() = preferences.getBoolean(KEY_AUTO_LOGIN_FROM_SMARTLOCK_DISABLED, false)
        set(value) = preferences.edit().putBoolean(KEY_AUTO_LOGIN_FROM_SMARTLOCK_DISABLED, value).apply()

    /** The code of the last SMS the SMS retriever delivered (SmsRetrieverHelper), or null. */
    var isWebAmShown: Boolean
        get() = preferences.getBoolean(KEY_WEB_AM_SHOWN, false)
        set(value) = preferences.edit().putBoolean(KEY_WEB_AM_SHOWN, value).apply()

    var smsCode: String?
        get() = preferences.getString(KEY_SMS_CODE, null)
        set(value) = preferences.edit().putString(KEY_SMS_CODE, value).apply()

    /** The library version that last registered the accounts' pushes (PassportPushRegistrationUseCase), or null. */
    var lastPushRegistrationVersion: String?
        get() = preferences.getString(KEY_LAST_PUSH_REGISTRATION_VERSION, null)
        set(value) = preferences.edit().putString(KEY_LAST_PUSH_REGISTRATION_VERSION, value).apply()

    /** The settings of one account. */
    operator fun get(uid: PassportUid): AccountPreferences = AccountPreferences(uid.toSerializedString())

    inner class AccountPreferences(private val uidString: String) {
        /** The account may not sign in automatically. */
        var isAutoLoginDisabled: Boolean
            get() = preferences.getBoolean("$KEY_AUTO_LOGIN_DISABLED/$uidString", false)
            set(value) = preferences.edit().putBoolean("$KEY_AUTO_LOGIN_DISABLED/$uidString", value).apply()

        /** The times (epoch millis) of the account's recent syncs on demand (PersonProfileHelper.recordAttempt). */
        var syncTimestamps: List<Long>
            get() = preferences.getString("$KEY_SYNC_TIMESTAMPS/$uidString", null)
                ?.split(',')?.mapNotNull { it.toLongOrNull() }.orEmpty()
            set(value) = preferences.edit().putString("$KEY_SYNC_TIMESTAMPS/$uidString", value.joinToString(",")).apply()
    }

    fun getLatestInternalVersion(): Int = preferences.getInt(KEY_LATEST_INTERNAL_VERSION, 0)

    fun setLatestInternalVersion(version: Int) = preferences.edit().putInt(KEY_LATEST_INTERNAL_VERSION, version).apply()

    private companion object {
        const val KEY_CURRENT_UID = "current_account_uid"
        const val KEY_CURRENT_ACCOUNT_NAME = "current_account_name"
        const val KEY_LATEST_INTERNAL_VERSION = "latest_passport_version"
        const val KEY_AUTO_LOGIN_MARKED = "is_auto_login_marked"
        const val KEY_AUTO_LOGIN_FROM_SMARTLOCK_DISABLED = "is_auto_login_from_smartlock_disabled"
        const val KEY_AUTO_LOGIN_DISABLED = "is_auto_login_disabled"
        const val KEY_SYNC_TIMESTAMPS = "sync_timestamps"
        const val KEY_SMS_CODE = "sms_code"
        const val KEY_LAST_PUSH_REGISTRATION_VERSION = "last_push_registration_version"
        const val KEY_WEB_AM_SHOWN = "web_am_shown"
    }
}
