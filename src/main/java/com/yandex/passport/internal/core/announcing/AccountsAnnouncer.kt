/*
 * Spreads account changes to push subscriptions, in-process self announcements, reason broadcasts
 * made through AnnouncingHelper, and SSO. Most public methods run through announceAccountsChanged.
 * It takes a fresh accounts backup, self-announces every account built from it, and goes on to SSO
 * only when the backup reports a difference. The reason-carrying methods schedule push first, then
 * announce the accounts, then broadcast the reason, so listeners get the reason after the
 * accounts.
 */
package com.yandex.passport.internal.core.announcing

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.core.accounts.AccountsBackuper
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.helper.AccountLastActionHelper
import com.yandex.passport.internal.push.PushSubscriptionScheduler
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer
import app.log.LogLevel
import unnamed.AccountsChangesSelfAnnouncer
import logging.Logger

internal class AccountsAnnouncer(
    private val announcingHelper: AnnouncingHelper,
    private val accountsBackuper: AccountsBackuper,
    private val pushSubscriptionScheduler: PushSubscriptionScheduler,
    private val selfAnnouncer: AccountsChangesSelfAnnouncer,
    private val ssoAnnouncer: SsoAnnouncer,
    private val accountLastActionHelper: AccountLastActionHelper,
) {

    fun announceForUid(
        reason: AnalyticsEvent.Reason,
        uid: PassportUid,
        isAccountChanged: Boolean
    ) {
        pushSubscriptionScheduler.schedule()
        announceAccountsChanged(isAccountChanged)
        announcingHelper.announceReason(reason)
    }

    fun announceAccounts() {
        announceAccountsChanged()
    }

    /**
     * The push scheduler gets the whole MasterAccount before anything else runs. The removal
     * self-announcement and the ACCOUNT_REMOVED reason then go out before the general
     * accounts-changed pass.
     */
    fun announceMasterAccountRemoved(
        masterAccount: MasterAccount,
        isAccountChanged: Boolean
    ) {
        val uid = masterAccount.uid
        pushSubscriptionScheduler.onAccountRemoved(masterAccount)
        announceAccountRemoved(uid)
        announcingHelper.announceReason(AnalyticsEvent.AnnounceReason.ACCOUNT_REMOVED)
        announceAccountsChanged(isAccountChanged)
    }

    fun announceWithReason(
        reason: AnalyticsEvent.Reason,
        uid: PassportUid?,
        isAccountChanged: Boolean = true
    ) {
        pushSubscriptionScheduler.schedule()
        announceAccountsChanged(isAccountChanged)
        announcingHelper.announceReason(reason)
    }

    fun announceAccountsUpdated() {
        announceAccountsChanged()
        announcingHelper.announceReason(AnalyticsEvent.AnnounceReason.UPDATED)
    }

    fun announceAccountsSynced() {
        announceAccountsChanged()
        announcingHelper.announceReason(AnalyticsEvent.AnnounceReason.SYNCED)
    }

    fun announceUidChanged(uid: PassportUid) {
        announceAccountsChanged()
    }

    fun announceReasonForUid(reason: AnalyticsEvent.Reason, uid: PassportUid) {
        announceAccountsChanged()
        announcingHelper.announceReason(reason)
    }

    /**
     * A null uid is logged as an error, if logging is on, and nothing is announced. Callers get no
     * failure signal.
     */
    fun announceAccountRemoved(uid: PassportUid?) {
        if (uid == null) {
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.ERROR, null, "announceRemovingToSelf: uid is null, action ignored")
            }
            return
        }
        val announcement = AccountAnnouncement.from("com.yandex.passport.client.ACCOUNT_REMOVED", uid)
        selfAnnouncer.announce(announcement)
    }

    /**
     * Synchronized on this instance, so concurrent callers cannot interleave one backup and its
     * announcements with another.
     */
    @Synchronized
    fun announceAccountsChanged(isAccountChanged: Boolean = true) {
        val accountsBackup = accountsBackuper.backup()
        val announcements = AccountAnnouncement.fromBackup(accountsBackup)
        selfAnnouncer.announceAll(announcements)
        // Both conditions must hold. With isAccountChanged false, self announcements still go out,
        // but the last-action update and the SSO announcement are skipped even when the backup
        // differs.
        if (accountsBackup.hasDifference() && isAccountChanged) {
            accountLastActionHelper.update(accountsBackup)
            ssoAnnouncer.announce(SsoAnnouncer.Source.BACKUP)
        }
    }
}
