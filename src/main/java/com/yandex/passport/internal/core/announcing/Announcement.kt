package com.yandex.passport.internal.core.announcing

import android.content.Intent

/**
 * A broadcast that tells the other apps sharing the accounts that the accounts changed: its action,
 * the reason, the package that sent it and when it was sent (elapsed realtime). [speed] is how long
 * the broadcast took to arrive; it is known only on the receiving side (0 for an outgoing one).
 */
class Announcement(
    val action: String,
    val reason: String?,
    val sender: String?,
    val created: Long,
    val speed: Long,
) {

    fun toIntent(): Intent {
        val intent = Intent(action)
        intent.putExtra(KEY_REASON, reason)
        intent.putExtra(KEY_SENDER, sender)
        intent.putExtra(KEY_CREATED, created)
        return intent
    }

    companion object {
        private const val KEY_REASON = "com.yandex.passport.reason"
        private const val KEY_SENDER = "com.yandex.passport.sender"
        private const val KEY_CREATED = "com.yandex.passport.created"

        fun from(action: String, reason: String?, sender: String?, elapsedRealtime: Long): Announcement =
            Announcement(action, reason, sender, elapsedRealtime, 0)

        /** Reads a received broadcast; [elapsedRealtime] is the time it was received. */
        fun fromIntent(intent: Intent, elapsedRealtime: Long): Announcement {
            val created = intent.getLongExtra(KEY_CREATED, 0)
            val speed = if (created > 0 && elapsedRealtime >= created) elapsedRealtime - created else 0
            return Announcement(
                intent.action ?: "",
                intent.getStringExtra(KEY_REASON),
                intent.getStringExtra(KEY_SENDER),
                created,
                speed,
            )
        }
    }
}
