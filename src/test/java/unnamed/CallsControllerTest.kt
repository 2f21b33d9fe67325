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
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserCredentials
import example.passport.PassportBackendServer
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
    private lateinit var passport: PassportBackendServer
    private lateinit var chats: ChatBackend

    @Before
    fun setUp() {
        passport = PassportBackendServer()
        System.setProperty("mobileproxy.passport.example", passport.baseUrl)
        chats = ChatBackend()
        System.setProperty(MessengerBackend.URL_PROPERTY, chats.baseUrl())
    }

    @After
    fun tearDown() {
        // The calls' reports went to the host; the host takes them, so the next test starts with none.
        DartSide().call(MessengerPlugin.CHANNEL, "takeHostCalls", null)
        System.clearProperty(MessengerBackend.URL_PROPERTY)
        chats.close()
        System.clearProperty("mobileproxy.passport.example")
        passport.close()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    private class Signed(val profile: Profile, val anna: ChatBackend.User, val bob: ChatBackend.User, val chatId: String)

    /** Anna signs in from the program's start; Bob has written to her, so she has their chat. */
    private fun signIn(): Signed {
        val profile = runBlocking { withTimeout(10_000) { MessengerComponents.appComponent(app).profileHolder().awaitProfile() } }
        val uid = passport.addAccount("anna.ivanova", "secret-pass", "Anna Ivanova")
        PassportApiFactory.create(app).authorizeByUserCredentials(
            UserCredentials(Environment.PRODUCTION, "anna.ivanova", "secret-pass", null))
        PassportApiFactory.create(app).setCurrentAccount(PassportUid.fromValue(uid))
        profile.profilePrefsAuthProvider.setAuthorized(true)
        waitUntil { profile.userComponentHolder.userComponent != null && chats.subscriberCount() > 0 }
        val anna = chats.userOfAccount(uid)!!
        val bob = chats.registerUser("Bob")
        val chatId = chats.call("create_private_chat", bob, mapOf<String, Any>("user_guid" to anna.guid))["chat_id"] as String
        chats.call("post_message", bob, mapOf<String, Any>("chat_id" to chatId, "text" to "Hello Anna"))
        val signed = Signed(profile, anna, bob, chatId)
        waitUntil { onLogic(signed) { it.chatRepository.findChatComponentById(chatId) } != null }
        return signed
    }

    /** Runs on the profile's logic looper, where the calls live. */
    private fun <T> onLogic(signed: Signed, block: (UserComponent) -> T): T {
        val task = FutureTask { block(signed.profile.userComponentHolder.userComponent!!) }
        Handler(signed.profile.appDispatchers.logicLooper).post(task)
        waitUntil { task.isDone }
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
        waitUntil { confirm.isFinishing }
        val callScreen: Intent = shadowOf(confirm).nextStartedActivity
        assertEquals(signed.bob.guid, callScreen.getStringExtra("Chat.USER_ID"))

        // What the call screen does with its intent: the chat's calls start the call.
        val video = callScreen.getBooleanExtra("Call.VIDEO", false)
        onLogic(signed) {
            it.chatRepository.findChatComponent(ChatRequests.forUser(callScreen.getStringExtra("Chat.USER_ID")!!))!!
                .callsController().startOutgoingCall2(CallParams(if (video) CallType.VIDEO else CallType.AUDIO))
        }
        waitUntil { signalsToBob(signed).isNotEmpty() }
        val offer = chats.callingMessagesTo(signed.bob.guid).single().message
        assertEquals(mapOf("CallType" to "VIDEO"), offer["IncomingCall"])
        val callGuid = offer["CallGuid"] as String
        assertEquals(Call.CallStatus.DIALING, call(signed)!!.callStatus)

        bobSends(signed, callGuid, 1, "NotifyRinging")
        waitUntil { call(signed)?.callStatus == Call.CallStatus.RINGING }
        bobSends(signed, callGuid, 2, "AcceptCall")
        waitUntil { call(signed)?.callStatus == Call.CallStatus.CONNECTED }

        onLogic(signed) { calls(it, signed).stopCall(true) }
        waitUntil { signalsToBob(signed) == listOf("IncomingCall", "EndCall") }
        waitUntil { call(signed) == null }
    }

    @Test
    fun aCallTheOtherUserOffersRingsAndIsAnswered() {
        val signed = signIn()
        bobSends(signed, "call-1", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        waitUntil { call(signed)?.callStatus == Call.CallStatus.RINGING }
        assertEquals(Call.CallDirection.INCOMING, call(signed)!!.details.direction)
        assertEquals("call-1", call(signed)!!.details.guid)
        waitUntil { signalsToBob(signed) == listOf("NotifyRinging") }

        onLogic(signed) { calls(it, signed).answerCall() }
        waitUntil { signalsToBob(signed) == listOf("NotifyRinging", "AcceptCall") }
        waitUntil { call(signed)?.callStatus == Call.CallStatus.CONNECTED }

        // Bob hangs up: the call ends here too.
        bobSends(signed, "call-1", 2, "EndCall")
        waitUntil { call(signed) == null }
    }

    @Test
    fun theRatingOfAnEndedCallReachesTheBackend() {
        val signed = signIn()
        bobSends(signed, "call-5", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        waitUntil { call(signed)?.callStatus == Call.CallStatus.RINGING }
        onLogic(signed) { calls(it, signed).answerCall() }
        waitUntil { call(signed)?.callStatus == Call.CallStatus.CONNECTED }
        bobSends(signed, "call-5", 2, "EndCall")
        waitUntil { call(signed) == null }

        // The call screen opens the rating with the call's bundle (C3): four stars of five.
        val bundle = CallBundleFactory.createCallBundle(Intention.CallActivity, ChatRequests.existing(signed.chatId), "call-5", false)
        val rating = Robolectric.buildActivity(MessengerCallFeedbackActivity::class.java,
            MessengerCallFeedbackActivity.createIntent(app, bundle)).setup().get()
        waitUntil { rating.binding.root.findStars() != null }
        rating.binding.root.findStars()!!.getChildAt(3).performClick()
        assertTrue(rating.isFinishing)
        waitUntil { chats.feedbacks().any { it.contains("call_feedback") } }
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
        waitUntil { call(signed)?.callStatus == Call.CallStatus.RINGING }

        onLogic(signed) { calls(it, signed).terminate() }
        waitUntil { signalsToBob(signed) == listOf("NotifyRinging", "DeclineCall") }
        waitUntil { call(signed) == null }
        assertNull(onLogic(signed) { calls(it, signed).call })
    }

    @Test
    fun aSecondCallOfferedWhileOneRingsIsDeclinedAsBusyAndARepeatedOfferIsIgnored() {
        val signed = signIn()
        bobSends(signed, "call-3", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        waitUntil { signalsToBob(signed) == listOf("NotifyRinging") }

        // The same call offered again (a late push) changes nothing; another call is refused as busy.
        bobSends(signed, "call-3", 1, "IncomingCall", mapOf("CallType" to "AUDIO"))
        bobSends(signed, "call-4", 1, "IncomingCall", mapOf("CallType" to "VIDEO"))
        waitUntil { signalsToBob(signed) == listOf("NotifyRinging", "DeclineCall") }
        assertEquals("call-4", chats.callingMessagesTo(signed.bob.guid)[1].message["CallGuid"])
        assertEquals("call-3", call(signed)!!.details.guid)
        assertEquals(Call.CallStatus.RINGING, call(signed)!!.callStatus)
    }
}
