/*
 * A singleton lifecycle that always reports RESUMED. addObserver drives each
 * DefaultLifecycleObserver through create, start and resume at once, using a fixed owner.
 * Observers are never stored, so removal has nothing to do.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

// A lifecycle that is always resumed; observers are moved straight to the resumed state.
internal object GlobalLifecycle : Lifecycle() {

    /**
     * The owner's lifecycle is this object itself, so observers that read owner.lifecycle get
     * GlobalLifecycle.
     */
    private val owner = LifecycleOwner { get() }

    fun get(): Lifecycle {
        return GlobalLifecycle
    }

    override fun addObserver(observer: LifecycleObserver) {
        // Other observer types throw, because only DefaultLifecycleObserver callbacks are invoked
        // directly.
        if (observer !is DefaultLifecycleObserver) {
            throw IllegalArgumentException("$observer must implement androidx.lifecycle.DefaultLifecycleObserver.")
        }

        observer.onCreate(owner)
        observer.onStart(owner)
        observer.onResume(owner)
    }

    /**
     * Observers never receive onPause, onStop or onDestroy.
     */
    override fun removeObserver(observer: LifecycleObserver) {
        // Do nothing.
    }

    override fun getCurrentState() = State.RESUMED

    override fun toString() = "coil.request.GlobalLifecycle"

}
