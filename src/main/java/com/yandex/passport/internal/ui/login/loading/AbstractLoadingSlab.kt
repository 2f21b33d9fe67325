/*
 * Binds a loading screen with a progress bar that fades in once per bind cycle and a back button
 * shown only when the screen allows cancelling. Subclasses supply the views through getViews(),
 * and reset() clears the flag so the progress bar fades in again on the next bind.
 */
package com.yandex.passport.internal.ui.login.loading

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import animations.Animators
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginScreen
import com.yandex.passport.internal.ui.login.model.LoginWish
import com.yandex.passport.internal.widget.FancyProgressBar
import app.log.LogLevel
import logging.Logger
import slab.BindableSlab
import time.Clock
import viewdsl.ViewComponent
import viewdsl.ViewHelper

internal abstract class AbstractLoadingSlab(
    private val wishSource: LoginWishSource
) : BindableSlab<LinearLayout, AbstractLoadingSlab.Views<LinearLayout>, LoginScreen.Loading>() {

    interface Views<V : ViewGroup> : ViewComponent<V> {
        fun getProgressBar(): FancyProgressBar
        fun getButton(): Button
    }

    // Set once the progress bar has been faded in, so it is animated only on the first bind.
    private var bound = false

    override fun reset() {
        super.reset()
        bound = false
    }

    abstract fun getViews(): Views<LinearLayout>

    override suspend fun performBind(data: LoginScreen.Loading) {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "${this@AbstractLoadingSlab}.performBind($data)")
        }
        val views = getViews()

        val button = views.getButton()
        // Visibility changes only when it disagrees with canCancel, so a button that is already
        // shown is not faded again on rebind. For example, a hidden button with canCancel true
        // becomes visible at alpha 0 before fading in.
        if ((button.visibility == View.VISIBLE) != data.canCancel) {
            button.visibility = if (data.canCancel) View.VISIBLE else View.GONE
            if (button.visibility == View.VISIBLE) {
                button.alpha = 0f
                fadeIn(views.getButton())
            }
        }
        // The click handler is set on every bind, whether or not the button is shown.
        ViewHelper.onClick(button) {
            wishSource.wish(LoginWish.Back)
        }

        if (bound) {
            return
        }
        fadeIn(views.getProgressBar())

        bound = true
    }

    fun fadeIn(view: View) {
        Animators.animator {
            targets {
                view {
                    alpha(0f, 1f)
                }
            }
            // Each fade animates alpha from 0 to 1 over one second.
            duration(Clock.duration(seconds = 1))
        }.start()
    }
}
