package unnamed

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in SharedPreferences; the key is [name], or the property's own name when [name]
 * is null. Writes commit at once when [commit] is set, else apply in the background.
 */
abstract class BasePreference<T>(
    private val sharedPreferences: SharedPreferences,
    private val defaultValue: T,
    private val name: String?,
    private val commit: Boolean,
) : ReadWriteProperty<Any?, T> {

    abstract fun SharedPreferences.getLongValue(name: String, defaultValue: T): T

    abstract fun SharedPreferences.putLongValue(name: String, value: T, commit: Boolean)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        sharedPreferences.getLongValue(name ?: property.name, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        sharedPreferences.putLongValue(name ?: property.name, value, commit)
    }
}
