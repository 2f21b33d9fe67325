package unnamed

import android.content.Intent
import android.os.Handler
import app.host.DartSide
import chatbackend.ChatBackend
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.calls.MessengerCallConfirmActivity
import com.yandex.messaging.activity.calls.MessengerCallFeedbackActivity
import com.yandex.messaging.ui.calls.feedback.RatingView
import com.yandex.messaging.internal.entities.message.calls.CallParams
import com.yandex.messaging.internal.entities.message.calls.CallType
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * C3: a chat's calls go through the chat backend: an outgoing call (confirmed on the call
 * confirmation, C1) offers the call to the other user, connects once answered and ends on hang-up;
 * a call the other user offers rings here and is answered or declined.
 */
@RunWith(RobolectricTestRunner::class)
class CallsControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    @After
    fun tearDown() {
        // The calls' reports went to the host; the host takes them, so the next test starts with none.
        DartSide().call(MessengerPlugin.CHANNEL, "takeHostCalls", null)
    }

    private class Signed(val profile: Profile, val anna: ChatBackend.User, val bob: ChatBackend.User, val chatId: String)

    /** Anna signs in from the program's start; Bob has written to her, so she has their chat. */
    private fun signIn(): Signed {
        val uid = messenger.addAnna()
        val profile = messenger.signIn(uid)
        val anna = chats.userOfAccount(uid)!!
        val bob = chats.registerUser("Bob")
        val chatId = chats.call("create_private_chat", bob, mapOf<String, Any>("user_guid" to anna.guid))["chat_id"] as String
        chats.call("post_message", bob, mapOf<String, Any>("chat_id" to chatId, "text" to "Hello Anna"))
        val signed = Signed(profile, anna, bob, chatId)
        idleUntil { onLogic(signed) { it.chatRepository.findChatComponentById(chatId) } != null }
        return signed
    }

    /** Runs on the profile's logic looper, where the calls live. */
    private fun <T> onLogic(signed: Signed, block: (UserComponent) -> T): T {
        val task = FutureTask { block(signed.profile.userComponentHolder.userComponent!!) }
        Handler(signed.profile.appDispatchers.logicLooper).post(task)
        idleUntil { task.isDone }
        return task.get()
    }

    /** The calls of the chat with Bob (on the logic looper). */
    private fun calls(component: UserComponent, signed: Signed): CallsController =
        component.chatRepository.findChatComponentById(signed.chatId)!!.callsController()

    private fun call(signed: Signed): Call? = onLogic(signed) { calls(it, signed).call }

    /** Bob's device sends a signal of the call to the chat. */
    private fun bobSends(signed: Signed, callGuid: String, sequenceNumber: Int, signal: String, body: Map<String, Any> = emptyMap()) {
        val message = mapOf("DeviceId" to "bob-phone", "ChatId" to signed.chatId, "CallGuid" to callGuid,
            "SequenceNumber" to sequenceNumber, signal to body)
        assertEquals(0, (chats.call("client_message", signed.bob, mapOf<String, Any>("CallingMessage" to message))["Status"] as Number).toInt())
    }

    /** The signals of Anna's device that reached Bob, in order. */
    private fun signalsToBob(signed: Signed): List<String> =
        chats.callingMessagesTo(signed.bob.guid).map { relayed ->
            relayed.message.keys.first { it !in setOf("DeviceId", "ChatId", "CallGuid", "SequenceNumber", "TargetDeviceId") }
        }

    @Test
    fun aConfirmedVideoCallReachesTheOtherUserConnectsOnAnswerAndEndsOnHangUp() {
        val signed = signIn()
        MessengerComponents.appComponent(app).messagingActionLauncher().launch(app,
            MessagingAction.CallConfirm(ChatRequests.forUser(signed.bob.guid), CallParams(CallType.VIDEO)),
            LaunchSource("chat"), false, false)
        val confirm = Robolectric.buildActivity(MessengerCallConfirmActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil { confirm.isFinishing }
        val callScreen: Intent = shadowOf(confirm).nextStartedActivity
        assertEquals(signed.bob.guid, callScreen.getStringExtra("Chat.USER_ID"))

        // What the call screen does with its intent: the chat's calls start the call.
        val video = callScreen.getBooleanExtra("Call.VIDEO", false)
        onLogic(signed) {
            it.chatRepository.findChatComponent(ChatRequests.forUser(callScreen.getStringExtra("Chat.USER_ID")!!))!!
                .callsController().startOutgoingCall2(CallParams(if (video) CallType.VIDEO else CallType.AUDIO))
        }
        idleUntil { signalsToBob(signed).isNotEmpty() }
        val offer = chats.callingMessagesTo(signed.bob.guid).single().message
        assertEquals(mapOf("CallType" to "VIDEO"), offer["IncomingCall"])
        val callGuid = offer["CallGuid"] as String
        assertEquals(Call.CallStatus.DIALING, call(signed)!!.callStatus)

        bobSends(signed, callGuid, 1, "NotifyRinging")
        idleUntil { call(signed)?.callStatus == Call.CallStatus.RINGING }
        bobSends(signed, callGuid, 2, "AcceptCall")
        idleUntil { call(signed)?.callStatus == Call.CallStatus.CONNECTED }

        onLogic(signed) { calls(it, signed).stopCall(true) }
        idleUntil { signalsToBob(signed) == listOf("IncomingCall", "EndCall") }
        idleUntil { call(signed) == null }
    }

    @Test
    fun aCallTheOtherUserOffersRingsAndIsAnswered() {
        val signed = signIn()
        bobSends(signed, "call-1", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        idleUntil { call(signed)?.callStatus == Call.CallStatus.RINGING }
        assertEquals(Call.CallDirection.INCOMING, call(signed)!!.details.direction)
        assertEquals("call-1", call(signed)!!.details.guid)
        idleUntil { signalsToBob(signed) == listOf("NotifyRinging") }

        onLogic(signed) { calls(it, signed).answerCall() }
        idleUntil { signalsToBob(signed) == listOf("NotifyRinging", "AcceptCall") }
        idleUntil { call(signed)?.callStatus == Call.CallStatus.CONNECTED }

        // Bob hangs up: the call ends here too.
        bobSends(signed, "call-1", 2, "EndCall")
        idleUntil { call(signed) == null }
    }

    @Test
    fun theRatingOfAnEndedCallReachesTheBackend() {
        val signed = signIn()
        bobSends(signed, "call-5", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        idleUntil { call(signed)?.callStatus == Call.CallStatus.RINGING }
        onLogic(signed) { calls(it, signed).answerCall() }
        idleUntil { call(signed)?.callStatus == Call.CallStatus.CONNECTED }
        bobSends(signed, "call-5", 2, "EndCall")
        idleUntil { call(signed) == null }

        // The call screen opens the rating with the call's bundle (C3): four stars of five.
        val bundle = CallBundleFactory.createCallBundle(Intention.CallActivity, ChatRequests.existing(signed.chatId), "call-5", false)
        val rating = Robolectric.buildActivity(MessengerCallFeedbackActivity::class.java,
            MessengerCallFeedbackActivity.createIntent(app, bundle)).setup().get()
        idleUntil { rating.binding.root.findStars() != null }
        rating.binding.root.findStars()!!.getChildAt(3).performClick()
        assertTrue(rating.isFinishing)
        idleUntil { chats.feedbacks().any { it.contains("call_feedback") } }
        val sent = chats.feedbacks().single()
        assertTrue(sent, sent.startsWith(signed.anna.guid + " call_feedback ") && sent.contains("callGuid=call-5,") && sent.contains("score=4.0,"))
    }

    private fun android.view.View.findStars(): RatingView? = when (this) {
        is RatingView -> this
        is android.view.ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).findStars() }.firstOrNull()
        else -> null
    }

    @Test
    fun aCallTheOtherUserOffersIsDeclined() {
        val signed = signIn()
        bobSends(signed, "call-2", 1, "IncomingCall", mapOf("CallType" to "VIDEO"))
        idleUntil { call(signed)?.callStatus == Call.CallStatus.RINGING }

        onLogic(signed) { calls(it, signed).terminate() }
        idleUntil { signalsToBob(signed) == listOf("NotifyRinging", "DeclineCall") }
        idleUntil { call(signed) == null }
        assertNull(onLogic(signed) { calls(it, signed).call })
    }

    @Test
    fun aCallTheOtherUserOffersThatNobodyAnswersInAMinuteIsMissed() {
        val signed = signIn()
        DartSide().call(MessengerPlugin.CHANNEL, "takeHostCalls", null)
        bobSends(signed, "call-6", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        idleUntil { call(signed)?.callStatus == Call.CallStatus.RINGING }

        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS)
        assertEquals(Call.CallStatus.RINGING, call(signed)!!.callStatus)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        idleUntil { call(signed) == null }
        @Suppress("UNCHECKED_CAST")
        val states = (DartSide().call(MessengerPlugin.CHANNEL, "takeHostCalls", null).value as List<Map<String, Any?>>)
            .map { it["arguments"] as Map<String, Any?> }
            .filter { it["event"] == "RTC_CHANGE_CALLEE_CALL_STATE" }
            .map { (it["params"] as Map<String, Any?>)["state"] }
        assertEquals(listOf("ringing", "missed"), states)
    }

    @Test
    fun aSecondCallOfferedWhileOneRingsIsDeclinedAsBusyAndARepeatedOfferIsIgnored() {
        val signed = signIn()
        bobSends(signed, "call-3", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        idleUntil { signalsToBob(signed) == listOf("NotifyRinging") }

        // The same call offered again (a late push) changes nothing; another call is refused as busy.
        bobSends(signed, "call-3", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        bobSends(signed, "call-4", 1, "IncomingCall", mapOf("CallType" to "VIDEO"))
        idleUntil { signalsToBob(signed) == listOf("NotifyRinging", "DeclineCall") }
        assertEquals("call-4", chats.callingMessagesTo(signed.bob.guid)[1].message["CallGuid"])
        assertEquals("call-3", call(signed)!!.details.guid)
        assertEquals(Call.CallStatus.RINGING, call(signed)!!.callStatus)
    }
}
