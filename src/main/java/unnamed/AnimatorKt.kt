/*
 * Suspends the calling coroutine until this Animator finishes. It resumes normally when the
 * animation ends and throws a CancellationException when the animation is cancelled.
 */
package unnamed

import android.animation.Animator
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun Animator.awaitAnimationEnd() = suspendCancellableCoroutine<Unit> { cont ->
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {
            // The isActive check prevents a second resume, because Animator.cancel() fires
            // onAnimationCancel and then onAnimationEnd.
            if (cont.isActive) cont.resumeWithException(CancellationException())
        }

        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            if (cont.isActive) cont.resume(Unit)
        }
    })

    cont.invokeOnCancellation { cancel() }
    // The listener is added before start(), so callbacks from an animation that ends immediately
    // are not missed.
    start()
}
