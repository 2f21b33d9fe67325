/*
 * Drives the call flow end to end under Robolectric. A signed-in messenger rule with a simulated
 * peer exchanges call signals, and the call starts MessengerCallService. Each test builds that
 * service from the start intent Robolectric recorded, then acts through the notification the
 * service posts in the foreground. Waits use idleUntil on the signals the peer received and on the
 * call's status, not on fixed delays. The services list collects every controller built by
 * startedService so that tearDown can destroy them before the test's activities end.
 */
package com.yandex.messaging.calls

import android.Manifest
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import com.yandex.messaging.R
import com.yandex.messaging.internal.entities.message.calls.CallParams
import com.yandex.messaging.internal.entities.message.calls.CallType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import app.host.DartSide
import unnamed.Call
import unnamed.idleFor
import unnamed.idleUntil
import unnamed.MessengerPlugin
import unnamed.ChatWithBob
import unnamed.SignedInMessenger

/**
 * C2: a call of the user starts the call service, which shows the call's ongoing notification; the
 * notification's end action hangs up (the other side hears the end); a ringing call whose notification
 * can't be shown is declined.
 */
@RunWith(RobolectricTestRunner::class)
class MessengerCallServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    @Before
    fun setUp() {
        // Granted before every test; the ringing-screen tests grant camera, phone-state and
        // Bluetooth permissions themselves.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
    }

    /** The services the test started, destroyed when it ends. */
    private val services = mutableListOf<ServiceController<MessengerCallService>>()

    @After
    fun tearDown() {
        // Each controller built by startedService is destroyed here, so a service left running by
        // a failing test does not carry into the next one.
        services.forEach { it.destroy() }
        messenger.activities.end()
        DartSide(messenger.activities).call(MessengerPlugin.CHANNEL, "takeHostCalls", null)
    }

    /** The call service as the call started it, created and started. */
    private fun startedService(): ServiceController<MessengerCallService> {
        // Takes the next start intent Robolectric recorded and checks that it targets
        // MessengerCallService, so a start of any other component fails here instead of building
        // the wrong service.
        val start = shadowOf(app).nextStartedService
        assertEquals(MessengerCallService::class.java.name, start.component!!.className)
        // The recorded intent becomes the service's own intent, then onCreate and onStartCommand
        // run with flags 0 and start id 1; the notification taps in the tests later arrive as
        // start id 2.
        return Robolectric.buildService(MessengerCallService::class.java, start).also { services += it }.create().startCommand(0, 1)
    }

    private fun ServiceController<MessengerCallService>.notificationWith(action: String): Notification {
        // Polls until the last foreground notification carries an action with that title, since
        // the notification is posted and updated after the call changes state; for example, Answer
        // and Decline while ringing, End call once connected.
        idleUntil { shadowOf(get()).lastForegroundNotification?.actions?.any { it.title == action } == true }
        return shadowOf(get()).lastForegroundNotification
    }

    /**
     * single throws unless exactly one action has that title; the pending intent's saved intent is
     * what a tap would deliver to the service or activity.
     */
    private fun Notification.intentOf(action: String): Intent = shadowOf(actions.single { it.title == action }.actionIntent).savedIntent

    @Test
    fun aCallInProgressShowsTheOngoingNotificationCountingItsTimeWhoseEndActionHangsUp() {
        val signed = ChatWithBob(messenger)
        // Anna calls Bob; the call starts the call service, and Bob answers.
        signed.onLogic { signed.calls(it).startOutgoingCall(CallParams(CallType.AUDIO)) }
        idleUntil { signed.signalsToBob().isNotEmpty() }
        // The call guid comes from the single calling message the backend holds for the peer, so
        // the peer's replies below refer to the same call.
        val callGuid = chats.callingMessagesTo(signed.bob.guid).single().message["CallGuid"] as String
        val service = startedService()
        signed.bobSends(callGuid, 1, "NotifyRinging")
        signed.bobSends(callGuid, 2, "AcceptCall")
        idleUntil { signed.call()?.callStatus == Call.CallStatus.CONNECTED }

        // The ongoing notification of the call, in the foreground, with its end action.
        val notification = service.notificationWith("End call")
        assertEquals(Notification.CATEGORY_CALL, notification.category)
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // Updated for the connected call, it shows the time since then.
        repeat(25) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        // Read by its id from NotificationManager, not from the service's last foreground
        // notification.
        val connected = shadowOf(app.getSystemService(NotificationManager::class.java)!!).getNotification(1546327101)
        assertTrue(connected.extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER))

        // The End call intent reaches the same running service as a second start command, as a tap
        // on the action would.
        service.withIntent(notification.intentOf("End call")).startCommand(0, 2)
        // The peer has heard exactly the invitation and then the end, in that order.
        idleUntil { signed.signalsToBob() == listOf("IncomingCall", "EndCall") }
        idleUntil { signed.call() == null }
    }

    @Test
    fun anIncomingCallRingsInItsNotificationWhoseAnswerOpensTheCallScreenWhichAnswers() {
        val signed = ChatWithBob(messenger)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        signed.bobSends("call-1", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        idleUntil { signed.call()?.callStatus == Call.CallStatus.RINGING }
        val ringing = startedService().notificationWith("Answer")
        assertEquals(Notification.CATEGORY_CALL, ringing.category)
        // A ringing call's notification carries a full-screen intent in addition to its actions.
        assertNotNull(ringing.fullScreenIntent)

        // Answer opens the call screen for the ringing call, which takes it.
        val answer = ringing.intentOf("Answer")
        assertEquals("com.yandex.messaging.activity.calls.MessengerCallActivity", answer.component!!.className)
        // The activity is built from the Answer intent itself, so it gets exactly the extras the
        // notification would pass.
        messenger.activities.build(Class.forName(answer.component!!.className) as Class<out android.app.Activity>, answer).setup()
        idleUntil { signed.signalsToBob() == listOf("NotifyRinging", "AcceptCall") }
        idleUntil { signed.call()?.callStatus == Call.CallStatus.CONNECTED }
    }

    @Test
    fun theRingingNotificationsFullScreenIntentOpensTheRingingCallScreenWhoseAcceptAnswers() {
        val signed = ChatWithBob(messenger)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        signed.bobSends("call-3", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        idleUntil { signed.call()?.callStatus == Call.CallStatus.RINGING }
        val fullScreen = shadowOf(startedService().notificationWith("Answer").fullScreenIntent).savedIntent

        // The screen shows the ringing call and waits for the user: no answer goes out by itself.
        val screen = messenger.activities.build(Class.forName(fullScreen.component!!.className) as Class<out android.app.Activity>, fullScreen).setup().get()
        // idleFor waits until the accept view exists and is shown, then hands it back for the
        // click below.
        val accept = idleFor { screen.window.decorView.findViewById<View>(R.id.calls_accept)?.takeIf { it.isShown } }
        // Only NotifyRinging so far: opening the ringing screen by itself sends no answer.
        assertEquals(listOf("NotifyRinging"), signed.signalsToBob())

        accept.performClick()
        idleUntil { signed.signalsToBob() == listOf("NotifyRinging", "AcceptCall") }
        idleUntil { signed.call()?.callStatus == Call.CallStatus.CONNECTED }
    }

    @Test
    fun theRingingNotificationsDeclineDeclinesTheCall() {
        val signed = ChatWithBob(messenger)
        signed.bobSends("call-2", 1, "IncomingCall", mapOf("CallType" to "VIDEO"))
        idleUntil { signed.call()?.callStatus == Call.CallStatus.RINGING }
        val service = startedService()
        val ringing = service.notificationWith("Decline")

        // Decline is delivered the same way as End call, as a second start command to the same
        // service.
        service.withIntent(ringing.intentOf("Decline")).startCommand(0, 2)
        idleUntil { signed.signalsToBob() == listOf("NotifyRinging", "DeclineCall") }
        idleUntil { signed.call() == null }
    }

    @Test
    fun aRingingCallWhoseScreenDoNotDisturbHidesIsDeclinedAndEndsHere() {
        val signed = ChatWithBob(messenger)
        // Do Not Disturb holds back full-screen notifications: the ringing call can't be shown.
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        // Policy access lets the test set a priority-only filter whose policy suppresses
        // full-screen intents, the Do Not Disturb state in which the ringing screen can't appear.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true)
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
        notifications.notificationPolicy = NotificationManager.Policy(0, 0, 0, NotificationManager.Policy.SUPPRESSED_EFFECT_FULL_SCREEN_INTENT)
        // Its result is dropped; the events checked at the end come from the second call to
        // takeHostCalls.
        DartSide(messenger.activities).call(MessengerPlugin.CHANNEL, "takeHostCalls", null)
        signed.bobSends("call-7", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        idleUntil { signed.call()?.callStatus == Call.CallStatus.RINGING }
        // Only started: no notification action is used, and the decline below comes from the
        // service on its own.
        startedService()

        idleUntil { signed.signalsToBob() == listOf("NotifyRinging", "DeclineCall") }
        idleUntil { signed.call() == null }
        // From the host calls taken, keeps the arguments whose event is RTC_CALL_ERROR and reads
        // the details of each one's params.
        @Suppress("UNCHECKED_CAST")
        val errors = (DartSide(messenger.activities).call(MessengerPlugin.CHANNEL, "takeHostCalls", null).value as List<Map<String, Any?>>)
            .map { it["arguments"] as Map<String, Any?> }.filter { it["event"] == "RTC_CALL_ERROR" }
            .map { (it["params"] as Map<String, Any?>)["details"] }
        // Exactly one error, naming the Do Not Disturb suppression as the reason for the decline.
        assertEquals(listOf("visual_effects_suppressed_in_dnd"), errors)
    }
}
