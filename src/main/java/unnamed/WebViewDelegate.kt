/*
 * Base for web-view handlers that turn a return URL into a result of type D via parseResult. The
 * result completes a deferred that callers await.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.DisposableHandle

abstract class WebViewDelegate<D>: UrlHandler<D> {
    companion object


    private var loading = false
    private var finished = false

    private val pendingBlocks = CallbackList<D.() -> Unit>()

    override val result: CompletableDeferred<D> = CompletableDeferred()

    override val isBusy: Boolean
        get() = loading

    override fun setReturnUrl(returnUrl: String) {
        // complete has no effect once the deferred is done, so only the first return URL's result
        // counts.
        result.complete(parseResult(returnUrl))
    }

    override fun shouldOverrideUrl(url: String): Boolean {
        loadUrl(url)
        return false
    }

    override fun canGoBack(): Boolean {
        return finished
    }

    abstract fun parseResult(returnUrl: String): D

    override fun isSameUrl(currentUrl: String): Boolean {
        // Only host and path are compared, so URLs that differ in query or fragment still match.
        return this.currentUrl.extractHost() == currentUrl.extractHost()
                && this.currentUrl.extractPath() == currentUrl.extractPath()
    }

    open fun String.checkStatus(): Boolean {
        return this.getQueryParameter("status") == "ok"
    }

    /**
     * Disposing the returned handle removes this block from the pending list.
     */
    open fun subscribeBlock(block: D.() -> Unit): DisposableHandle {
        pendingBlocks.add(block)
        return DisposableHandle { pendingBlocks.remove(block) }
    }

    override fun handleError(error: UrlHandler.ErrorType): Boolean {
        return false
    }

    override fun loadUrl(url: String) {
    }
}
