package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * The chat screen's resumed state as a lifecycle of its own, inside its host activity's: resumed
 * between the fragment's resume and pause, created otherwise.
 */
class LifecycleBridge(activity: FragmentActivity) : LifecycleOwner {
    private val registry = LifecycleRegistry(this).apply {
        currentState = if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) Lifecycle.State.CREATED else Lifecycle.State.INITIALIZED
    }

    override fun getLifecycle(): Lifecycle = registry

    fun resume() {
        registry.currentState = Lifecycle.State.RESUMED
    }

    fun pause() {
        registry.currentState = Lifecycle.State.CREATED
    }
}
