package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property holding a subscription: setting another value (or null) closes the one held. */
class DisposableHolder<T : Subscription> : ReadWriteProperty<Any?, T?> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        val old = this.value
        this.value = value
        if (old !== value) {
            old?.close()
        }
    }
}

/** A property holding work in flight: setting another value (or null) cancels the one held. */
class CancelableHolder<T : Disposable> : ReadWriteProperty<Any?, T?> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        val old = this.value
        this.value = value
        if (old !== value) {
            old?.cancel()
        }
    }
}
