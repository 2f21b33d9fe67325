/*
 * Runs chat calls end to end on the signed-in messenger from the rule. Each test builds a chat
 * with the other user, injects that user's numbered calling signals through the fixture, and polls
 * with idleUntil for the signals sent back and the call's status. Outgoing calls start from the
 * confirmation activity's intent; incoming ones from an injected IncomingCall. Logic-side calls
 * such as answering or hanging up run inside onLogic. Call reports go to the host, and tearDown
 * drains them through the Dart channel; timeouts are driven by idling the main looper.
 */
package unnamed

import android.content.Intent
import app.host.DartSide
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.calls.MessengerCallConfirmActivity
import com.yandex.messaging.activity.calls.MessengerCallFeedbackActivity
import com.yandex.messaging.ui.calls.feedback.RatingView
import com.yandex.messaging.internal.entities.message.calls.CallParams
import com.yandex.messaging.internal.entities.message.calls.CallType
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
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
        DartSide(messenger.activities).call(MessengerPlugin.CHANNEL, "takeHostCalls", null)
    }

    @Test
    fun aConfirmedVideoCallReachesTheOtherUserConnectsOnAnswerAndEndsOnHangUp() {
        val signed = ChatWithBob(messenger)
        MessengerComponents.appComponent(app).messagingActionLauncher().launch(app,
            MessagingAction.CallConfirm(ChatRequests.forUser(signed.bob.guid), CallParams(CallType.VIDEO)),
            LaunchSource("chat"), false, false)
        // Builds the confirmation activity from the intent the launcher started, then waits for it
        // to finish, which it does after starting the call screen.
        val confirm = messenger.activities.build(MessengerCallConfirmActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil { confirm.isFinishing }
        val callScreen: Intent = shadowOf(confirm).nextStartedActivity
        assertEquals(signed.bob.guid, callScreen.getStringExtra("Chat.USER_ID"))

        // What the call screen does with its intent: the chat's calls start the call.
        val video = callScreen.getBooleanExtra("Call.VIDEO", false)
        // Repeats the call screen's work on the logic side: find the chat component for the user
        // id from the intent and start a call of the requested type.
        signed.onLogic {
            it.chatRepository.findChatComponent(ChatRequests.forUser(callScreen.getStringExtra("Chat.USER_ID")!!))!!
                .callsController().startOutgoingCall(CallParams(if (video) CallType.VIDEO else CallType.AUDIO))
        }
        idleUntil { signed.signalsToBob().isNotEmpty() }
        // Exactly one calling message has reached the other user, the offer; its guid is reused
        // for every reply.
        val offer = chats.callingMessagesTo(signed.bob.guid).single().message
        assertEquals(mapOf("CallType" to "VIDEO"), offer["IncomingCall"])
        val callGuid = offer["CallGuid"] as String
        assertEquals(Call.CallStatus.DIALING, signed.call()!!.callStatus)

        // Replies are numbered from 1 in the other user's own sequence: ringing, then accept.
        signed.bobSends(callGuid, 1, "NotifyRinging")
        idleUntil { signed.call()?.callStatus == Call.CallStatus.RINGING }
        signed.bobSends(callGuid, 2, "AcceptCall")
        idleUntil { signed.call()?.callStatus == Call.CallStatus.CONNECTED }

        // A forced stop hangs up; the other user then receives EndCall after the offer.
        signed.onLogic { signed.calls(it).stopCall(true) }
        idleUntil { signed.signalsToBob() == listOf("IncomingCall", "EndCall") }
        idleUntil { signed.call() == null }
    }

    @Test
    fun aCallTheOtherUserOffersRingsAndIsAnswered() {
        val signed = ChatWithBob(messenger)
        // Sequence 1 with an IncomingCall payload starts an incoming audio call whose guid is
        // "call-1".
        signed.bobSends("call-1", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        idleUntil { signed.call()?.callStatus == Call.CallStatus.RINGING }
        assertEquals(Call.CallDirection.INCOMING, signed.call()!!.details.direction)
        assertEquals("call-1", signed.call()!!.details.guid)
        idleUntil { signed.signalsToBob() == listOf("NotifyRinging") }

        // Answering sends AcceptCall after the NotifyRinging already sent.
        signed.onLogic { signed.calls(it).answerCall() }
        idleUntil { signed.signalsToBob() == listOf("NotifyRinging", "AcceptCall") }
        idleUntil { signed.call()?.callStatus == Call.CallStatus.CONNECTED }

        // Bob hangs up: the call ends here too.
        signed.bobSends("call-1", 2, "EndCall")
        idleUntil { signed.call() == null }
    }

    @Test
    fun theRatingOfAnEndedCallReachesTheBackend() {
        val signed = ChatWithBob(messenger)
        signed.bobSends("call-5", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        idleUntil { signed.call()?.callStatus == Call.CallStatus.RINGING }
        signed.onLogic { signed.calls(it).answerCall() }
        idleUntil { signed.call()?.callStatus == Call.CallStatus.CONNECTED }
        signed.bobSends("call-5", 2, "EndCall")
        idleUntil { signed.call() == null }

        // The call screen opens the rating with the call's bundle (C3): four stars of five.
        val bundle = CallBundleFactory.createCallBundle(Intention.CallActivity, ChatRequests.existing(signed.chatId), "call-5", false)
        val rating = messenger.activities.build(MessengerCallFeedbackActivity::class.java,
            MessengerCallFeedbackActivity.createIntent(app, bundle)).setup().get()
        idleUntil { rating.binding.root.findStars() != null }
        // Clicks the fourth child of the rating view; the feedback is then expected to carry score
        // 4.0.
        rating.binding.root.findStars()!!.getChildAt(3).performClick()
        assertTrue(rating.isFinishing)
        idleUntil { chats.feedbacks().any { it.contains("call_feedback") } }
        val sent = chats.feedbacks().single()
        // The feedback line begins with the signed-in user's guid and carries the call guid and
        // the score.
        assertTrue(sent, sent.startsWith(signed.anna.guid + " call_feedback ") && sent.contains("callGuid=call-5,") && sent.contains("score=4.0,"))
    }

    /**
     * Depth-first search of the view tree for the first RatingView; it returns null until the
     * rating layout is in place, which is what the test waits for.
     */
    private fun android.view.View.findStars(): RatingView? = when (this) {
        is RatingView -> this
        is android.view.ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).findStars() }.firstOrNull()
        else -> null
    }

    @Test
    fun aCallTheOtherUserOffersIsDeclined() {
        val signed = ChatWithBob(messenger)
        signed.bobSends("call-2", 1, "IncomingCall", mapOf("CallType" to "VIDEO"))
        idleUntil { signed.call()?.callStatus == Call.CallStatus.RINGING }

        // Terminating a ringing incoming call declines it, so DeclineCall follows NotifyRinging.
        signed.onLogic { signed.calls(it).terminate() }
        idleUntil { signed.signalsToBob() == listOf("NotifyRinging", "DeclineCall") }
        idleUntil { signed.call() == null }
        // Once ended, the chat's calls controller holds no call.
        assertNull(signed.onLogic { signed.calls(it).call })
    }

    @Test
    fun aCallTheOtherUserOffersThatNobodyAnswersInAMinuteIsMissed() {
        val signed = ChatWithBob(messenger)
        // Drains reports left from setup so that only this call's states are read later.
        DartSide(messenger.activities).call(MessengerPlugin.CHANNEL, "takeHostCalls", null)
        signed.bobSends("call-6", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        idleUntil { signed.call()?.callStatus == Call.CallStatus.RINGING }

        // 59 seconds leave it ringing; two more pass the minute and the call is missed.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS)
        assertEquals(Call.CallStatus.RINGING, signed.call()!!.callStatus)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        idleUntil { signed.call() == null }
        @Suppress("UNCHECKED_CAST")
        val states = (DartSide(messenger.activities).call(MessengerPlugin.CHANNEL, "takeHostCalls", null).value as List<Map<String, Any?>>)
            .map { it["arguments"] as Map<String, Any?> }
            .filter { it["event"] == "RTC_CHANGE_CALLEE_CALL_STATE" }
            .map { (it["params"] as Map<String, Any?>)["state"] }
        assertEquals(listOf("ringing", "missed"), states)
    }

    @Test
    fun aSecondCallOfferedWhileOneRingsIsDeclinedAsBusyAndARepeatedOfferIsIgnored() {
        val signed = ChatWithBob(messenger)
        signed.bobSends("call-3", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        idleUntil { signed.signalsToBob() == listOf("NotifyRinging") }

        // The same call offered again (a late push) changes nothing; another call is refused as busy.
        signed.bobSends("call-3", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        signed.bobSends("call-4", 1, "IncomingCall", mapOf("CallType" to "VIDEO"))
        idleUntil { signed.signalsToBob() == listOf("NotifyRinging", "DeclineCall") }
        // The second signal sent back is the busy decline, addressed to the second call's guid.
        assertEquals("call-4", chats.callingMessagesTo(signed.bob.guid)[1].message["CallGuid"])
        // The first call keeps ringing, unchanged by its repeated offer.
        assertEquals("call-3", signed.call()!!.details.guid)
        assertEquals(Call.CallStatus.RINGING, signed.call()!!.callStatus)
    }
}
