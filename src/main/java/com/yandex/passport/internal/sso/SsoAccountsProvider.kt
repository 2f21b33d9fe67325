package com.yandex.passport.internal.sso

import android.os.Bundle
import com.yandex.passport.api.exception.PassportAccountException
import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper

/**
 * Provides sso accounts data to calling applications.
 */
internal class SsoAccountsProvider(
    private val ssoApplicationsResolver: SsoApplicationsResolver,
    private val ssoAccountsSyncHelper: SsoAccountsSyncHelper
) {

    /**
     * Returns normally only for packages the resolver knows. Any other package gets a
     * SecurityException.
     */
    fun checkCallingApplication(callingPackageName: String) {
        if (!ssoApplicationsResolver.isKnownApplication(callingPackageName)) {
            throw SecurityException("Unknown application $callingPackageName")
        }
    }

    /**
     * @return bundle with internal sso-compatible accounts.
     */
    fun getAccountsBundle(): Bundle {
        return SsoAccount.toBundleList(ssoAccountsSyncHelper.accounts)
    }

    /**
     * Inserts provided accounts.
     * @param accounts accounts to be inserted.
     * @return empty bundle.
     */
    @Throws(PassportAccountException::class, SsoSyncException::class)
    fun insertAccounts(accounts: List<SsoAccount>, callingPackageName: String): Bundle {
        ssoAccountsSyncHelper.syncAccounts(accounts, callingPackageName, SsoAccountsSyncHelper.Source.INSERT)
        // The result carries no data; failures surface only as thrown exceptions.
        return Bundle()
    }

    companion object {
        /**
         * @return bundle with the error note.
         */
        fun createErrorBundle(message: String): Bundle {
            val bundle = Bundle()
            // Keep this key in step with throwIfError, which reads the same key.
            bundle.putString("error-message", message)
            return bundle
        }

        /**
         * @param bundle to be checked
         */
        fun throwIfError(bundle: Bundle) {
            // A bundle without the key passes silently, including the empty one from
            // insertAccounts.
            if (bundle.containsKey("error-message")) {
                throw RuntimeException(bundle.getString("error-message"))
            }
        }
    }
}
