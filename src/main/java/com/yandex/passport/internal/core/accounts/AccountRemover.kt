/*
 * Removes a stored account by uid, turning the asynchronous removal done by the accounts updater
 * into a blocking call that rethrows any listener error as ApiErrorException. The public
 * removeAccount entry first checks whether the calling package may remove accounts, reports that
 * decision, and only then removes with the lock ignored.
 */
package com.yandex.passport.internal.core.accounts

import android.content.Context
import com.yandex.passport.R
import com.yandex.passport.api.exception.ApiErrorException
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.entities.PassportUid
import app.log.LogLevel
import logging.Logger
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

internal class AccountRemover(
    private val context: Context,
    private val accountsRetriever: AccountsRetriever,
    private val accountsUpdater: AccountsUpdater,
    private val eventReporter: AuthAnalyticsReporter2
) {

    @Throws(ApiErrorException::class)
    fun removeAccountBlocking(uid: PassportUid, ignoreLock: Boolean) {
        // An unknown uid is not an error: the method returns without removing anything.
        val masterAccount = accountsRetriever.retrieve().findByUid(uid) ?: return

        // The listener may run on another thread, so its error comes back through an atomic
        // reference, and the latch releases the caller once, from either onError or onComplete.
        val ref = AtomicReference<Exception?>()
        val latch = CountDownLatch(1)
        accountsUpdater.removeAccount(
            masterAccount,
            object : AccountsUpdater.UpdateListener {
                override fun onError(e: Exception) {
                    if (Logger.isEnabled()) {
                        Logger.log(LogLevel.ERROR, null, "removeAccount: uid=$uid", e)
                    }
                    ref.set(e)
                    latch.countDown()
                }

                override fun onComplete() {
                    latch.countDown()
                }
            },
            ignoreLock,
        )
        try {
            // Waits with no time limit, and an interrupt surfaces as ApiErrorException.
            latch.await()
        } catch (e: InterruptedException) {
            throw ApiErrorException("timeout while waiting for account removal")
        }

        // A recorded error is rethrown wrapped, and the latch ensures the listener has already
        // stored it.
        ref.get()?.let { exception ->
            throw ApiErrorException(exception)
        }
    }

    fun removeAccount(uid: PassportUid) {
        var previousResultAllowed = false
        val packageName = context.packageName
        // Known packages may always remove accounts; others only if the resource flag allows it.
        for (allowedPackageName in ALLOWED_PACKAGE_NAMES) {
            // This is a prefix match, so a package whose name begins with an allowed name also
            // qualifies.
            if (packageName.startsWith(allowedPackageName)) {
                previousResultAllowed = true
                break
            }
        }

        if (!previousResultAllowed) {
            previousResultAllowed = context.resources.getBoolean(R.bool.passport_accounts_remove_allowed)
        }

        // Reported before the check, so denied attempts are recorded too.
        eventReporter.reportAllowed(previousResultAllowed)
        if (!previousResultAllowed) {
            throw ApiErrorException("Unauthorized attempt to remove account.")
        }
        removeAccountBlocking(uid, true)
    }

    companion object {
        @JvmField
        val ALLOWED_PACKAGE_NAMES = arrayOf(
            "ru.yandex.mail",
            "ru.yandex.disk",
            "com.yandex.passport.testapp",
            "yandex.auto",
        )
    }
}
