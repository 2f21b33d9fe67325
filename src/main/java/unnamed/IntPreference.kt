/*
 * Stores an Int under a named preference key, supplying the read and write steps that the
 * PreferenceProperty base uses.
 */
package unnamed

import android.content.SharedPreferences

internal class IntPreference(
    sharedPreferences: SharedPreferences,
    defaultValue: Int,
    name: String,
    commit: Boolean,
) : PreferenceProperty<Int>(sharedPreferences, defaultValue, name, commit) {

    override fun SharedPreferences.readValue(name: String, defaultValue: Int): Int {
        return getInt(name, defaultValue)
    }

    override fun SharedPreferences.writeValue(name: String, value: Int, commit: Boolean) {
        val editor = edit()
        editor.putInt(name, value)
        // commit writes synchronously, while apply writes in the background.
        if (commit) editor.commit() else editor.apply()
    }
}
