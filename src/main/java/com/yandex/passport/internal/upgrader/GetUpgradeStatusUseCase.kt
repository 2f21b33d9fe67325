/*
 * Asks the backend for an account's completion status, maps it to an UpgradeStatus and caches that
 * status in the account stash. run builds the request from the local account's master token and
 * postponement time, sends it through a retrying wrapper and reports the raw result together with
 * its source. Only a successful mapping for an account still present locally is written to the
 * stash; the Result is returned either way.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.api.UpgradeStatus
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest
import com.yandex.passport.internal.report.reporters.AuthReporter
import usecase.AccountsLoader
import com.yandex.passport.internal.stash.StashKey
import time.TimeSpan

internal class GetUpgradeStatusUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val accountsRetriever: ImmediateAccountProvider,
    private val completeStatusRequest: CompleteStatusRequest,
    private val appLocaleInfo: AppLocaleInfo,
    private val stashUpdater: StashUpdater,
    private val reporter: AuthReporter
) : AccountsLoader<GetUpgradeStatusUseCase.Params, Result<UpgradeStatus>>(coroutineDispatchers.default) {

    private fun getMasterAccount(uid: PassportUid) = accountsRetriever.getAccounts().findByUid(uid)

    data class Params(
        val uid: PassportUid,
        val source: UpgradeSource
    )

    /**
     * Branch order sets priority: if the required and recommended flags are both true, the result
     * is REQUIRED. A result that is neither complete nor available is NOT_NEEDED, and one that is
     * available, incomplete and has neither flag set is SKIPPED.
     */
    private fun toUpgradeStatus(result: CompleteStatusRequest.Result): UpgradeStatus =
        when {
            result.isCompletionRequired -> UpgradeStatus.REQUIRED
            result.isCompletionRecommended -> UpgradeStatus.NEEDED
            result.isComplete -> UpgradeStatus.NOT_NEEDED
            !result.isCompletionAvailable -> UpgradeStatus.NOT_NEEDED
            else -> UpgradeStatus.SKIPPED
        }

    override suspend fun run(params: Params): Result<UpgradeStatus> {
        val retryingRequest = completeStatusRequest.asRetryingUseCase()
        // With no account for the uid, the request still goes out, using MasterToken(null) and no
        // postponement.
        val request = CompleteStatusRequest.Params(
            params.uid.environment,
            getMasterToken(params.uid),
            appLocaleInfo.language,
            getPostponedAt(params.uid)
        )
        val backendResult = retryingRequest(request)
        reporter.reportSourceResult(params.uid, params.source, backendResult)
        val upgradeStatus = backendResult
            .mapCatching {
                toUpgradeStatus(it)
            }
        // A failed request, or a uid with no local account, leaves the stash untouched.
        upgradeStatus.getOrNull()?.let {
            getMasterAccount(params.uid)?.let { account ->
                stashUpdater.setUpgradeStatus(account, it)
            }
        }

        return upgradeStatus
    }

    private fun getMasterToken(uid: PassportUid) = getMasterAccount(uid)?.masterToken ?: MasterToken(null)

    /** When the user last postponed the upgrade (StashUpdater.postponeUpgrade); zero if never. */
    private fun getPostponedAt(uid: PassportUid) =
        TimeSpan(millis = getMasterAccount(uid)?.stash?.get(StashKey.UPGRADE_POSTPONED_AT)?.toLongOrNull() ?: 0L)

}
