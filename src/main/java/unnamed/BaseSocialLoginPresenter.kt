/*
 * Adds social-login reporting to the base presenter's callbacks. Each override first reports
 * through socialReporter with the login configuration, then calls super, so every report is sent
 * before the base handling runs. The abstract authType tags the auth-started and master-auth
 * reports together with isRelogin. onMasterAccountReceived is not an override: it sends two
 * reports and then hands the account to onAuthSuccess.
 */
package unnamed

import android.content.Intent
import android.os.Bundle

/**
 * Wraps each presenter callback with social reporting. Every override reports first, then defers
 * to the base behaviour.
 */
internal abstract class BaseSocialLoginPresenter(
    loginProperties: LoginProperties,
    configuration: LoginConfiguration,
    socialReporter: SocialReporter,
    savedInstanceState: Bundle?,
    isRelogin: Boolean
) : BaseLoginPresenter(loginProperties, configuration, socialReporter, savedInstanceState, isRelogin) {
    /**
     * The string tagging auth-started and master-auth reports, so each subclass names its own
     * flow.
     */
    abstract fun authType(): String

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request and result codes are reported, not the returned intent.
        socialReporter.reportActivityResult(configuration, requestCode, resultCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSocialOpened() {
        socialReporter.reportSocialOpened(configuration)
        super.onSocialOpened()
    }

    override fun onSocialError(throwable: Throwable) {
        socialReporter.reportSocialError(configuration, throwable)
        super.onSocialError(throwable)
    }

    override fun onAuthStarted() {
        socialReporter.reportAuthStarted(configuration, isRelogin, authType())
        super.onAuthStarted()
    }

    override fun onActivityStarted(showActivityInfo: ShowActivityInfo) {
        // Of the started activity's info, only its request code is reported.
        socialReporter.reportRequestCode(configuration, showActivityInfo.requestCode())
        super.onActivityStarted(showActivityInfo)
    }

    /**
     * Reports the account and the master auth, tagged with authType() and isRelogin, before
     * completing via onAuthSuccess.
     */
    fun onMasterAccountReceived(masterAccount: MasterAccount) {
        // Both reports are sent before onAuthSuccess runs, the account one first.
        socialReporter.reportMasterAccount(masterAccount)
        socialReporter.reportMasterAuth(configuration, masterAccount, isRelogin, authType())
        onAuthSuccess(masterAccount)
    }
}
