package com.yandex.passport.internal.social

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2

/**
 * The saved-credentials controller where the device has an id: the platform's credential store is
 * not part of this build (a plain stand-in), so nothing is retrieved or saved, and each attempt is
 * reported as failed through the event reporter.
 */
class ReportingSocialDelegate(private val eventReporter: AuthAnalyticsReporter2) : SocialAuthController {

    override fun startAuth(activity: FragmentActivity, listener: SocialAuthController.SocialAuthListener) {
        eventReporter.reportSmartLockRetrieveFailed(NO_STORE)
        listener.onAuthError(NO_STORE)
    }

    override fun startAuthForResult(
        activity: FragmentActivity,
        requestCode: Int,
        listener: SocialAuthController.SocialAuthListener,
    ) {
        eventReporter.reportSmartLockRetrieveFailed(NO_STORE)
    }

    override fun showAuthFragment(
        fragment: Fragment,
        listener: SocialAuthController.SocialAuthListener,
        credentials: SocialAuthController.SocialCredentials,
    ) {
        listener.onAuthFinished(false)
    }

    override fun onActivityResult(
        listener: SocialAuthController.SocialAuthListener,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) = Unit

    override fun continueAuth(
        activity: FragmentActivity,
        listener: SocialAuthController.SocialAuthListener,
        credentials: SocialAuthController.SocialCredentials,
    ) {
        listener.onAuthFinished(false)
    }

    override fun cancelAuth(activity: FragmentActivity, listener: SocialAuthController.SocialAuthListener) = Unit

    override fun reportError(message: String) {
        eventReporter.reportSmartLockRetrieveFailed(message)
    }

    private companion object {
        const val NO_STORE = "credential store not available"
    }
}
