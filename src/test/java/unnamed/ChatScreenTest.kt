package unnamed

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import chatbackend.ChatBackend
import com.yandex.messaging.R
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserCredentials
import example.passport.PassportBackendServer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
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
 * M6: from the program's start, the signed-in user opens the chat with another user by the code's
 * chat action; the private chat is made on the chat backend and its toolbar shows the other user's
 * name; a message typed and sent there reaches
 * the backend on the sync's socket, and comes back by sync into the chat's timeline, in the user's own
 * row; the other user's answer follows in another member's row.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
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
        System.clearProperty(MessengerBackend.URL_PROPERTY)
        chats.close()
        System.clearProperty("mobileproxy.passport.example")
        passport.close()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun aMessageTypedAndSentInAChatReachesTheBackendAndShowsInTheTimeline() {
        val profile = runBlocking { withTimeout(10_000) { MessengerComponents.appComponent(app).profileHolder().awaitProfile() } }
        val uid = passport.addAccount("anna.ivanova", "secret-pass", "Anna Ivanova")
        PassportApiFactory.create(app).authorizeByUserCredentials(UserCredentials(Environment.PRODUCTION, "anna.ivanova", "secret-pass", null))
        PassportApiFactory.create(app).setCurrentAccount(PassportUid.fromValue(uid))
        profile.profilePrefsAuthProvider.setAuthorized(true)
        idleUntil { profile.userComponentHolder.userComponent != null && chats.subscriberCount() > 0 }
        val anna = chats.userOfAccount(uid)!!
        val bob = chats.registerUser("Bob")

        MessengerComponents.appComponent(app).messagingActionLauncher().launch(app,
            MessagingAction.OpenChat(ChatRequests.forUser(bob.guid), null, null, null, null, false, false, null, false, null, false, null, false),
            LaunchSource("test"), false, false)
        val activity = Robolectric.buildActivity(MessengerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.main)
        idleUntil { screen() is MessengerChatFragment && screen()!!.view?.findViewById<EditText>(R.id.messaging_ui_input_text) != null }
        val view = screen()!!.requireView()
        val input = view.findViewById<EditText>(R.id.messaging_ui_input_text)!!
        val send = view.findViewById<View>(R.id.messaging_ui_input_send)!!
        // The chat with Bob is made on the backend before anything can be sent.
        idleUntil { send.isEnabled }
        val chatId = chats.chatsOf(anna.guid).single()
        assertEquals(listOf(chatId), chats.chatsOf(bob.guid))
        // The toolbar shows the chat under the other user's name.
        val title = view.findViewById<TextView>(R.id.messaging_ui_chat_title)!!
        idleUntil { title.text.toString() == "Bob" }

        input.setText("Hello, Bob")
        send.performClick()

        idleUntil { chats.messages(chatId).isNotEmpty() }
        val sent = chats.messages(chatId).single()
        assertEquals("Hello, Bob", sent.text)
        assertEquals(anna.guid, sent.author)
        assertEquals("", input.text.toString())

        // The backend pushes it to the sync, which stores it; the timeline reads it again. Bob's
        // answer comes the same way: the newest message is the first row, Bob's in another member's row.
        val timeline = view.findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!
        idleUntil { timeline.adapter!!.itemCount == 1 }
        chats.call("post_message", bob, mapOf("chat_id" to chatId, "text" to "Hi, Anna"))
        idleUntil { timeline.adapter!!.itemCount == 2 }
        timeline.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        timeline.layout(0, 0, 1080, 1920)
        fun row(position: Int) = timeline.findViewHolderForAdapterPosition(position)!!
        fun text(position: Int) = row(position).itemView.findViewById<TextView>(R.id.chat_message_text)!!.text.toString()
        assertEquals("Hi, Anna", text(0))
        assertTrue(row(0) is ForeignTextMessageViewHolder)
        assertEquals("Hello, Bob", text(1))
        assertTrue(row(1) is OwnTextMessageViewHolder)
    }
}
