package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property holding something to let go of: setting another value (or null) releases the one held. */
abstract class ReleasingHolder<T : Any> : ReadWriteProperty<Any?, T?> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        val old = this.value
        this.value = value
        if (old !== value) {
            old?.let { release(it) }
        }
    }

    protected abstract fun release(value: T)
}

/** A property holding a subscription: setting another value (or null) closes the one held. */
class DisposableHolder<T : Subscription> : ReleasingHolder<T>() {
    override fun release(value: T) = value.close()
}

/** A property holding work in flight: setting another value (or null) cancels the one held. */
class CancelableHolder<T : Disposable> : ReleasingHolder<T>() {
    override fun release(value: T) = value.cancel()
}
