/*
 * Lifecycle extensions that turn observer callbacks into a coroutine wait and register an observer
 * again.
 */
package bolt.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Suspends until this lifecycle reaches [Lifecycle.State.STARTED]. */
suspend fun Lifecycle.awaitStarted() {
  if (currentState.isAtLeast(Lifecycle.State.STARTED)) return

  var observer: LifecycleObserver? = null
  try {
    // Adding the observer inside the suspend block means onStart is dispatched at once if the
    // lifecycle has started by the time addObserver runs.
    suspendCancellableCoroutine<Unit> {
      observer = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
          it.resume(Unit)
        }
      }
      addObserver(observer!!)
    }
  } finally {
    // Runs after a resume and after a cancellation, so the observer is detached either way.
    observer?.let { removeObserver(it) }
  }
}

/** Removes [observer] and adds it again. */
fun Lifecycle.reAddObserver(observer: LifecycleObserver) {
  removeObserver(observer)
  // Adding the observer again replays lifecycle events to it, from the initial state up to the
  // current one.
  addObserver(observer)
}
