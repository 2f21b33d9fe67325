/*
 * Signs an account in on the backend rule, makes the app look backgrounded, and hands push data to
 * the sign-in API through the internal content provider. A push for another uid must post nothing.
 * A suspicious-login push for the signed-in uid must post one notification that opens
 * SuspiciousEnterActivity with one change-password action, and running that action must end in
 * WebViewActivity. A web-scenario push instead opens DomikActivity under its own title.
 */
package com.yandex.passport.internal.push

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.requester.MethodDispatcher
import com.yandex.passport.internal.provider.InternalProvider
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.suspicious.SuspiciousEnterActivity
import com.yandex.passport.internal.ui.webview.WebViewActivity
import example.passport.PassportBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNotificationManager
import unnamed.ContentProviderCaller
import unnamed.idleUntil
import unnamed.BuiltActivities

/** P13: a sign-in push the host forwards becomes the notification of its account (the app in the background). */
@RunWith(RobolectricTestRunner::class)
class SuspiciousPushTest {
    /**
     * Order 0 makes this the outer rule: it is set up first and torn down last.
     */
    @get:Rule(order = 0)
    val backend = PassportBackendRule()
    /** The screens the test opens: ended before the backend stand-in stops. */
    @get:Rule(order = 1)
    val activities = BuiltActivities()

    /** The notifications shown, the app in the background (no process of its own running). */
    private fun notificationsInTheBackground(): ShadowNotificationManager {
        val app = RuntimeEnvironment.getApplication()
        // The shadow ActivityManager is given an empty process list. The notification manager's
        // shadow is then returned so the test can read what was posted.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(emptyList())
        return shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    }

    /** Hands a push's data to the sign-in API, as the host forwards it. */
    private fun receive(data: Bundle) {
        val app = RuntimeEnvironment.getApplication()
        // The authority comes from the app itself, so the call goes through the same provider a
        // host reaches. getOrThrow turns a failed dispatch into a test failure.
        MethodDispatcher(ContentProviderCaller(app.contentResolver, Uri.parse("content://" + InternalProvider.authority(app))))
            .dispatchBlocking(ApiMethod2.OnPushMessageReceivedMethod("sender", data)).getOrThrow()
    }

    /**
     * The fields of a suspicious-login push, with the event field naming its kind. Only the uid
     * varies between calls.
     */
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
        val uid = backend.signIn("vera", "pass-11", "Vera").value
        val notifications = notificationsInTheBackground()

        // uid + 1 belongs to no signed-in account, so no notification may appear.
        receive(push(uid + 1))
        assertTrue(notifications.allNotifications.isEmpty())

        receive(push(uid))
        // single fails unless exactly one notification was posted for the matching uid.
        val notification = notifications.allNotifications.single()
        assertEquals(1, notification.actions.size)
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SuspiciousEnterActivity::class.java.name, opened.component?.className)
        val actionIntent = shadowOf(notification.actions[0].actionIntent).savedIntent
        assertEquals(SuspiciousEnterActivity.ACTION_CHANGE_PASSWORD, actionIntent.action)

        // The action opens the account's change-password page (the account is looked up off the main thread).
        val screen = activities.build(SuspiciousEnterActivity::class.java, actionIntent).setup().get()
        // The account lookup runs off the main thread, so the test idles until the screen finishes
        // instead of checking right after setup.
        idleUntil { screen.isFinishing }
        val app = RuntimeEnvironment.getApplication()
        // The next started activity is the page the screen launched for the change-password
        // action.
        assertEquals(WebViewActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aWebScenarioPushOpensItsPageInTheWizard() {
        val uid = backend.signIn("lev", "pass-12", "Lev").value
        val notifications = notificationsInTheBackground()
        // A web-scenario push has no event field. It carries a protocol version, a title, a body
        // and a webview url instead.
        val data = Bundle().apply {
            putString("uid", uid.toString())
            putString("timestamp", "1765900000000")
            putString("passp_am_proto", "1.0")
            putString("title", "Confirm the sign-in")
            putString("body", "Open to confirm")
            putString("webview_url", "https://passport.example/am/push/qrsecure")
        }

        receive(data)

        val notification = notifications.allNotifications.single()
        assertEquals("Confirm the sign-in", shadowOf(notification).contentTitle)
        val opened = shadowOf(notification.contentIntent).savedIntent
        // Unlike the suspicious-login push, this one opens the sign-in wizard activity.
        assertEquals(DomikActivity::class.java.name, opened.component?.className)
    }
}
