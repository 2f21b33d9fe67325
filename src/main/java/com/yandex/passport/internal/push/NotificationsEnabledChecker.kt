/*
 * Reports whether the app's notifications can be shown: the global switch from
 * NotificationManagerCompat must be on and, from Android O, no notification channel may be set to
 * importance none.
 */
package com.yandex.passport.internal.push

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

/**
 * Checks whether notifications are enabled in system settings, including channels check for O+
 */
internal class NotificationsEnabledChecker(context: Context) {
    private val notificationManagerCompat = NotificationManagerCompat.from(context)

    fun areNotificationsEnabled(): Boolean {
        // Below O there are no channels, so only the global switch counts.
        return notificationManagerCompat.areNotificationsEnabled() &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                notificationManagerCompat.notificationChannels.none { channel ->
                    channel.importance == NotificationManager.IMPORTANCE_NONE
                })
    }
}
