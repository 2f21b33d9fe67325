/*
 * Gives a fragment a coroutine scope tied to its lifecycle and queues suspend callbacks to run
 * when the fragment is destroyed. The constructor registers a destroy observer. On onDestroy, the
 * queued callbacks run on the global scope with the callback context, not on the fragment's scope.
 */
package com.yandex.messaging.navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.CoroutineDispatchers
import unnamed.CoroutineScopes
import unnamed.ObserverList

open class MessengerFragmentScope(
    private val fragment: Fragment,
    private val scopes: CoroutineScopes,
    private val dispatchers: CoroutineDispatchers
) : CoroutineScope {
    private val observers = ObserverList<suspend () -> Unit>()
    private val scope = scopes.forLifecycle(fragment)

    init {
        fragment.lifecycle.addObserver(DestroyObserver())
    }

    /**
     * Runs [observer] when the fragment is destroyed, or right away
     * if the fragment is already in the destroyed state.
     */
    open fun launchOrDefer(observer: suspend () -> Unit) {
        if (fragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            // Once the fragment is destroyed, onDestroy has already fired and a queued callback
            // would never run, so the callback is launched at once.
            scopes.globalScope().launch(dispatchers.callbackContext()) {
                observer()
            }
        } else {
            observers.addObserver(observer)
        }
    }

    /**
     * Coroutines launched on this object use the lifecycle-bound scope's context.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    inner class DestroyObserver : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            scopes.globalScope().launch(dispatchers.callbackContext()) {
                // Callbacks run one at a time in a single coroutine, so a suspending callback
                // delays the ones after it.
                observers.forEach { it() }
                observers.clear()
            }
        }
    }
}
