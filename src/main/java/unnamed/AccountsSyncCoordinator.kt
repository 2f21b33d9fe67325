/*
 * Coordinates what follows an account change: taking a backup, announcing the result to the app
 * itself and to SSO, updating last actions, and rescheduling or cancelling push subscriptions
 * before broadcasting a login-accounts event. Every logout and removal path funnels into
 * announceAccountChanges, whose backup and announcements run under one lock, so concurrent callers
 * take turns. Order differs by path: removeMasterAccount broadcasts before re-announcing, while
 * the reason-based methods re-announce first and broadcast afterwards.
 */
package unnamed

internal class AccountsSyncCoordinator(
    private val announcingHelper: LoginAccountsBroadcaster,
    private val accountsBackuper: AccountsBackuper,
    private val pushSubscriptionScheduler: PushSubscriptionScheduler,
    private val selfAnnouncer: SelfAnnouncer,
    private val ssoAnnouncer: SsoAnnouncer,
    private val accountLastActionHelper: AccountLastActionHelper
) {
    private val lock = Any()

    fun announceRemovingToSelf(uid: Uid?) {
        // A null uid sends nothing; the error is only logged, and only when logging is enabled.
        if (uid === null) {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(
                    LogLevel.ERROR,
                    null,
                    "announceRemovingToSelf: uid is null, action ignored"
                )
            }
            return
        }

        val intent = Announcement.from("com.yandex.passport.client.ACCOUNT_REMOVED", uid)
        selfAnnouncer.announce(intent)
    }

    fun announceAccountChanges(withBackup: Boolean = true) {
        synchronized(lock) {
            // The backup's returned uids drive everything below, so the backup must happen before
            // any announcement.
            val masterTokensUids = accountsBackuper.backup()

            // The self-announcement happens on every call, even when nothing changed.
            selfAnnouncer.announceAll(Announcement.from(masterTokensUids))
            // Last actions and the SSO announcement are skipped when the backup reports no changes
            // or the caller passes withBackup = false.
            if (masterTokensUids.hasChanges() && withBackup) {
                accountLastActionHelper.updateLastActions(masterTokensUids)
                ssoAnnouncer.announce(SsoAnnouncer.Source.BACKUP)
            }
        }
    }

    fun logoutWithReason(reason: AccountEvents.Reason, withBackup: Boolean) {
        pushSubscriptionScheduler.reschedule()
        announceAccountChanges(withBackup)
        announcingHelper.sendLoginAccountsChanged(reason)
    }

    fun announceAccountChangesWithBackup() {
        announceAccountChanges()
    }

    fun removeMasterAccount(masterAccount: MasterAccount, withBackup: Boolean) {
        val uid = masterAccount.uid

        // The removed account's push subscription is dropped before anything is announced.
        pushSubscriptionScheduler.unsubscribe(masterAccount)
        announceRemovingToSelf(uid)
        announcingHelper.sendLoginAccountsChanged(AccountEvents.AccountChange.ACCOUNT_REMOVED)
        announceAccountChanges(withBackup)
    }

    fun removeAllWithReason(reason: AccountEvents.Reason, withBackup: Boolean = true) {
        pushSubscriptionScheduler.reschedule()
        announceAccountChanges(withBackup)
        announcingHelper.sendLoginAccountsChanged(reason)
    }

    fun announceLogoutAll() {
        announceAccountChanges()
        announcingHelper.sendLoginAccountsChanged(AccountEvents.AccountChange.LOGOUT_ALL)
    }

    fun announceLogout() {
        announceAccountChanges()
        announcingHelper.sendLoginAccountsChanged(AccountEvents.AccountChange.LOGOUT)
    }

    fun onAccountRemoved(uid: Uid) {
        announceAccountChanges()
    }

    fun notifyReason(reason: AccountEvents.Reason) {
        announceAccountChanges()
        announcingHelper.sendLoginAccountsChanged(reason)
    }
}
