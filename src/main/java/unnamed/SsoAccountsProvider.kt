/*
 * Serves SSO account reads and inserts for calling applications, with the applications resolver
 * deciding which callers are allowed. Before returning accounts as a Bundle or handing them to the
 * sync helper, getAccounts and insertAccounts report a usage event for each account. The companion
 * helpers write and detect errors under the "error-message" key in a Bundle.
 */
package unnamed

import android.os.Bundle

class SsoAccountsProvider(private val ssoApplicationsResolver: SsoApplicationsResolver,
                          private val ssoAccountsSyncHelper: SsoAccountsSyncHelper,
                          private val tokenActionReporter: TokenActionReporter) {

    @Throws(SecurityException::class)
    fun checkCallerAllowed(callingPackageName: String) {
        if (!ssoApplicationsResolver.isAllowed(callingPackageName)) {
            throw SecurityException("Unknown application $callingPackageName")
        }
    }

    @Throws(SsoAccountsException::class)
    fun getAccounts(callingPackageName: String): Bundle {
        val accounts = ssoAccountsSyncHelper.accounts()
        accounts.forEach {
            // True when the row, master account or type is missing or the type is invalid, so only
            // accounts with a known valid type go unreported.
            if (it.accountRow?.masterAccount?.type?.isInvalid() != false) {
                tokenActionReporter.reportPlaceEvent(
                    UsageEventType.GET_ACCOUNT,
                    it.accountAction.uid,
                    callingPackageName
                )
            }
        }
        return SsoAccount.toBundleList(accounts)
    }

    @Throws(InsertAccountsException::class, SyncAccountsException::class, SsoAccountsException::class)
    fun insertAccounts(accounts: List<SsoAccount>, callingPackageName: String): Bundle {
        // A disallowed caller gets no sync and no exception, only the empty Bundle below.
        if (ssoApplicationsResolver.isAllowed(callingPackageName)) {
            accounts.forEach {
                if (it.accountRow?.masterAccount?.type?.isInvalid() != false) {
                    tokenActionReporter.reportPlaceEvent(
                        UsageEventType.INSERT_ACCOUNT,
                        it.accountAction.uid,
                        callingPackageName
                    )
                }
            }
            ssoAccountsSyncHelper.sync(accounts, callingPackageName, SsoAccountsSyncHelper.Action.INSERT)
        }

        return Bundle()
    }

    companion object {
        fun errorBundle(message: String) = Bundle().apply {
            putString("error-message", message)
        }

        /**
         * A bundle without the key passes; one made by errorBundle throws a RuntimeException
         * carrying its message.
         */
        fun throwIfError(bundle: Bundle) {
            if (bundle.containsKey("error-message")) {
                throw RuntimeException(bundle.getString("error-message"));
            }
        }
    }
}
