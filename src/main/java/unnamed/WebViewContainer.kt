package unnamed

import android.view.View
import android.webkit.WebView

/**
 * Container for a web view.
 */
internal interface WebViewContainer {
    /**
     * @return a web view.
     */
    fun getWebView(): WebView?

    /**
     * Reloads the web view.
     */
    fun reload()

    /**
     * Sets the listener called when the container is clicked.
     */
    fun setOnClickListener(listener: View.OnClickListener)
}
