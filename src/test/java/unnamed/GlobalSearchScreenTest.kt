package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.R
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * M9: over the chat list (as the launcher's intent opens it), the router opens the search screen
 * (SearchArguments); a query typed there is searched on the chat backend, the user and the chat it
 * finds are its rows (the user's name as the backend's user data gives it), and a tap on the chat
 * opens that chat's screen; the search opened again shows the chat among its recent results.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalSearchScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    private fun RecyclerView.row(position: Int): View {
        idleUntil {
            requestLayout()
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
            findViewHolderForAdapterPosition(position) != null
        }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aQueryFindsTheUserAndTheChatAndATapOpensTheChat() {
        val appComponent = MessengerComponents.appComponent(app)
        val uid = messenger.addAnna()
        val profile = messenger.signIn(uid)
        messenger.awaitBootstrap(profile)
        val anna = chats.userOfAccount(uid)!!
        val bob = chats.registerUser("Bob Fisher")
        val bobChat = chats.call("create_private_chat", bob, mapOf("user_guid" to anna.guid))["chat_id"] as String
        chats.call("post_message", bob, mapOf("chat_id" to bobChat, "text" to "Hello"))
        chats.registerUser("Carl")

        appComponent.messagingActionLauncher().launch(app, MessagingAction.OpenChatList.instance, LaunchSource("test"), false, false)
        val activity = Robolectric.buildActivity(MessengerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil { (activity.getCurrentScreen() as? ChatListBrickFragment)?.brick != null }

        MessengerActivityRouter(activity).navigateTo(SearchArguments(Intention.Chatlist))
        idleUntil { (activity.getCurrentScreen() as? ActivityBrick<*>)?.brick is GlobalSearchBrick }
        val search = (activity.getCurrentScreen() as ActivityBrick<*>).brick as GlobalSearchBrick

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
}
