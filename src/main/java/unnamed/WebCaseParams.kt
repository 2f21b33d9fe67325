/*
 * Groups the web view activity, backend client chooser, environment and a Bundle into one value.
 */
package unnamed

import android.os.Bundle
import com.yandex.passport.internal.ui.webview.WebViewActivity

internal data class WebCaseParams(
    val activity: WebViewActivity,
    val clientChooser: BackendClientChooser,
    val environment: Environment,
    val data: Bundle,
)
