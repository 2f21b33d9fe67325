package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/**
 * M12 members: from the program's start, the participants action of a group chat opens its
 * participants screen, which lists the members the backend keeps by their names; the admin removes
 * one through the row's menu, the backend's chat loses the member and the list shows it; a member
 * who is no admin has no such menu.
 */
@RunWith(RobolectricTestRunner::class)
class ChatParticipantsScreenTest {
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    /** The participants action of the chat opens its screen; gives its rows, laid out. */
    private fun openParticipants(chatId: String): () -> List<View> {
        MessengerComponents.appComponent(messenger.app).messagingActionLauncher()
            .launch(messenger.app, MessagingAction.ChannelParticipants(chatId), LaunchSource("test"), false, false)
        val activity = messenger.activities.build(MessengerActivity::class.java, shadowOf(messenger.app).nextStartedActivity).setup().get()
        idleUntil { (activity.getCurrentScreen() as? ChatParticipantsFragment)?.brick != null }
        val list = (activity.getCurrentScreen() as ChatParticipantsFragment).getUi().findViewById<RecyclerView>(R.id.participants_list)!!
        return {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        }
    }

    @Test
    fun theAdminRemovesAMemberFromTheParticipantsScreen() {
        val uid = messenger.addAnna()
        val anna = chats.accountUser(uid, "Anna Ivanova")
        val bob = chats.registerUser("Bob")
        val chatId = chats.createGroupChat("Team", anna, bob)
        messenger.awaitBootstrap(messenger.signIn(uid))

        val rows = openParticipants(chatId)
        fun names() = rows().map { it.findViewById<TextView>(R.id.participant_name)!!.text.toString() }
        idleUntil { names() == listOf("Anna Ivanova", "Bob") }
        idleUntil { rows()[1].findViewById<View>(R.id.participant_menu)!!.visibility == View.VISIBLE }
        // Her own row has no menu.
        assertEquals(View.GONE, rows()[0].findViewById<View>(R.id.participant_menu)!!.visibility)

        rows()[1].findViewById<View>(R.id.participant_menu)!!.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)

        idleUntil { bob.guid !in chats.membersOf(chatId) }
        idleUntil { names() == listOf("Anna Ivanova") }
    }

    /** A member who is no admin of the chat is offered no removal (the backend would refuse it). */
    @Test
    fun aMemberWhoIsNoAdminHasNoMenuToRemoveOthers() {
        val uid = messenger.addAnna()
        val bob = chats.registerUser("Bob")
        val chatId = chats.createGroupChat("Team", bob, chats.accountUser(uid, "Anna Ivanova"), chats.registerUser("Carl"))
        messenger.awaitBootstrap(messenger.signIn(uid))

        val rows = openParticipants(chatId)
        idleUntil { rows().map { it.findViewById<TextView>(R.id.participant_name)!!.text.toString() } == listOf("Bob", "Anna Ivanova", "Carl") }
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), rows().map { it.findViewById<View>(R.id.participant_menu)!!.visibility })
    }
}
