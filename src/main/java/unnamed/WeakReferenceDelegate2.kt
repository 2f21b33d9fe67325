/*
 * Property delegate that holds its value only through a weak reference, so reads return null once
 * the value is collected.
 */
package unnamed

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class WeakReferenceDelegate2<T>(v: T?) : ReadWriteProperty<Any?, T?> {
    /**
     * Null is stored as no reference at all, not as a weak reference to null.
     */
    private var ref = v?.let { WeakReference(it) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return ref?.get()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        ref = value?.let { WeakReference(it) }
    }
}
