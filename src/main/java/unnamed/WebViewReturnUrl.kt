/*
 * Web case parameters for a flow that ends when the page reaches the backend client's return URL.
 * The return URL and a cancel path derived from it come from the client chosen for the
 * environment. buildUrl passes both to that client, and handleNavigation finishes the activity on
 * the cancel path or hands off on the return URL.
 */
package unnamed

import android.net.Uri
import com.yandex.passport.internal.ui.webview.WebViewActivity

public class WebViewReturnUrl internal constructor(
    public val environment: Environment,
    public val clientChooser: BackendClientChooser,
) : WebCaseParams() {
    override val returnUrl: Uri = clientChooser.getClient(environment).returnUrl()
    /**
     * Appends a cancel segment, so a return URL ending in /x gives /x/cancel.
     */
    private val backPath: Uri = returnUrl.buildUpon().appendPath("cancel").build()

    public constructor(params: WebCaseArguments) : this(params.environment, params.clientChooser)

    override fun buildUrl(): String {
        val url = clientChooser.getClient(environment).buildAuthUrl(returnUrl.toString(), backPath.toString())
        UrlUtil.addQuery(url, "mda=0")
        return url
    }

    override fun handleNavigation(activity: WebViewActivity, currentUri: Uri) {
        when {
            // The cancel path is checked first; any other URI is ignored.
            currentUri.isEqualUri(backPath) -> activity.finish()
            currentUri.isEqualUri(returnUrl) -> handleReturnUrl(activity, environment, currentUri)
        }
    }

    public companion object
}
