/*
 * Contract for a web auth controller that loads and filters URLs, tracks a return URL, handles
 * SSL, network or unknown errors and publishes its result.
 */
package unnamed

interface WebAuthController<D> {
    val resultFlow: AsyncValue<D>
    fun setReturnUrl(returnUrl: String)
    val returnUrl: String
    val currentUrl: String
    val isBusy: Boolean
    fun isSameUrl(url: String): Boolean
    fun shouldOverrideUrl(url: String): Boolean
    fun handleError(error: ErrorType): Boolean
    enum class ErrorType {
        SSL,
        NETWORK,
        UNKNOWN
    }
    fun canGoBack(): Boolean
    fun loadUrl(url: String)
}
