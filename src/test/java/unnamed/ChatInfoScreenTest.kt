/*
 * Opens MessengerActivity straight from a chat info intent that carries a group chat's id, after
 * waiting for bootstrap so that the chat has synced. Screens change asynchronously, so each step
 * runs idleUntil on a view or backend condition. The first test reaches the members screen through
 * the count's parent view, removes Bob with the first item of his popup menu, and goes back to see
 * the count drop. The second test flips the notifications switch, reads the mute flag from the
 * user's chat_mutings bucket on the backend, then opens a fresh activity to see the switch off.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.activity.MessengerActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.util.ReflectionHelpers

/**
 * M12 chat info: from the program's start, the chat info intent of a group chat opens its info
 * screen, which shows the chat's name and its members count; the count opens the members screen,
 * and after a member is removed there, back on the info screen the count is the new one. Its
 * notifications switch mutes the chat.
 */
@RunWith(RobolectricTestRunner::class)
class ChatInfoScreenTest {
    @get:Rule
    val messenger = SignedInMessenger()
    /**
     * A getter, so each use reads the rule's backend again.
     */
    private val chats get() = messenger.chats

    @Test
    fun theChatInfoShowsTheGroupAndOpensItsMembers() {
        val uid = messenger.addAnna()
        val anna = chats.accountUser(uid, "Anna Ivanova")
        val bob = chats.registerUser("Bob")
        // Anna, Bob and Carl make three members, the "3" expected on the info screen.
        val chatId = chats.createGroupChat("Team", anna, bob, chats.registerUser("Carl"))
        messenger.awaitBootstrap(messenger.signIn(uid))

        val intent = Intent(messenger.app, MessengerActivity::class.java)
            .setAction("com.yandex.messenger.ChatInfo.OPEN")
            .putExtra("Chat.CHAT_ID", chatId)
        val activity = messenger.activities.build(MessengerActivity::class.java, intent).setup().get()
        idleUntil { (activity.getCurrentScreen() as? ChatInfoFragment)?.brick != null }
        val screen = (activity.getCurrentScreen() as ChatInfoFragment).getUi()
        idleUntil { screen.findViewById<TextView>(R.id.chat_info_name)!!.text.toString() == "Team" }
        // Looked up again on each call, because the current screen changes after navigation and
        // back; it gives null while the info screen is not current.
        fun count() = (activity.getCurrentScreen() as? ChatInfoFragment)?.brick?.view?.findViewById<TextView>(R.id.subtitle)
        // The count's parent must be visible, since the click that opens the members screen goes
        // to it.
        idleUntil { count()?.text.toString() == "3" && (count()!!.parent as View).visibility == View.VISIBLE }

        (count()!!.parent as View).performClick()
        idleUntil { (activity.getCurrentScreen() as? ChatParticipantsFragment)?.brick != null }
        val list = (activity.getCurrentScreen() as ChatParticipantsFragment).getUi().findViewById<RecyclerView>(R.id.participants_list)!!
        fun bobsRow(): View? {
            // Laid out on every call, as Bob's removal changes the rows and the holders they bind.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
                .firstOrNull { it.findViewById<TextView>(R.id.participant_name)!!.text.toString() == "Bob" }
        }
        idleUntil { bobsRow() != null }
        bobsRow()!!.findViewById<View>(R.id.participant_menu)!!.performClick()
        // Performs the popup's first item, which the wait below shows removes Bob.
        ShadowPopupMenu.getLatestPopupMenu().menu.let { it.performIdentifierAction(it.getItem(0).itemId, 0) }
        // Waits for both the backend's member list and the screen's list to lose Bob.
        idleUntil { bob.guid !in chats.membersOf(chatId) && bobsRow() == null }

        activity.onBackPressedDispatcher.onBackPressed()
        // Back on the info screen, the count shows the two members left.
        idleUntil { count()?.text.toString() == "2" }
    }

    /** The notifications switch off mutes the chat in the user's bucket the backend keeps; reopened, the screen shows it off. */
    @Test
    fun theNotificationsSwitchMutesTheChat() {
        val uid = messenger.addAnna()
        val chatId = chats.createGroupChat("Team", chats.accountUser(uid, "Anna Ivanova"), chats.registerUser("Bob"))
        messenger.awaitBootstrap(messenger.signIn(uid))
        val intent = Intent(messenger.app, MessengerActivity::class.java)
            .setAction("com.yandex.messenger.ChatInfo.OPEN")
            .putExtra("Chat.CHAT_ID", chatId)
        // Each call builds a new activity from the same intent and returns it with its switch once
        // the switch is bound.
        fun open(): Pair<org.robolectric.android.controller.ActivityController<MessengerActivity>, CompoundButton> {
            val controller = messenger.activities.build(MessengerActivity::class.java, intent).setup()
            idleUntil { (controller.get().getCurrentScreen() as? ChatInfoFragment)?.brick != null }
            val switch = (controller.get().getCurrentScreen() as ChatInfoFragment).getUi().findViewById<CompoundButton>(R.id.chat_info_notifications)!!
            // Bound once the mute state came: the switch then hears the user's change.
            idleUntil { ReflectionHelpers.getField<Any?>(switch, "mOnCheckedChangeListener") != null }
            return controller to switch
        }
        // Walks get_bucket's reply through chat_mutings, bucket_value and the chat id to the mute
        // value; a missing level gives null.
        fun muting() = (((chats.call("get_bucket", chats.userOfAccount(uid), mapOf("bucket_name" to "chat_mutings"))["chat_mutings"] as Map<*, *>?)
            ?.get("bucket_value") as Map<*, *>?)?.get(chatId) as Map<*, *>?)?.get("mute")

        val (first, switch) = open()
        // Checked at first: the chat starts unmuted.
        assertTrue(switch.isChecked)
        switch.performClick()
        idleUntil { muting() == true }
        // The first activity is destroyed, so the second open starts from the backend's state and
        // not from this screen's.
        first.pause().stop().destroy()

        val again = open().second
        // The reopened screen reads the stored mute and shows the switch off.
        idleUntil { !again.isChecked }
    }
}
