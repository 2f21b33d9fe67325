package com.yandex.passport.internal.push

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.requester.MethodDispatcher
import com.yandex.passport.internal.provider.InternalProvider
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.suspicious.SuspiciousEnterActivity
import example.passport.PassportBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ContentProviderCaller

/** P13: a sign-in push the host forwards becomes the notification of its account (the app in the background). */
@RunWith(RobolectricTestRunner::class)
class SuspiciousPushTest {
    @get:Rule
    val backend = PassportBackendRule()

    private fun push(uid: Long) = Bundle().apply {
        putString("uid", uid.toString())
        putString("timestamp", "1765900000000")
        putString("event", "suspicious_enter")
        putString("push_id", "p-1")
        putString("browser_name", "Firefox")
        putString("location", "Lisbon")
    }

    @Test
    fun aSuspiciousLoginPushIsShownForItsAccount() {
        val uid = backend.server.addAccount("vera", "pass-11", "Vera")
        val app = RuntimeEnvironment.getApplication()
        PassportApiFactory.create(app).authorizeByUserCredentials(UserCredentials(Environment.PRODUCTION, "vera", "pass-11", null))
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(emptyList())
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val dispatcher = MethodDispatcher(
            ContentProviderCaller(app.contentResolver, Uri.parse("content://" + InternalProvider.authority(app)))
        )

        dispatcher.dispatchBlocking(ApiMethod2.OnPushMessageReceivedMethod("sender", push(uid + 1))).getOrThrow()
        assertTrue(notifications.allNotifications.isEmpty())

        dispatcher.dispatchBlocking(ApiMethod2.OnPushMessageReceivedMethod("sender", push(uid))).getOrThrow()
        val notification = notifications.allNotifications.single()
        assertEquals(1, notification.actions.size)
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SuspiciousEnterActivity::class.java.name, opened.component?.className)
        val actionIntent = shadowOf(notification.actions[0].actionIntent).savedIntent
        assertEquals(SuspiciousEnterActivity.ACTION_CHANGE_PASSWORD, actionIntent.action)
    }

    @Test
    fun aWebScenarioPushOpensItsPageInTheWizard() {
        val uid = backend.server.addAccount("lev", "pass-12", "Lev")
        val app = RuntimeEnvironment.getApplication()
        PassportApiFactory.create(app).authorizeByUserCredentials(UserCredentials(Environment.PRODUCTION, "lev", "pass-12", null))
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(emptyList())
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val dispatcher = MethodDispatcher(
            ContentProviderCaller(app.contentResolver, Uri.parse("content://" + InternalProvider.authority(app)))
        )
        val data = Bundle().apply {
            putString("uid", uid.toString())
            putString("timestamp", "1765900000000")
            putString("passp_am_proto", "1.0")
            putString("title", "Confirm the sign-in")
            putString("body", "Open to confirm")
            putString("webview_url", "https://passport.example/am/push/qrsecure")
        }

        dispatcher.dispatchBlocking(ApiMethod2.OnPushMessageReceivedMethod("sender", data)).getOrThrow()

        val notification = notifications.allNotifications.single()
        assertEquals("Confirm the sign-in", shadowOf(notification).contentTitle)
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(DomikActivity::class.java.name, opened.component?.className)
    }
}
