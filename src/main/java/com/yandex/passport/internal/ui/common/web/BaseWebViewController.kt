/*
 * Holds the result handling shared by web view controllers. A subclass turns the final URL into a
 * result of type D in parseResult, completeWithUrl stores it in a CompletableDeferred, and
 * subscribe lets callers react once that deferred completes normally. handleUrl forwards every URL
 * to onUrlChanged, which does nothing here, and always returns false.
 */
package com.yandex.passport.internal.ui.common.web

import blocks.BlockQueue
import com.yandex.passport.common.CoroutineScopeHolder
import com.yandex.passport.common.url.UrlUtils
import kotlinx.coroutines.CompletableDeferred

/**
 * Универсальная логика всех контроллеров отображения вебвью.
 * [D] - тип результата
 */
internal abstract class BaseWebViewController<D> : WebViewCallbacks<D> {

    private val pendingBlocks = BlockQueue<(D) -> Unit>()

    override val isClosed: Boolean
        get() = closed

    protected var closed = false

    override val resultFlow: CompletableDeferred<D> = CompletableDeferred()

    override fun handleError(error: WebViewCallbacks.ErrorType) = false

    override fun completeWithUrl(returnUrl: String) {
        // A CompletableDeferred completes only once, so later calls still run parseResult but
        // leave the first result in place.
        resultFlow.complete(parseResult(returnUrl))
    }

    override fun handleUrl(url: String): Boolean {
        onUrlChanged(url)
        return false
    }

    abstract fun parseResult(returnUrl: String): D

    /**
     * Only host and path, as UrlUtils extracts them, are compared, so two URLs that differ just in
     * their query string count as the same.
     */
    override fun isSameUrl(currentUrl: String): Boolean {
        return (UrlUtils.host(url) == UrlUtils.host(currentUrl)) &&
                (UrlUtils.path(url) == UrlUtils.path(currentUrl))
    }

    protected fun String.hasOkStatus(): Boolean {
        return UrlUtils.getQueryParameter(this, "status") == "ok"
    }

    override fun onUrlChanged(url: String) {}

    open fun subscribe(block: (D) -> Unit): CoroutineScopeHolder {
        pendingBlocks.add(block)
        // If the deferred is already complete the handler runs at once; when it ends with a
        // non-null cause (failure or cancellation), block is never called.
        val handle = resultFlow.invokeOnCompletion { cause ->
            if (cause == null) block(resultFlow.getCompleted())
        }

        // Closing the returned holder disposes the completion handler, so block no longer fires.
        return CoroutineScopeHolder {
            pendingBlocks.remove(block)
            handle.dispose()
        }
    }

    companion object
}
