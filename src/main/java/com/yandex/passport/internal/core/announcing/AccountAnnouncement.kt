package com.yandex.passport.internal.core.announcing

import android.content.Intent
import com.yandex.passport.internal.AccountsBackup
import com.yandex.passport.internal.entities.PassportUid

/**
 * An account change told to this application's own listeners: the action and the uid of the
 * account, which travels in the intent's extras the way PassportUid.toBundle puts it.
 */
class AccountAnnouncement(
    val action: String,
    val uid: PassportUid,
) {

    fun toIntent(): Intent = Intent(action).putExtras(uid.toBundle())

    companion object {
        const val ACTION_ACCOUNT_ADDED = "com.yandex.passport.client.ACCOUNT_ADDED"
        const val ACTION_ACCOUNT_UPDATED = "com.yandex.passport.client.ACCOUNT_UPDATED"
        const val ACTION_ACCOUNT_REMOVED = "com.yandex.passport.client.ACCOUNT_REMOVED"

        fun from(action: String, uid: PassportUid): AccountAnnouncement = AccountAnnouncement(action, uid)

        /**
         * One announcement per account the backup inserts, updates or deletes, in that order; a row
         * whose uid cannot be read is not announced.
         */
        fun fromBackup(backup: AccountsBackup): List<AccountAnnouncement> =
            announce(ACTION_ACCOUNT_ADDED, backup.toInsert.mapNotNull { it.uid }) +
                announce(ACTION_ACCOUNT_UPDATED, backup.toUpdate.mapNotNull { it.uid }) +
                announce(ACTION_ACCOUNT_REMOVED, backup.toDelete.mapNotNull { it.uid })

        private fun announce(action: String, uids: List<String>): List<AccountAnnouncement> =
            uids.mapNotNull { PassportUid.fromSerialized(it) }.map { AccountAnnouncement(action, it) }
    }
}
