package com.yandex.messaging.activity.calls

import android.Manifest
import android.app.KeyguardManager
import android.view.View
import android.widget.TextView
import com.yandex.messaging.R
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.internal.entities.message.calls.CallParams
import com.yandex.messaging.internal.entities.message.calls.CallType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.Call
import unnamed.CallAction
import unnamed.CallBundleFactory
import unnamed.IntentFactory
import unnamed.Intention
import unnamed.ChatRequests
import app.host.DartSide
import unnamed.idleUntil
import unnamed.LaunchSource
import unnamed.MessengerComponents
import unnamed.MessengerPlugin
import unnamed.ChatWithBob
import unnamed.SignedInMessenger

/**
 * C1: the call screen, opened by the call confirmation, dials the chat's other user, shows the call
 * once it is answered, its mute and audio output buttons follow the call, and its end button hangs up (the other side hears the end) and closes it; the
 * screen of a ringing call closes when the caller hangs up first.
 */
@RunWith(RobolectricTestRunner::class)
class MessengerCallActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT)
        // The call screen shows over the lock screen (and asks to dismiss it).
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    @After
    fun tearDown() {
        messenger.activities.end()
        DartSide(messenger.activities).call(MessengerPlugin.CHANNEL, "takeHostCalls", null)
    }

    @Test
    fun theCallScreenShowsTheAnsweredCallAndItsEndButtonHangsUp() {
        val chat = ChatWithBob(messenger)
        val bob = chat.bob

        // The chat's call action: the confirmation opens the call screen, which dials Bob.
        MessengerComponents.appComponent(app).messagingActionLauncher().launch(app,
            MessagingAction.CallConfirm(ChatRequests.forUser(bob.guid), CallParams(CallType.AUDIO)), LaunchSource("chat"), false, false)
        val confirm = messenger.activities.build(MessengerCallConfirmActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil { confirm.isFinishing }
        val screen = messenger.activities.build(MessengerCallActivity::class.java, shadowOf(confirm).nextStartedActivity).setup().get()
        idleUntil { chats.callingMessagesTo(bob.guid).isNotEmpty() }
        val offer = chats.callingMessagesTo(bob.guid).single().message
        assertEquals(mapOf("CallType" to "AUDIO"), offer["IncomingCall"])
        val callGuid = offer["CallGuid"] as String

        // Bob answers: the screen shows the call with the chat's name.
        chat.bobSends(callGuid, 1, "NotifyRinging")
        chat.bobSends(callGuid, 2, "AcceptCall")
        idleUntil { chat.call()?.callStatus == Call.CallStatus.CONNECTED }
        val root = screen.window.decorView
        // The call information (in the slot calls_info) is shown once the call is on, with the chat's name.
        idleUntil { root.findViewById<View>(R.id.calls_info)?.visibility == View.VISIBLE }
        idleUntil { root.findViewById<TextView>(R.id.calls_info_title)?.text?.toString() == "Bob" }

        // Its mute button mutes the call and gives way to the unmute button; the earpiece button plays it aloud.
        root.findViewById<View>(R.id.calls_mute_microphone)!!.performClick()
        idleUntil { root.findViewById<View>(R.id.calls_unmute_microphone)!!.visibility == View.VISIBLE }
        assertTrue(chat.onLogic { chat.calls(it).call!!.audioController.state.muted })
        root.findViewById<View>(R.id.calls_earpiece)!!.performClick()
        idleUntil { root.findViewById<View>(R.id.calls_speaker)!!.visibility == View.VISIBLE }

        // The end button: Bob hears the end of the call and the screen closes.
        root.findViewById<View>(R.id.calls_end_and_close)!!.performClick()
        assertTrue(screen.isFinishing)
        idleUntil { chats.callingMessagesTo(bob.guid).any { "EndCall" in it.message } }
        idleUntil { chat.call() == null }
    }

    @Test
    fun theCallScreenOfARingingCallClosesWhenTheCallerHangsUp() {
        val chat = ChatWithBob(messenger)
        chat.bobSends("call-1", 1, "IncomingCall", mapOf("CallType" to "VIDEO"))
        idleUntil { chat.call()?.callStatus == Call.CallStatus.RINGING }

        // The screen of the current call (as the ringing notification opens it) offers to answer.
        val screen = messenger.activities.build(MessengerCallActivity::class.java, IntentFactory.create(app, MessengerCallActivity::class.java,
            CallBundleFactory.createCallBundle(Intention.OpenCurrentCall, ChatRequests.existing(chat.chatId), CallAction.NONE))).setup().get()
        idleUntil { screen.window.decorView.findViewById<View>(R.id.calls_accept)?.isShown == true }

        // Bob hangs up before the answer: the call ends and the screen closes.
        chat.bobSends("call-1", 2, "EndCall")
        idleUntil { screen.isFinishing }
        assertEquals(null, chat.call())
    }
}
