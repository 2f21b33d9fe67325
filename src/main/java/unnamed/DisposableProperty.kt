package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property holding a [Subscription]: setting a new value (or null) closes the one it held.
 */
class DisposableProperty : ReadWriteProperty<Any?, Subscription?> {
    private var value: Subscription? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Subscription? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Subscription?) {
        val old = this.value
        this.value = value
        if (old !== value) old?.close()
    }
}
