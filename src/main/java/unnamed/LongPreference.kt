/*
 * Stores a Long in SharedPreferences through BasePreference. Reads use getLong with the given
 * default, and writes go through a fresh editor.
 */
package unnamed

import android.content.SharedPreferences

class LongPreference(
    sharedPreferences: SharedPreferences,
    defaultValue: Long,
    name: String?,
    commit: Boolean
) : BasePreference<Long>(sharedPreferences, defaultValue, name, commit) {

    override fun SharedPreferences.getLongValue(
        name: String,
        defaultValue: Long
    ): Long {
        return getLong(name, defaultValue)
    }

    override fun SharedPreferences.putLongValue(
        name: String,
        value: Long,
        commit: Boolean
    ) {
        val editor = edit()
        editor.putLong(name, value)
        // commit() writes synchronously and blocks the caller, while apply() updates memory at
        // once and persists in the background.
        if (commit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

}
