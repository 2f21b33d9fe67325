/*
 * Shows the error view for an idle login screen and binds its button so that a click sends a Back
 * wish to the wish source.
 */
package com.yandex.passport.internal.ui.login.error

import android.widget.LinearLayout
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginScreen
import com.yandex.passport.internal.ui.login.model.LoginWish
import dsl.ViewHelper
import slab.BindableSlab

internal class ErrorPresenter(
    private val ui: ErrorView,
    private val wishSource: LoginWishSource
) : BindableSlab<LinearLayout, ErrorView, LoginScreen.Idle>() {

    override fun ui(): ErrorView {
        return ui
    }

    override suspend fun performBind(data: LoginScreen.Idle) {
        // The bound idle data is not read; only the click handler is set.
        ViewHelper.onClick(ui().getButton()) {
            wishSource.wish(LoginWish.Back)
        }
    }
}
