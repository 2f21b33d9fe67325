/*
 * Removes an account in three steps: it reports the account's uid map, updates the children
 * storage, then asks accountsUpdater to remove the account. The coroutine suspends until
 * DeleteAccountCallback resumes it. An error passed to onError surfaces as a failed Result through
 * runCatching, and onComplete yields Unit.
 */
package com.yandex.passport.internal.usecase

import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.database.AccountDatabaseHelper
import usecase.UseCase
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

internal class DeleteAccountUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val accountsUpdater: AccountsUpdater,
    val eventReporter: AuthAnalyticsReporter2,
    private val databaseHelper: AccountDatabaseHelper,
) : UseCase<MasterAccount, Unit>(coroutineDispatchers.default) {
    override suspend fun run(params: MasterAccount) = runCatching {
        // Reporting runs before any storage change, so it happens even when removal later fails.
        eventReporter.reportUidMap(params)
        // Marking the account as deleted in the database happens before removal starts. An account
        // stored as a family's child is marked deleted by uid; any other account drops the children
        // stored under its name. The coroutine then suspends until the callback fires.
        suspendCancellableCoroutine { cont ->
            val childrenStorage = databaseHelper.childrenStorage
            if (childrenStorage.findByUid(params.uid.value) != null) {
                childrenStorage.updateByUid(params.uid.value)
            } else {
                childrenStorage.deleteChildren(params.account.name)
            }
            val callback = DeleteAccountCallback(cont)
            accountsUpdater.removeAccount(params, callback, true)
        }
    }

    /**
     * Bridges the two listener callbacks to the suspended coroutine, resuming it once with either
     * Unit or the reported exception.
     */
    class DeleteAccountCallback(
        private val continuation: CancellableContinuation<Unit>,
    ) :
        AccountsUpdater.UpdateListener {
        /**
         * Logging happens only when Logger2 is enabled; the exception is still passed into the
         * coroutine either way.
         */
        override fun onError(e: Exception) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.ERROR, null, "Error remove account", e)
            }
            // isActive is false once the continuation has been resumed or cancelled, so a late or
            // repeated callback does nothing instead of resuming it a second time.
            if (continuation.isActive) {
                continuation.resumeWithException(e)
            }
        }

        override fun onComplete() {
            if (continuation.isActive) {
                continuation.resume(Unit)
            }
        }
    }
}
