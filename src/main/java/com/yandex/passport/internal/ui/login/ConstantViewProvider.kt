/*
 * Hands back one fixed view, ignoring the context and style arguments given.
 */
package com.yandex.passport.internal.ui.login

import android.content.Context
import android.view.View

class ConstantViewProvider(private val view: View) {

    operator fun invoke(ctx: Context, defStyleAttr: Int, defStyleRes: Int) = view
}
