/*
 * Drives a set of progress actors from a single 0-to-1 float animation, passing each frame's value
 * to every actor and relaying start, end, cancel and repeat events to one external listener and to
 * optional callbacks. Actors collect in a mutable list and are copied into an array when start()
 * runs, so start() must come before any update or lifecycle callback reads that array. The
 * overridden addListener and addUpdateListener keep only the latest listener of each kind. The
 * base animator's own update and lifecycle listeners, registered once at construction, fan events
 * out to them.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator

abstract class ActorAnimator : ValueAnimator() {
    private var listener: AnimatorListener? = null
    private var updateListener: AnimatorUpdateListener? = null
    private lateinit var animationActors: Array<ProgressListener2>
    private val actorList = mutableListOf<ProgressListener2>()

    private var onStart: (() -> Unit)? = null
    private var onEnd: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    private var onRepeat: (() -> Unit)? = null

    init {
        setFloatValues(0f, 1f)
        super.addUpdateListener(::dispatchUpdate)
        super.addListener(ActorListener())
    }

    fun addActor(actor: ProgressListener2) {
        actorList.add(actor)
    }

    fun doOnEnd(block: () -> Unit) {
        onEnd = block
    }

    fun doOnStart(block: () -> Unit) {
        onStart = block
    }

    override fun start() {
        // Copies the list on each start, so actors added while running take effect only on the
        // next start.
        animationActors = actorList.toTypedArray()
        super.start()
    }

    fun setDurationMillis(value: Long) {
        duration = value
    }

    override fun addListener(listener: AnimatorListener?) {
        this.listener = listener
    }

    override fun addUpdateListener(listener: AnimatorUpdateListener?) {
        this.updateListener = listener
    }

    fun dispatchUpdate(animator: ValueAnimator) {
        updateListener?.onAnimationUpdate(animator)
        // This cast holds because the init block sets float values only.
        val value = animator.animatedValue as Float
        animationActors.forEach { it.onProgress(value) }
    }

    private inner class ActorListener : AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {
            listener?.onAnimationCancel(animation)
            onCancel?.invoke()
        }

        override fun onAnimationEnd(animation: Animator) {
            listener?.onAnimationEnd(animation)
            onEnd?.invoke()
            animationActors.forEach { it.onComplete() }
        }

        override fun onAnimationRepeat(animator: Animator) {
            listener?.onAnimationRepeat(animator)
            onRepeat?.invoke()
        }

        override fun onAnimationStart(animation: Animator) {
            listener?.onAnimationStart(animation)
            onStart?.invoke()
            animationActors.forEach(ProgressListener2::start)
        }
    }
}
