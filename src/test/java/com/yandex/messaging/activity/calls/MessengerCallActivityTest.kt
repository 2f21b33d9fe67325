package com.yandex.messaging.activity.calls

import android.Manifest
import android.app.KeyguardManager
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.yandex.messaging.R
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.internal.entities.message.calls.CallParams
import com.yandex.messaging.internal.entities.message.calls.CallType
import java.util.concurrent.FutureTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import chatbackend.ChatBackend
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
import unnamed.Profile
import unnamed.SignedInMessenger
import unnamed.UserComponent

/**
 * C1: the call screen, opened by the call confirmation, dials the chat's other user, shows the call
 * once it is answered, and its end button hangs up (the other side hears the end) and closes it; the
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
        DartSide().call(MessengerPlugin.CHANNEL, "takeHostCalls", null)
    }

    private fun <T> onLogic(profile: Profile, block: (UserComponent) -> T): T {
        val task = FutureTask { block(profile.userComponentHolder.userComponent!!) }
        Handler(profile.appDispatchers.logicLooper).post(task)
        idleUntil { task.isDone }
        return task.get()
    }

    /** Anna signs in from the program's start; Bob has written to her: her profile, Bob and their chat. */
    private fun bobHasWritten(): Triple<Profile, ChatBackend.User, String> {
        val uid = messenger.addAnna()
        val profile = messenger.signIn(uid)
        val anna = chats.userOfAccount(uid)!!
        val bob = chats.registerUser("Bob")
        val chatId = chats.call("create_private_chat", bob, mapOf<String, Any>("user_guid" to anna.guid))["chat_id"] as String
        chats.call("post_message", bob, mapOf<String, Any>("chat_id" to chatId, "text" to "Hello Anna"))
        idleUntil { onLogic(profile) { it.chatRepository.findChatComponentById(chatId) } != null }
        return Triple(profile, bob, chatId)
    }

    @Test
    fun theCallScreenShowsTheAnsweredCallAndItsEndButtonHangsUp() {
        val (profile, bob, chatId) = bobHasWritten()

        // The chat's call action: the confirmation opens the call screen, which dials Bob.
        MessengerComponents.appComponent(app).messagingActionLauncher().launch(app,
            MessagingAction.CallConfirm(ChatRequests.forUser(bob.guid), CallParams(CallType.AUDIO)), LaunchSource("chat"), false, false)
        val confirm = Robolectric.buildActivity(MessengerCallConfirmActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil { confirm.isFinishing }
        val screen = Robolectric.buildActivity(MessengerCallActivity::class.java, shadowOf(confirm).nextStartedActivity).setup().get()
        idleUntil { chats.callingMessagesTo(bob.guid).isNotEmpty() }
        val offer = chats.callingMessagesTo(bob.guid).single().message
        assertEquals(mapOf("CallType" to "AUDIO"), offer["IncomingCall"])
        val callGuid = offer["CallGuid"] as String

        // Bob answers: the screen shows the call with the chat's name.
        fun bobSends(sequenceNumber: Int, signal: String) {
            val message = mapOf("DeviceId" to "bob-phone", "ChatId" to chatId, "CallGuid" to callGuid, "SequenceNumber" to sequenceNumber, signal to emptyMap<String, Any>())
            chats.call("client_message", bob, mapOf<String, Any>("CallingMessage" to message))
        }
        bobSends(1, "NotifyRinging")
        bobSends(2, "AcceptCall")
        idleUntil { onLogic(profile) { it.chatRepository.findChatComponentById(chatId)!!.callsController().call?.callStatus } == Call.CallStatus.CONNECTED }
        val root = screen.window.decorView
        // The call information (in the slot calls_info) is shown once the call is on, with the chat's name.
        idleUntil { root.findViewById<View>(R.id.calls_info)?.visibility == View.VISIBLE }
        idleUntil { root.findViewById<TextView>(R.id.calls_info_title)?.text?.toString() == "Bob" }

        // The end button: Bob hears the end of the call and the screen closes.
        root.findViewById<View>(R.id.calls_end_and_close)!!.performClick()
        assertTrue(screen.isFinishing)
        idleUntil { chats.callingMessagesTo(bob.guid).any { "EndCall" in it.message } }
        idleUntil { onLogic(profile) { it.chatRepository.findChatComponentById(chatId)!!.callsController().call } == null }
    }

    @Test
    fun theCallScreenOfARingingCallClosesWhenTheCallerHangsUp() {
        val (profile, bob, chatId) = bobHasWritten()
        fun bobSends(sequenceNumber: Int, signal: String, body: Map<String, Any> = emptyMap()) {
            val message = mapOf("DeviceId" to "bob-phone", "ChatId" to chatId, "CallGuid" to "call-1", "SequenceNumber" to sequenceNumber, signal to body)
            chats.call("client_message", bob, mapOf<String, Any>("CallingMessage" to message))
        }
        bobSends(1, "IncomingCall", mapOf("CallType" to "VIDEO"))
        idleUntil { onLogic(profile) { it.chatRepository.findChatComponentById(chatId)!!.callsController().call?.callStatus } == Call.CallStatus.RINGING }

        // The screen of the current call (as the ringing notification opens it) offers to answer.
        val screen = Robolectric.buildActivity(MessengerCallActivity::class.java, IntentFactory.create(app, MessengerCallActivity::class.java,
            CallBundleFactory.createCallBundle(Intention.OpenCurrentCall, ChatRequests.existing(chatId), CallAction.NONE))).setup().get()
        idleUntil { screen.window.decorView.findViewById<View>(R.id.calls_accept)?.isShown == true }

        // Bob hangs up before the answer: the call ends and the screen closes.
        bobSends(2, "EndCall")
        idleUntil { screen.isFinishing }
        assertEquals(null, onLogic(profile) { it.chatRepository.findChatComponentById(chatId)!!.callsController().call })
    }
}
