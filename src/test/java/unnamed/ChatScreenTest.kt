package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.R
import com.yandex.messaging.activity.MessengerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * M6: from the program's start, the signed-in user opens the chat with another user by the code's
 * chat action; the private chat is made on the chat backend and its toolbar shows the other user's
 * name; a message typed and sent there reaches
 * the backend on the sync's socket, and comes back by sync into the chat's timeline, in the user's own
 * row; the other user's answer follows in another member's row.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    @Test
    fun aMessageTypedAndSentInAChatReachesTheBackendAndShowsInTheTimeline() {
        val uid = messenger.addAnna()
        messenger.signIn(uid)
        val anna = chats.userOfAccount(uid)!!
        val bob = chats.registerUser("Bob")

        val view = messenger.openChat(ChatRequests.forUser(bob.guid))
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

    /**
     * M4/M6: opening a chat with another user's unread message marks it read: its read marker reaches the
     * backend, and the chat list's unread count of the chat goes to 0.
     */
    @Test
    fun openingAChatWithAnUnreadMessageSendsItsReadMarker() {
        val uid = messenger.addAnna()
        val storage = messenger.signIn(uid).userComponentHolder.userComponent!!.cacheStorage
        fun unread() = runBlocking(Dispatchers.Default) { storage.personalChatListQuery(false).list().map { it.unseenCount } }
        val anna = chats.userOfAccount(uid)!!
        val bob = chats.registerUser("Bob")
        val chatId = chats.call("create_private_chat", bob, mapOf<String, Any>("user_guid" to anna.guid))["chat_id"] as String
        val posted = (chats.call("post_message", bob, mapOf<String, Any>("chat_id" to chatId, "text" to "Are you there?"))["timestamp"] as Number).toLong()
        assertEquals(null, chats.readUpTo(chatId, anna.guid))
        // Bob's chat, then Anna's own chat (a registered user's, empty).
        idleUntil { unread() == listOf(1, 0) }

        messenger.openChat(ChatRequests.forUser(bob.guid))
        // 200 ms of the loopers' clock a round: a read marker waits up to 10 s of it.
        idleUntil(200) { chats.readUpTo(chatId, anna.guid) == posted }
        idleUntil { unread() == listOf(0, 0) }
    }

    /** M1: a link to a user (its form of the user's page) opens the private chat with the user, in which a message goes to them. */
    @Test
    fun aUserLinkOpensThePrivateChatWithTheUser() {
        val uid = messenger.addAnna()
        messenger.signIn(uid)
        val carl = chats.registerUser("Carl")

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/messenger/user/${carl.guid}"))
            .setClassName(messenger.app, MessengerActivity::class.java.name)
        val activity = messenger.activities.build(MessengerActivity::class.java, link).setup().get()
        val screen = idleFor { activity.supportFragmentManager.findFragmentById(R.id.main) as? MessengerChatFragment }
        // The screen's chat is the one with the user, made on the backend, not a chat named by the user's id.
        val send = idleFor { screen.view?.findViewById<View>(R.id.messaging_ui_input_send) }
        idleUntil { send.isEnabled }
        // The user's name may arrive after the chat is ready.
        idleUntil { screen.requireView().findViewById<TextView>(R.id.messaging_ui_chat_title)!!.text.toString() == "Carl" }
        screen.requireView().findViewById<EditText>(R.id.messaging_ui_input_text)!!.setText("Hi, Carl")
        send.performClick()
        idleUntil { chats.chatsOf(carl.guid).singleOrNull()?.let { chats.messages(it).isNotEmpty() } == true }
        assertEquals("Hi, Carl", chats.messages(chats.chatsOf(carl.guid).single()).single().text)
    }

    /** M1: a chat's link with a message's timestamp opens the chat at that message: its row is scrolled into view. */
    @Test
    fun aChatLinkWithAMessageOpensTheChatAtTheMessage() {
        val uid = messenger.addAnna()
        val anna = chats.accountUser(uid, "Anna Ivanova")
        val bob = chats.registerUser("Bob")
        val chatId = chats.call("create_private_chat", bob, mapOf<String, Any>("user_guid" to anna.guid))["chat_id"] as String
        for (k in 1..20) chats.call("post_message", bob, mapOf<String, Any>("chat_id" to chatId, "text" to "Message $k"))
        messenger.awaitBootstrap(messenger.signIn(uid))
        // The fifth message: the 16th row from the newest, far above a short screen's first rows.
        val fifth = chats.messages(chatId)[4].timestamp

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/messenger/chats/$chatId/$fifth"))
            .setClassName(messenger.app, MessengerActivity::class.java.name)
        val activity = messenger.activities.build(MessengerActivity::class.java, link).setup().get()
        val screen = idleFor { activity.supportFragmentManager.findFragmentById(R.id.main) as? MessengerChatFragment }
        val timeline = idleFor { screen.view?.findViewById<RecyclerView>(R.id.messaging_ui_timeline) }
        idleUntil { timeline.adapter!!.itemCount == 20 }
        val layout = timeline.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
        idleUntil {
            timeline.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            timeline.layout(0, 0, 1080, 300)
            15 in layout.findFirstVisibleItemPosition()..layout.findLastVisibleItemPosition()
        }
        assertEquals("Message 5", timeline.findViewHolderForAdapterPosition(15)!!.itemView.findViewById<TextView>(R.id.chat_message_text)!!.text.toString())
    }
}
