package com.yandex.passport.internal.sso

import com.yandex.passport.internal.entities.PassportUid

/**
 * Represent account modification action: ADD or DELETE.
 *
 * @property uid account uid
 * @property timestamp timestamp of last action
 * @property lastAction last action type
 * @property localTimestamp a local (client) timestamp mark
 *
 */
data class AccountAction(
    val uid: PassportUid,
    val timestamp: Int,
    val lastAction: ActionType,
    val localTimestamp: Long
) {

    /**
     * Constant names are persisted through ActionType.name and parsed back with valueOf, so
     * renaming a constant makes stored entries unreadable.
     */
    enum class ActionType {
        ADD, DELETE
    }

    /**
     * Responsible for account action object creation
     */
    companion object {

        fun create(
            uidString: String?,
            timestamp: Int,
            lastAction: String?,
            localTimestamp: Long
        ): AccountAction? {
            // Invalid input yields null instead of throwing; a negative timestamp counts as
            // invalid.
            if (uidString == null || lastAction == null || timestamp < 0) {
                return null
            }

            val uid = PassportUid.fromSerialized(uidString)
            if (uid == null) {
                return null
            }
            // valueOf is case-sensitive: only the exact names ADD and DELETE parse.
            val actionType = try {
                ActionType.valueOf(lastAction)
            } catch (e: IllegalArgumentException) {
                return null
            }

            return AccountAction(uid, timestamp, actionType, localTimestamp)
        }

    }
}
