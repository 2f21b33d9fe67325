/*
 * Builds a vertical layout with a single button centred on screen. The button exists from
 * construction, so callers can wire it through getButton before the layout itself is built.
 */
package com.yandex.passport.internal.ui.login.error

import android.app.Activity
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import com.yandex.passport.R
import dsl.LayoutUi
import ui.SlabContext

/** The idle screen of sign-in: a back button in the middle. */
internal class ErrorView(activity: Activity) : LayoutUi<LinearLayout>(activity) {

    private val button = Button(activity).apply { setText(R.string.passport_webview_back_button_text) }

    fun getButton(): Button = button

    override fun SlabContext.layout(): LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(button)
    }
}
