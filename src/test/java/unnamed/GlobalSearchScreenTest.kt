package unnamed

import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.R
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import com.yandex.messaging.internal.search.SearchRequester
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * M9: over the chat list (as the launcher's intent opens it), the router opens the search screen
 * (SearchArguments); a query typed there is searched on the chat backend, the user and the chat it
 * finds are its rows (the user's name as the backend's user data gives it), and a tap on the chat
 * opens that chat's screen, back returns to the search; the search opened again shows the chat among
 * its recent results.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalSearchScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    private lateinit var activity: MessengerActivity

    /** Anna signed in, Bob Fisher's chat with her holding Bob's [texts], Carl; the search opened over the chat list. */
    private fun searchWithBobsChat(vararg texts: String): Pair<String, GlobalSearchBrick> {
        val appComponent = MessengerComponents.appComponent(app)
        val uid = messenger.addAnna()
        val profile = messenger.signIn(uid)
        messenger.awaitBootstrap(profile)
        val anna = chats.userOfAccount(uid)!!
        val bob = chats.registerUser("Bob Fisher")
        val bobChat = chats.call("create_private_chat", bob, mapOf("user_guid" to anna.guid))["chat_id"] as String
        texts.forEach { chats.call("post_message", bob, mapOf("chat_id" to bobChat, "text" to it)) }
        chats.registerUser("Carl")

        appComponent.messagingActionLauncher().launch(app, MessagingAction.OpenChatList.instance, LaunchSource("test"), false, false)
        activity = messenger.activities.build(MessengerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil { (activity.getCurrentScreen() as? ChatListBrickFragment)?.brick != null }

        MessengerActivityRouter(activity).navigateTo(SearchArguments(Intention.Chatlist))
        idleUntil { (activity.getCurrentScreen() as? ActivityBrick<*>)?.brick is GlobalSearchBrick }
        return bobChat to (activity.getCurrentScreen() as ActivityBrick<*>).brick as GlobalSearchBrick
    }

    @Test
    fun aQueryFindsTheUserAndTheChatAndATapOpensTheChat() {
        val (bobChat, search) = searchWithBobsChat("Hello")

        search.input.setText("fisher")
        idleUntil { search.adapter.itemCount == 2 }
        val user = search.results.row(0).findViewById<TextView>(R.id.shared_utils_search_item_title)!!
        idleUntil { user.text.toString() == "Bob Fisher" }
        val chat = search.results.row(1)
        val chatTitle = chat.findViewById<TextView>(R.id.shared_utils_search_item_title)!!
        idleUntil { chatTitle.text.toString() == "Bob Fisher" }

        chat.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main) is MessengerChatFragment }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main)!!
        val params = ChatRouteParams(screen.requireArguments())
        assertEquals(bobChat, params.chatRequest.id())
        assertEquals(Intention.GlobalSearch, params.intention)

        // The search opened again: its empty field shows the chat opened from it among the recent results.
        MessengerActivityRouter(activity).navigateTo(SearchArguments(Intention.Chatlist))
        idleUntil { ((activity.getCurrentScreen() as? ActivityBrick<*>)?.brick as? GlobalSearchBrick)?.let { it !== search && it.adapter.itemCount == 1 } == true }
        val again = (activity.getCurrentScreen() as ActivityBrick<*>).brick as GlobalSearchBrick
        val recent = again.results.row(0).findViewById<TextView>(R.id.shared_utils_search_item_title)!!
        idleUntil { recent.text.toString() == "Bob Fisher" }
    }

    @Test
    fun aFoundMessageShowsAndATapOpensItsChatAtIt() {
        // Within the chat's first page of messages, more than the screen shows.
        val later = Array(24) { "Later message $it" }
        val (bobChat, search) = searchWithBobsChat("Meet at noon", *later)

        search.input.setText("noon")
        idleUntil { search.adapter.itemCount == 1 }
        val row = search.results.row(0)
        val title = row.findViewById<TextView>(R.id.shared_utils_search_message_title)!!
        idleUntil { title.text.toString() == "Bob Fisher" }
        // The text is built once the sender's name is read, apart from the title: wait for it too.
        val text = row.findViewById<TextView>(R.id.shared_utils_search_message_text)!!
        idleUntil { text.text.endsWith("Meet at noon") }

        row.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main) is MessengerChatFragment }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main)!!
        val params = ChatRouteParams(screen.requireArguments())
        assertEquals(bobChat, params.chatRequest.id())
        // The chat's timeline (newest first) is scrolled to the found message, the oldest row.
        val timeline = screen.requireView().findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!
        idleUntil { timeline.adapter?.itemCount == 25 }
        // On the activity's screen (smaller than the 25 rows), laid out as the activity lays it out.
        idleUntil { timeline.findViewHolderForAdapterPosition(24)?.itemView?.isAttachedToWindow == true }

        // Back returns to the search screen, the chat's screen gone.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.supportFragmentManager.fragments.singleOrNull()?.let { (it as? ActivityBrick<*>)?.brick } is GlobalSearchBrick }
    }

    @Test
    fun anAnswerOnItsWayWhenTheQueryChangesIsNotShown() {
        val (_, search) = searchWithBobsChat("Hello")
        search.input.setText("fisher")
        idleUntil { search.adapter.itemCount == 2 }

        // Carl's answer is on its way to the screen (posted to the main thread, not yet run) as the query changes back:
        // it is not shown.
        search.input.setText("carl")
        val queue = Looper.getMainLooper().queue
        fun answerPosted() = synchronized(queue) {
            generateSequence(ReflectionHelpers.getField<Message?>(queue, "mMessages")) { ReflectionHelpers.getField<Message?>(it, "next") }
                .any { it.callback?.javaClass?.name?.startsWith(SearchRequester.SearchRequest::class.java.name + "$") == true }
        }
        val end = System.currentTimeMillis() + 20_000
        while (!answerPosted()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(5)
        }
        search.input.setText("fisher")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, search.adapter.itemCount)
    }
}
