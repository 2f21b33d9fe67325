package com.yandex.passport.internal.ui.webview

/**
 * The error part of a web-view screen: shows the message with the given string resource, or hides it.
 */
interface ErrorDisplay {

    fun showError(code: Int)

    fun hideError()
}
