package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property holding a running piece of work: setting a new value (or null) cancels the one held. */
class DisposableDelegate<T : Disposable?> : ReadWriteProperty<Any?, T?> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        val old = this.value
        this.value = value
        if (old !== value) old?.cancel()
    }
}
