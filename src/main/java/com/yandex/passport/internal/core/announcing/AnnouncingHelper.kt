/*
 * Builds Announcement values stamped with this app's package name and the clock's elapsed
 * realtime, reads them back from intents, and broadcasts them. announceReason puts these together:
 * it builds a LOGIN_ACCOUNTS_CHANGED announcement from the reason's value, broadcasts it, and then
 * reports it to analytics.
 */
package com.yandex.passport.internal.core.announcing

import android.content.Context
import android.content.Intent
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.ReadCredentialsPermission
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2

class AnnouncingHelper(
    applicationContext: Context,
    private val clock: Clock,
    private val eventReporter: AuthAnalyticsReporter2
) {
    private val context = applicationContext

    fun createAnnouncement(action: String, reason: String): Announcement =
        Announcement.from(action, reason, context.packageName, clock.elapsedRealtime())

    fun parseAnnouncement(intent: Intent): Announcement {
        // The current elapsed realtime is passed along with the received intent, not taken from
        // it.
        return Announcement.fromIntent(intent, clock.elapsedRealtime())
    }

    fun announceReason(reason: AnalyticsEvent.Reason) {
        val announcement = createAnnouncement("com.yandex.accounts.LOGIN_ACCOUNTS_CHANGED", reason.value)
        sendBroadcast(announcement)
        eventReporter.reportAnnouncement(announcement)
    }

    fun sendBroadcast(announcement: Announcement) {
        val intent = announcement.toIntent()
        // Replaces any existing flags so stopped packages also receive the broadcast
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        // Only receivers that hold the read-credentials permission get this broadcast.
        context.sendBroadcast(
            intent,
            ReadCredentialsPermission.readCredentialsPermission
        )
    }
}
