/*
 * Refreshes a stored modern account when its cached user info is stale or a refresh is forced,
 * blocking the caller until the work ends. refreshModernAccountIfNecessary always starts a
 * children-info update first. For a fresh account it waits for that update and returns null.
 * Otherwise it fetches user info (passing the stored eTag) and the upgrade status in parallel on a
 * private scope. If either fetch yields something new, processNewData merges it into a copy of the
 * account and persists it through accountsUpdater; if not, touchAccount only renews the retrieval
 * time.
 */
package com.yandex.passport.internal.core.accounts

import app.log.LogLevel
import logging.Logger
import time.TimeSpan
import time.TimeValue
import time.from
import com.yandex.passport.api.UpgradeStatus
import com.yandex.passport.common.Clock
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AccountEventReporter
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest
import com.yandex.passport.internal.network.exception.InvalidTokenException
import com.yandex.passport.internal.network.exception.StatelessException
import com.yandex.passport.internal.stash.StashKey
import com.yandex.passport.internal.upgrader.GetUpgradeStatusUseCase
import com.yandex.passport.internal.upgrader.UpgradeSource
import com.yandex.passport.internal.usecase.UpdateChildrenInfoUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

internal class ModernAccountRefresher(
    coroutineScopes: CoroutineScopes,
    private val freshPeriodMs: TimeSpan,
    private val accountsUpdater: AccountsUpdater,
    private val clock: Clock,
    private val accountsRequester: GetUserInfoRequest,
    private val upgrader: GetUpgradeStatusUseCase,
    private val useCase: UpdateChildrenInfoUseCase,
    private val analytics: AccountEventReporter
) {
    /**
     * The SupervisorJob keeps a failure in one async child from cancelling its siblings; each
     * error surfaces only when that Deferred is awaited.
     */
    private val scope = CoroutineScope(coroutineScopes.default + SupervisorJob())

    private fun getFreshChildrenInfoAsync(account: ModernAccount) = scope.async {
        // Failures are reported but not rethrown, so awaiting this Deferred yields the Result
        // instead of throwing.
        useCase(account).onFailure { analytics.reportErrorOne(it) }
    }

    private fun getFreshUpgradeStatusAsync(account: ModernAccount) = scope.async {
        upgrader(GetUpgradeStatusUseCase.Params(account.uid, UpgradeSource.REGULAR))
            .onFailure { analytics.reportErrorTwo(it) }
            .getOrNull()
            .let { newStatus -> if (newStatus != account.upgradeStatus) newStatus else null }
    }

    private suspend fun getFreshUserInfo(account: ModernAccount, eTag: String?): UserInfo? {
        val params = GetUserInfoRequest.Params(account.uid.environment, account.masterToken, eTag)
        val retriable = accountsRequester.asRetryingUseCase()
        // A StatelessException turns into null, the same as "no new data". An
        // InvalidTokenException first invalidates the stored master token. Then it and any other
        // error are rethrown, so awaiting this Deferred throws.
        return retriable(params).getOrElse { e ->
            when (e) {
                StatelessException -> return null
                is InvalidTokenException -> accountsUpdater.invalidateMasterToken(account)
            }
            throw e
        }
    }

    private fun getFreshUserInfoAsync(account: ModernAccount, eTag: String?) = scope.async { getFreshUserInfo(account, eTag) }

    private suspend fun Deferred<*>.hasData() = await() != null

    /**
     * `any` stops at the first Deferred with data, so later ones may not be awaited here.
     */
    private suspend fun Array<out Deferred<*>>.hasNewData() = any { it.hasData() }

    private suspend fun processNewData(
        account: ModernAccount,
        freshUserInfoAsync: Deferred<UserInfo?>,
        freshUpgradeStatus: Deferred<UpgradeStatus?>,
        event: AnalyticsEvent.Event
    ): ModernAccount {
        val updatedAccount = account
            .withUserInfo(freshUserInfoAsync)
            .withUpgradeStatus(freshUpgradeStatus)
        // Only changed user info triggers notifyUpdated; a new upgrade status alone is written
        // just to the stash.
        if (freshUserInfoAsync.hasData()) {
            accountsUpdater.notifyUpdated(updatedAccount, event)
        }
        if (freshUpgradeStatus.hasData()) {
            // Non-null here, because hasData has just returned true for this same completed
            // Deferred.
            val status = freshUpgradeStatus.await()
            accountsUpdater.updateStash(
                updatedAccount,
                StashKey.UPGRADE_STATUS to status!!.ordinal.toString()
            )
        }
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "refreshModernAccountIfNecessary: refreshed $updatedAccount")
        }
        return updatedAccount
    }

    /**
     * Returns null when the account is still fresh, otherwise the refreshed or touched copy.
     * Errors from the user-info fetch propagate out of this call.
     */
    fun refreshModernAccountIfNecessary(
        modernAccount: ModernAccount,
        isForced: Boolean,
        event: AnalyticsEvent.Event
    ): ModernAccount? {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "refreshModernAccountIfNecessary: refreshing $modernAccount")
        }
        val childrenInfoAsync = getFreshChildrenInfoAsync(modernAccount)

        val (body, eTag, retrievalTime) = modernAccount.userInfo
        // Example: freshPeriodMs 60000, retrieval at 1000 and now 30000 give 29000 < 60000, so the
        // account is fresh. A retrieval time later than now, as after a clock change, counts as
        // stale.
        val now = from(clock.currentTimeMillis())
        // the account is still fresh if it was retrieved less than freshPeriodMs ago
        if (!isForced && now.millis >= retrievalTime.millis && now.millis - retrievalTime.millis < freshPeriodMs.millis) {
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.DEBUG, null, "refreshModernAccountIfNecessary: fresh $modernAccount")
            }
            // Even a fresh account returns only after the children-info update has finished.
            runBlocking { childrenInfoAsync.await() }
            return null
        }
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "Start refresing account $modernAccount")
        }
        val freshUserInfoAsync = getFreshUserInfoAsync(modernAccount, eTag)
        val freshUpgradeStatusAsync = getFreshUpgradeStatusAsync(modernAccount)
        return runBlocking {
            childrenInfoAsync.await()
            // This waits for the user-info and upgrade-status fetches and rethrows any error from
            // the user-info fetch.
            if (arrayOf(freshUserInfoAsync, freshUpgradeStatusAsync).hasNewData()) {
                processNewData(
                    modernAccount,
                    freshUserInfoAsync,
                    freshUpgradeStatusAsync,
                    event
                )
            } else {
                // With nothing new, the stored body is needed to rebuild the UserInfo. A null body
                // throws IllegalStateException.
                val nonNullBody = checkNotNull(body) {
                    "no body in this userinfo"
                }
                touchAccount(modernAccount, now, eTag, nonNullBody)
            }
        }
    }

    private fun touchAccount(
        modernAccount: ModernAccount,
        now: TimeValue,
        eTag: String?,
        body: String
    ): ModernAccount {
        // touch account - update retrieval time
        val meta = UserInfo.formatMeta(now, eTag)
        // Saves the current time with the old eTag, so calls within freshPeriodMs after this one
        // treat the account as fresh.
        accountsUpdater.updateUserInfoMeta(modernAccount, meta)
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "refreshModernAccountIfNecessary: touched $modernAccount")
        }
        return modernAccount.copy(userInfo = UserInfo.fromBodyAndMeta(body, meta))
    }

    /**
     * When the fetch produced nothing, the receiver is returned unchanged.
     */
    private suspend fun ModernAccount.withUserInfo(userInfoAsync: Deferred<UserInfo?>) =
        userInfoAsync.await()?.let { this.copy(userInfo = it) } ?: this

    private suspend fun ModernAccount.withUpgradeStatus(upgradeStatusAsync: Deferred<UpgradeStatus?>) =
        upgradeStatusAsync.await()?.let {
            // The status is stored as its ordinal string, the same form processNewData writes
            // through updateStash.
            copy(stash = this.stash.with(StashKey.UPGRADE_STATUS, it.ordinal.toString()))
        } ?: this
}
