/*
 * Opens the restore-password page in a web view. The start and login URLs come from the backend
 * client chosen for the environment. The login comes from the bundle built by createArguments.
 * Reaching the finish URL that matches the start URL completes the login for that environment.
 */
package unnamed

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.R
import com.yandex.passport.internal.ui.webview.WebViewActivity

internal class RestorePasswordClient(
    private val environment: Environment,
    private val clientChooser: BackendClientChooser,
    private val data: Bundle,
    private val packageName: String
) : WebCase() {
    /**
     * Takes the same values from the web case params, using the activity's package name.
     */
    constructor(webCaseParams: WebCaseParams) : this(
        webCaseParams.environment,
        webCaseParams.clientChooser,
        webCaseParams.data,
        webCaseParams.activity.packageName
    )

    override fun startUrl(): Uri = clientChooser
        .chooseClient(environment).restorePasswordUrl()

    /**
     * The login is read from the key-login entry. If the bundle has no such entry, null is passed
     * as the login.
     */
    override fun loginUrl(): String = clientChooser
        .chooseClient(environment).loginUrl(data.getString(KEY_LOGIN), startUrl())

    override fun title(resources: Resources): String =
        resources.getString(R.string.passport_restore_password_title)

    override fun handleUrl(activity: WebViewActivity, currentUri: Uri) {
        // Any other URL does nothing here.
        if (isFinishUrl(currentUri, startUrl())) {
            finishLogin(activity, environment, currentUri)
        }
    }

    companion object {
        private const val KEY_LOGIN = "key-login"

        fun createArguments(login: String?) = Bundle().apply {
            putString(KEY_LOGIN, login)
        }
    }
}
