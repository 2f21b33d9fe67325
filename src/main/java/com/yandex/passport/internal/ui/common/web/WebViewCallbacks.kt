package com.yandex.passport.internal.ui.common.web

import kotlinx.coroutines.Deferred

internal interface WebViewCallbacks<D> {

    enum class ErrorType {
        SSL, NETWORK, UNKNOWN
    }

    val url: String

    val resultFlow: Deferred<D>

    fun completeWithUrl(returnUrl: String)

    val isClosed: Boolean

    // true - на время показа фиксирует ориентацию активити
    val isReady: Boolean

    val initialUrl: String

    // TODO why it returns boolean?
    fun handleUrl(url: String): Boolean
    /**
     * Checks whether currentUrl is the controller's url.
     */
    fun isSameUrl(currentUrl: String): Boolean
    fun onUrlChanged(url: String)
    /**
     * Returns true if the error was handled. The base controller always returns false.
     */
    fun handleError(error: ErrorType): Boolean
}
