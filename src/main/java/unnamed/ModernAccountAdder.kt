/*
 * Adds an account to storage or, when one with the same uid and name is already stored, updates it
 * with merged data, then reports the outcome to analytics. The retriever is read first to find the
 * stored account. The updater then writes either the incoming account or a merged copy, and the
 * reporter logs "add_success", "update" or "add_fail".
 */
package unnamed

import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.stash.Stash

internal class ModernAccountAdder(
    private val accountsUpdater: AccountsUpdater,
    private val accountsRetriever: AccountsRetriever,
    private val eventReporter: AuthAnalyticsReporter2
) {

    fun addAccount(
        modernAccount: ModernAccount,
        event: AnalyticsFromValue,
    ): ModernAccount {

        // Looks up the stored account by both uid and name; a null result takes the add path. This
        // lookup sits outside the try, so its failures are not reported as add_fail.
        val databaseAccount = accountsRetriever.retrieve().findAccount(modernAccount.uid, modernAccount.name)

        // res starts as the incoming account and is returned unchanged on the add path. eventName
        // switches to "update" only after updateAccount returns.
        var res = modernAccount
        var eventName = "add_success"
        try {
            if (databaseAccount != null) {

                // Takes the new master token (the stored one may be revoked at the backend; it stays
                // only where the new one is invalid) and merges the stored stash with the incoming one.
                res = modernAccount.copy(
                    masterToken = modernAccount.masterToken.takeUnless { it.isInvalid() } ?: databaseAccount.masterToken,
                    stash = mergeStash(
                        existingStash = databaseAccount.stash,
                        newStash = modernAccount.stash,
                    ),
                )

                accountsUpdater.updateAccount(res, event)

                eventName = "update"
            } else {
                accountsUpdater.addAccount(modernAccount, event)
            }
        } catch (e: Throwable) {
            // A failure from either updater call is reported as add_fail and then rethrown, so no
            // success event is sent for it.
            eventReporter.reportAccountAction(event.fromValue, modernAccount.uid.value, "add_fail")
            throw e
        }
        eventReporter.reportAccountAction(event.fromValue, modernAccount.uid.value, eventName)
        return res
    }

    /**
     * A null incoming stash keeps the stored stash as it is. Otherwise the stored stash's merge
     * with the incoming one gives the result.
     */
    private fun mergeStash(existingStash: Stash, newStash: Stash?): Stash =
        newStash?.let {
            existingStash.merge(it)
        } ?: existingStash

}
