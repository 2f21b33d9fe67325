package com.yandex.passport.internal.ui.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A live value for one-time events (a navigation, an error, a result): each value set reaches the observers once,
 * and a value already handled is not delivered again when an observer comes back (after a rotation, say).
 */
open class SingleLiveEvent<T> : MainThreadLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
