package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/** The small animations of a view: a bounce, a short growth and back, a fade in. */
object AnimationUtils {
    fun bounce(view: View): Animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -view.height / 8f, 0f)

    fun scaleUp(view: View, duration: Long): Animator = ObjectAnimator.ofPropertyValuesHolder(view,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f)).setDuration(duration)

    fun fadeIn(view: View, duration: Long): Animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.5f, 1f).setDuration(duration)
}
