package unnamed

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.yandex.messaging.activity.MessengerActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * M12 chat info: from the program's start, the chat info intent of a group chat opens its info
 * screen, which shows the chat's name and its members count; the count opens the members screen.
 */
@RunWith(RobolectricTestRunner::class)
class ChatInfoScreenTest {
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    @Test
    fun theChatInfoShowsTheGroupAndOpensItsMembers() {
        val uid = messenger.addAnna()
        val anna = chats.accountUser(uid, "Anna Ivanova")
        val chatId = chats.createGroupChat("Team", anna, chats.registerUser("Bob"), chats.registerUser("Carl"))
        messenger.awaitBootstrap(messenger.signIn(uid))

        val intent = Intent(messenger.app, MessengerActivity::class.java)
            .setAction("com.yandex.messenger.ChatInfo.OPEN")
            .putExtra("Chat.CHAT_ID", chatId)
        val activity = Robolectric.buildActivity(MessengerActivity::class.java, intent).setup().get()
        idleUntil { (activity.getCurrentScreen() as? ChatInfoFragment)?.brick != null }
        val screen = (activity.getCurrentScreen() as ChatInfoFragment).getUi()
        idleUntil { screen.findViewById<TextView>(R.id.chat_info_name)!!.text.toString() == "Team" }
        val count = screen.findViewById<TextView>(R.id.subtitle)!!
        idleUntil { count.text.toString() == "3" && (count.parent as View).visibility == View.VISIBLE }

        (count.parent as View).performClick()
        idleUntil { activity.getCurrentScreen() is ChatParticipantsFragment }
    }
}
