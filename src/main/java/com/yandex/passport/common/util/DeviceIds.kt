package com.yandex.passport.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * The device identifier sent with backend requests: the platform's Android id where the device
 * has one, else an id generated once and kept in the library's preferences.
 */
object DeviceIds {
    private const val PREFERENCES = "passport_device_ids"
    private const val KEY_GENERATED = "generated_device_id"

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)?.takeIf { it.isNotBlank() }
            ?: context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_GENERATED, null)

    @JvmStatic
    fun getOrGenerateDeviceId(context: Context): String {
        getDeviceId(context)?.let { return it }
        val generated = UUID.randomUUID().toString().replace("-", "")
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_GENERATED, generated).apply()
        return generated
    }

    @JvmStatic
    fun isAvailable(context: Context): Boolean = getDeviceId(context) != null
}
