package com.yandex.passport.internal.util.ui

import android.content.Context
import android.view.View
import android.webkit.WebView

/** Makes the [WebView] of a layout built in code, with the default style when none is given. */
object WebViewFactory : (Context, Int, Int) -> View {
    override fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): View =
        if (defStyleAttr == 0 && defStyleRes == 0) {
            WebView(context)
        } else {
            WebView(context, null, defStyleAttr, defStyleRes)
        }
}

object ViewFactories {
    fun webView(context: Context, defStyleAttr: Int, defStyleRes: Int): View =
        WebViewFactory(context, defStyleAttr, defStyleRes)
}

fun webViewFactory(context: Context, defStyleAttr: Int, defStyleRes: Int): View =
    WebViewFactory(context, defStyleAttr, defStyleRes)
