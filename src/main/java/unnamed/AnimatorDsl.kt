/*
 * A small builder for an AnimatorSet. Each property call inside targets adds an ObjectAnimator to
 * a shared list, setDuration and setInterpolator go straight onto the set, and build hands the
 * list to playTogether, so every animator starts at once with the set's duration and interpolator.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View

/** Builds an animator set: `animator { targets { view { alpha(to = 0f) } }; setDuration(250) }`. */
fun animator(block: AnimatorBuilder.() -> Unit): Animator = AnimatorBuilder().apply(block).build()

class AnimatorBuilder {
    private val set = AnimatorSet()
    private val animators = mutableListOf<Animator>()

    /** The views to animate, played together. */
    fun targets(block: Targets.() -> Unit) {
        Targets(animators).block()
    }

    fun setDuration(duration: Long) {
        set.duration = duration
    }

    fun setInterpolator(interpolator: TimeInterpolator) {
        set.interpolator = interpolator
    }

    // The list is read only here, so animators added after build are not in the set.
    fun build(): Animator = set.apply { playTogether(animators) }

    class Targets(private val animators: MutableList<Animator>) {
        operator fun View.invoke(block: ViewTarget.() -> Unit) {
            ViewTarget(this, animators).block()
        }
    }

    class ViewTarget(private val view: View, private val animators: MutableList<Animator>) {
        /**
         * Only the end value is given, so the animation starts from the view's alpha at the moment
         * it runs.
         */
        fun alpha(to: Float) {
            animators += ObjectAnimator.ofFloat(view, View.ALPHA, to)
        }
    }
}
