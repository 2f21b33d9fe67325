package unnamed

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.activity.MessengerActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPopupMenu

/**
 * M12 chat info: from the program's start, the chat info intent of a group chat opens its info
 * screen, which shows the chat's name and its members count; the count opens the members screen,
 * and after a member is removed there, back on the info screen the count is the new one.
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
        val bob = chats.registerUser("Bob")
        val chatId = chats.createGroupChat("Team", anna, bob, chats.registerUser("Carl"))
        messenger.awaitBootstrap(messenger.signIn(uid))

        val intent = Intent(messenger.app, MessengerActivity::class.java)
            .setAction("com.yandex.messenger.ChatInfo.OPEN")
            .putExtra("Chat.CHAT_ID", chatId)
        val activity = Robolectric.buildActivity(MessengerActivity::class.java, intent).setup().get()
        idleUntil { (activity.getCurrentScreen() as? ChatInfoFragment)?.brick != null }
        val screen = (activity.getCurrentScreen() as ChatInfoFragment).getUi()
        idleUntil { screen.findViewById<TextView>(R.id.chat_info_name)!!.text.toString() == "Team" }
        fun count() = (activity.getCurrentScreen() as? ChatInfoFragment)?.brick?.view?.findViewById<TextView>(R.id.subtitle)
        idleUntil { count()?.text.toString() == "3" && (count()!!.parent as View).visibility == View.VISIBLE }

        (count()!!.parent as View).performClick()
        idleUntil { (activity.getCurrentScreen() as? ChatParticipantsFragment)?.brick != null }
        val list = (activity.getCurrentScreen() as ChatParticipantsFragment).getUi().findViewById<RecyclerView>(R.id.participants_list)!!
        fun bobsRow(): View? {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
                .firstOrNull { it.findViewById<TextView>(R.id.participant_name)!!.text.toString() == "Bob" }
        }
        idleUntil { bobsRow() != null }
        bobsRow()!!.findViewById<View>(R.id.participant_menu)!!.performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.let { it.performIdentifierAction(it.getItem(0).itemId, 0) }
        idleUntil { bob.guid !in chats.membersOf(chatId) && bobsRow() == null }

        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { count()?.text.toString() == "2" }
    }
}
