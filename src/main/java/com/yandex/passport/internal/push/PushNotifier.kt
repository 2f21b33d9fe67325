/*
 * Turns push payloads into system notifications for the account they name. handlePushPayload looks
 * up the account by uid, reports an analytics event, and routes suspicious-enter pushes to
 * showSuspiciousNotification and web-scenario pushes to showWebUrlNotification. On Android O and
 * later, both share one high-importance channel that is created on first use. Both post under the
 * package-name tag with an id taken from the payload timestamp, and cancelNotification reuses that
 * id to remove a suspicious-enter notification. Each notification's tap target is a one-shot
 * PendingIntent whose request code is derived from that same id.
 */
package com.yandex.passport.internal.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.R
import com.yandex.passport.api.Theme
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.PassportPackage
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.suspicious.SuspiciousEnterActivity
import com.yandex.passport.internal.util.ClassLoaderProvider

internal class PushNotifier(
    private val context: Context,
    private val accountsRetriever: ImmediateAccountProvider,
    private val eventReporter: AuthAnalyticsReporter2,
    private val flagRepository: FlagResolverChain,
    private val experimentsHolder: ExperimentsStorage,
    private val appLocaleInfo: AppLocaleInfo
) {
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * PendingIntents fire only once; from API 23 they are also immutable, the level where that
     * flag exists.
     */
    private val pendingIntentFlags: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        (PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
    } else {
        PendingIntent.FLAG_ONE_SHOT
    }

    /**
     * Clear suspicious enter notification by pushPayload content.
     */
    fun cancelNotification(pushPayload: SuspiciousEnterPush) {
        // Tag and id match those used when posting, so the notification for this payload's
        // timestamp second is removed.
        notificationManager.cancel(PassportPackage.packageName, getNotificationId(pushPayload))
    }

    fun getNotificationId(pushPayload: PushPayload): Int {
        // Whole seconds of the millisecond timestamp, e.g. 1700000000500 becomes 1700000000;
        // pushes within the same second share an id and replace each other.
        return (pushPayload.timestamp / 1000).toInt()
    }

    fun showSuspiciousNotification(timestamp: Long, pushPayload: SuspiciousEnterPush) {
        // Built before the direct-start check because both the direct launch and the
        // notification's content intent use it.
        val activityIntent = SuspiciousEnterActivity.createIntent(context, pushPayload)
        if (ClassLoaderProvider.canStartActivity(context)) {
            // Open the screen right away instead of posting a notification
            context.startActivity(activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        // Doubling leaves room for a second request code: id 500 gives 1000 for the content intent
        // and 1001 for the change-password action, so the two PendingIntents stay distinct.
        val notificationIdForActivity = getNotificationId(pushPayload) * 2
        val intent = PendingIntent.getActivity(
            context, notificationIdForActivity, activityIntent, pendingIntentFlags
        )

        // Same extras as the content intent but with its own action, so this PendingIntent differs
        // from the one above even apart from its request code.
        val changePasswordIntent = SuspiciousEnterActivity.createIntent(context, pushPayload).apply {
            action = "com.yandex.passport.internal.CHANGE_PASSWORD"
        }
        val changeIntent = PendingIntent.getActivity(
            context, notificationIdForActivity + 1,
            changePasswordIntent, pendingIntentFlags
        )

        val text = context.getString(R.string.passport_push_warn_push_text)
        val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Below O the channel id given here has no effect; from O it is replaced by setChannelId
        // below.
        val builder = NotificationCompat.Builder(context, context.packageName)
            .setSmallIcon(R.mipmap.passport_ic_suspicious_enter)
            .setContentTitle(context.getString(R.string.passport_push_warn_push_title))
            .setContentText(text)
            .setAutoCancel(true)
            .setSound(defaultUri)
            .setContentIntent(intent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(text))
            .setWhen(timestamp)
            .addAction(
                NotificationCompat.Action(
                    0, context.getString(R.string.passport_push_toast_change_button), changeIntent
                )
            )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "com.yandex.passport"
            // The channel is created only once; later calls find it and keep whatever settings it
            // already has.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val channelName = context.getString(R.string.passport_account_type_passport)
                val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                channel.description = channelName
                channel.enableLights(true)
                channel.lightColor = Color.RED
                notificationManager.createNotificationChannel(channel)
            }
            builder.setChannelId(channelId)
        }
        notificationManager.notify(PassportPackage.packageName, getNotificationId(pushPayload), builder.build())
    }

    /**
     * Builds a notification whose tap opens DomikActivity on the payload's web URL for the given
     * account; unlike the suspicious-enter path it has no action button and never starts the
     * activity directly.
     */
    fun showWebUrlNotification(masterAccount: MasterAccount, pushPayload: WebScenarioPush) {
        // Experiments are captured with the light theme and passed into the intent for the
        // launched screen.
        val frozenExperiments: FrozenExperiments = FrozenExperiments.createFrozenExperiments(
            flagRepository,
            experimentsHolder,
            appLocaleInfo,
            context,
            Theme.LIGHT
        )

        val activityIntent = DomikActivity.createWebUrlPushIntent(
            context,
            Uri.parse(pushPayload.webviewUrl),
            masterAccount,
            frozenExperiments,
            pushPayload.requireWebAuth == true
        )
        // Doubled like the suspicious-enter request code, though only the even code is used here.
        val notificationIdForActivity = getNotificationId(pushPayload) * 2
        val intent = PendingIntent.getActivity(
            context, notificationIdForActivity, activityIntent, pendingIntentFlags
        )

        val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(context, context.packageName)
            .setSmallIcon(R.mipmap.passport_ic_suspicious_enter)
            .setContentTitle(pushPayload.title)
            .setContentText(pushPayload.body)
            .setAutoCancel(true)
            .setSound(defaultUri)
            .setContentIntent(intent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setStyle(NotificationCompat.BigTextStyle().bigText(pushPayload.body))
            .setWhen(pushPayload.timestamp)

        // Same one-time channel setup as in showSuspiciousNotification; both notifications share
        // this channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "com.yandex.passport"
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val channelName = context.getString(R.string.passport_account_type_passport)
                val channel =
                    NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                channel.description = channelName
                channel.enableLights(true)
                channel.lightColor = Color.RED
                notificationManager.createNotificationChannel(channel)
            }
            builder.setChannelId(channelId)
        }
        notificationManager.notify(
            PassportPackage.packageName,
            getNotificationId(pushPayload),
            builder.build()
        )
    }

    fun handlePushPayload(pushPayload: PushPayload) {
        // Account lookup runs first; a push for a uid with no local account is dropped without any
        // notification.
        val masterAccount = accountsRetriever.getAccounts().findByUid(pushPayload.uid)
        if (masterAccount == null) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.ERROR, null, "Account with uid ${pushPayload.uid} not found")
            }
            // Only web-scenario pushes report the missing account to analytics; suspicious-enter
            // pushes are only logged.
            if (pushPayload is WebScenarioPush) {
                eventReporter.reportWebScenarioPushAccountNotFound()
            }
            return
        }
        // Each branch reports its analytics event before the notification is shown.
        when (pushPayload) {
            is SuspiciousEnterPush -> {
                eventReporter.reportSuspiciousPushShown(pushPayload)
                showSuspiciousNotification(pushPayload.timestamp, pushPayload)
            }
            is WebScenarioPush -> {
                eventReporter.reportPushArray(pushPayload)
                showWebUrlNotification(masterAccount, pushPayload)
            }
        }
    }
}
