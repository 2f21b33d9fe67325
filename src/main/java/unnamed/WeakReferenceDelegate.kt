/*
 * Property delegate that holds its value only through a weak reference, so reads return null once
 * the object has been collected.
 */
package unnamed

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class WeakReferenceDelegate<T>(
    instance: T?
) : ReadWriteProperty<Any?, T?> {
    private var reference: WeakReference<T>? = instance?.let(::WeakReference)

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference?.get()

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Assigning null clears the reference instead of wrapping null.
        reference = value?.let(::WeakReference)
    }
}
