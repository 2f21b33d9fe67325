package com.yandex.eye.camera.kit.ui.view.constraint

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager

/**
 * The camera screen's root: its children are placed by the constraints of a template layout (a
 * camera mode's), laid over the constraints of the base template.
 */
internal class EyeCameraRootConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private var baseTemplate: ConstraintSet? = null

    /** Takes the constraints of [layoutId] as the base that each template starts from. */
    fun setBaseTemplate(layoutId: Int) {
        baseTemplate = ConstraintSet().apply { clone(context, layoutId) }
    }

    /** Places the children by the base template, then by the constraints of [layoutId]; [animate] moves them there. */
    fun applyTemplate(layoutId: Int, animate: Boolean) {
        if (animate) {
            TransitionManager.beginDelayedTransition(this)
        }
        baseTemplate?.applyTo(this)
        ConstraintSet().apply { clone(context, layoutId) }.applyTo(this)
    }
}
