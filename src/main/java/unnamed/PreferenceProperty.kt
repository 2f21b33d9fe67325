package unnamed

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in SharedPreferences under [name]: reads give [defaultValue] while the key is
 * unset; writes commit at once when [commit] is set, else apply in the background.
 */
internal abstract class PreferenceProperty<T>(
    private val sharedPreferences: SharedPreferences,
    private val defaultValue: T,
    private val name: String,
    private val commit: Boolean,
) : ReadWriteProperty<Any?, T> {

    abstract fun SharedPreferences.readValue(name: String, defaultValue: T): T

    abstract fun SharedPreferences.writeValue(name: String, value: T, commit: Boolean)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        sharedPreferences.readValue(name, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        sharedPreferences.writeValue(name, value, commit)
    }
}
