// Stand-in for an outside animation DSL (the library can't be had): animators of view properties built in code,
// played together.
package animations

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object Animators {
    fun animator(block: AnimatorBuilder.() -> Unit): Animator = AnimatorBuilder().apply(block).build()
}

fun animator(block: AnimatorBuilder.() -> Unit): Animator = Animators.animator(block)

class AnimatorBuilder {
    private val animators = mutableListOf<Animator>()
    private var duration = -1L
    private var startDelay = 0L
    private var interpolator: TimeInterpolator? = null

    fun targets(block: TargetsBuilder.() -> Unit) {
        animators += TargetsBuilder().apply(block).animators
    }

    /** The length of every animation of the set, in milliseconds. */
    fun duration(millis: Long) {
        duration = millis
    }

    fun setDuration(millis: Long) = duration(millis)

    fun setStartDelay(millis: Long) {
        startDelay = millis
    }

    fun setInterpolator(interpolator: TimeInterpolator) {
        this.interpolator = interpolator
    }

    internal fun build(): Animator = AnimatorSet().apply {
        playTogether(animators)
        if (duration >= 0) setDuration(duration)
        startDelay = this@AnimatorBuilder.startDelay
        this@AnimatorBuilder.interpolator?.let { interpolator = it }
    }
}

class TargetsBuilder {
    internal val animators = mutableListOf<Animator>()

    operator fun View.invoke(block: ViewAnimations.() -> Unit) {
        animators += ViewAnimations(this).apply(block).animators
    }
}

class ViewAnimations(private val view: View) {
    internal val animators = mutableListOf<Animator>()

    fun alpha(vararg values: Float) {
        animators += ObjectAnimator.ofFloat(view, View.ALPHA, *values)
    }

    fun alpha(fromTo: Pair<Float, Float>) = alpha(fromTo.first, fromTo.second)
}
