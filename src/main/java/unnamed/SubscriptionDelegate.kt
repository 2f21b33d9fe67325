package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property that holds one subscription: setting another (or null) closes the one it held. */
class SubscriptionDelegate : ReadWriteProperty<Any?, Subscription?> {
    private var subscription: Subscription? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Subscription? = subscription

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Subscription?) {
        if (subscription !== value) subscription?.close()
        subscription = value
    }
}
