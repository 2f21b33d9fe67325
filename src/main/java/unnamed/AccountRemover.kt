package unnamed

import android.content.Context
import com.yandex.passport.R
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class AccountRemover(
    private val context: Context,
    private val accountsRetriever: AccountsRetriever2,
    private val accountsUpdater: AccountsUpdater,
    private val eventReporter: EventReporter
) {

    companion object {
        /**
         * Package name prefixes that are always allowed to remove accounts.
         */
        private val ALLOWED_PACKAGES = arrayOf(
            "ru.yandex.mail",
            "ru.yandex.disk",
            "com.yandex.passport.testapp",
            "yandex.auto"
        )
    }

    /**
     * Removes the account with the given uid without permission checks and blocks until removal finishes.
     * Does nothing if there is no such account.
     *
     * @throws BackendException when removal fails or waiting is interrupted.
     */
    fun removeAccount(
        uid: Uid,
        revokeAllTokensFlag: Boolean,
        revokePlace: MasterTokenRevokePlace
    ) {
        val accounts = accountsRetriever.retrieve()
        val account = accounts.findByUid(uid)
        if (account == null) {
            return
        }
        // The callback may run on another thread. The latch blocks this caller until either
        // onSuccess or onFailure runs, and the reference carries the failure back.
        val exceptionRef = AtomicReference<Exception?>(null)
        val latch = CountDownLatch(1)
        val removeCallback = RemoveCallback(latch, exceptionRef, uid)
        accountsUpdater.removeAccount(account, removeCallback, revokeAllTokensFlag, revokePlace)
        try {
            // There is no timeout here. Only an interrupt ends the wait early, and it is reported
            // as a BackendException.
            latch.await()
        } catch (e: InterruptedException) {
            throw BackendException("timeout while waiting for account removal")
        }

        if (exceptionRef.get() != null) {
            throw BackendException(exceptionRef.get()!!)
        }
    }

    private class RemoveCallback(
        private val latch: CountDownLatch,
        private val reference: AtomicReference<Exception?>,
        private val uid: Uid
    ) : AccountsUpdater.AccountsUpdateCallback {
        override fun onFailure(ex: Exception) {
            if (PassportLogger.isEnabled()) {
                PassportLogger.log(
                    LogLevel.ERROR,
                    null,
                    "removeAccount: uid=$uid",
                    ex
                )
            }
            // The exception is stored before the count-down so the waiting thread sees it once
            // await returns.
            reference.set(ex)
            latch.countDown()
        }

        override fun onSuccess() {
            latch.countDown()
        }
    }

    /**
     * Removes the account with the given uid if this application is allowed to remove accounts,
     * either by its package name or by the passport_accounts_remove_allowed resource.
     *
     * @throws BackendException when removal is not allowed or fails.
     */
    fun removeAccountForCaller(uid: Uid, revokePlace: MasterTokenRevokePlace) {
        val packageName = context.packageName
        var isAllowed = false
        // Prefix match, so package names that extend an allowed name are also accepted.
        for (allowedPackage in ALLOWED_PACKAGES) {
            if (packageName.startsWith(allowedPackage)) {
                isAllowed = true
                break
            }
        }
        if (!isAllowed) {
            // The resource flag is checked only when no package prefix matched.
            isAllowed = context.resources.getBoolean(R.bool.passport_accounts_remove_allowed)
        }
        // The outcome is reported whether removal is allowed or refused.
        eventReporter.reportRemoveAllowed(isAllowed)
        if (!isAllowed) {
            throw BackendException("Unauthorized attempt to remove account.")
        }

        // Removal on behalf of a caller always revokes all tokens.
        removeAccount(uid, true, revokePlace)
    }
}
