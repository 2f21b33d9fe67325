/*
 * Keeps string overrides by key in a private SharedPreferences file. Passing null removes the key,
 * so hasOverride becomes false again. Each write uses apply, so it is visible in memory at once
 * and reaches disk later.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.Context
import android.content.SharedPreferences

class ExperimentsOverrides(context: Context) {

    private val prefs = context.getSharedPreferences("experiments_overrides", Context.MODE_PRIVATE)

    fun getOverride(key: String): String? {
        return prefs.getString(key, null)
    }

    fun hasOverride(key: String): Boolean {
        return prefs.contains(key)
    }

    fun setOverride(key: String, value: String?) {
        if (value == null) {
            prefs.edit().remove(key).apply()
        } else {
            prefs.edit().putString(key, value).apply()
        }
    }

    fun setOverrides(map: Map<String, String?>) {
        // Each entry commits its own edit, so the entries are applied one at a time rather than as
        // a single batch.
        map.entries.forEach {
            setOverride(it.key, it.value)
        }
    }
}
