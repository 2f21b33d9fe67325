/*
 * Listens to a card resize animation and acts only when it ends.
 */
package com.yandex.passport.internal.ui.domik.card

import android.animation.Animator

internal class CardAnimatorListener(
    private val height: Int?,
    private val controller: CardWebViewController
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        // Zero means "fill the container", and the animation ran to the container's pixel height,
        // so the stored height is set back to 0 once it finishes.
        if (height == 0) controller.state.height = 0
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
