/*
 * Builds the web view case for a case type. It bundles the activity, the client chooser, the
 * environment and the extra data into one WebCaseParams. It then passes that to the constructor
 * the type maps to.
 */
package unnamed

import android.os.Bundle

import com.yandex.passport.internal.ui.webview.WebViewActivity
import unnamed.WebCaseType.*

internal class WebCaseFactory(private val clientChooser: BackendClientChooser) {
    fun create(activity: WebViewActivity, environment: Environment2, webCaseType: WebCaseType, data: Bundle): WebCase {
        val getCase = getCaseFactory(webCaseType)
        val params = WebCaseParams(
            activity = activity,
            clientChooser = clientChooser,
            environment = environment,
            data = data
        )
        return getCase(params)
    }

    // The when has no else and must be exhaustive, so a new WebCaseType entry stops compilation
    // until it is mapped here.
    private fun getCaseFactory(webCaseType: WebCaseType): (WebCaseParams) -> WebCase = when (webCaseType) {
        VIEW_LEGAL -> ::ViewLegalCase
        WEB_SHOW_AUTH_CODE -> ::ShowAuthCodeCase
        WEB_EXTERNAL_ACTION -> ::ExternalActionCase
        CHANGE_PASSWORD -> ::ChangePasswordCase
        WEB_RESTORE_PASSWORD -> ::RestorePasswordClient
        WEB_LOGIN -> ::WebViewReturnUrl
        SOCIAL_AUTH -> ::SocialAuthCase
        NATIVE_SOCIAL_AUTH -> ::NativeSocialAuthCase
        BIND_SOCIAL_NATIVE -> ::BindSocialNativeCase
        BIND_SOCIAL_WEB -> ::BindSocialWebCase
        MAIL_OAUTH -> ::MailOauthCase
        AUTH_ON_TV -> ::AuthOnTvCase
        PAYMENT_AUTH -> ::PaymentAuthCase
    }
}
