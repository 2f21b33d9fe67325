/*
 * Drives the whole messenger UI under Robolectric, with a signed-in user and three users
 * registered on the test chat backend. The action launcher only starts an intent; the activity is
 * built from that started intent, and the router navigates to the creation screen. Work is
 * asynchronous, so idleUntil and idleFor run the loopers until a condition holds. The chooser's
 * list is measured and laid out at 1080 by 1920 so that its view holders exist before rows are
 * clicked.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.R
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * M12 group chooser: the chat creation screen's group button opens the chooser, which lists the
 * users the backend recommends; the users picked there show in its carousel by their names, and a
 * user picked again is dropped from it.
 */
@RunWith(RobolectricTestRunner::class)
class ChatCreateChooserTest {
    @get:Rule
    val messenger = SignedInMessenger()

    @Test
    fun theGroupButtonOpensTheChooserWhosePicksTheCarouselShows() {
        messenger.signIn(messenger.addAnna())
        // Three users, so the chooser's adapter is expected to hold 3 rows.
        listOf("Bob", "Carol", "Dan").forEach { messenger.chats.registerUser(it) }
        MessengerComponents.appComponent(messenger.app).messagingActionLauncher()
            .launch(messenger.app, MessagingAction.OpenChatList.instance, LaunchSource("test"), false, false)
        val activity = messenger.activities.build(MessengerActivity::class.java, shadowOf(messenger.app).nextStartedActivity).setup().get()
        idleUntil { (activity.getCurrentScreen() as? ChatListBrickFragment)?.brick != null }
        MessengerActivityRouter(activity).navigateTo(ChatCreateArguments(Intention.Chatlist))
        // idleFor waits until the lookup gives a creation screen and returns it.
        val create = idleFor { (activity.getCurrentScreen() as? ActivityBrick<*>)?.brick as? ChatCreateScreen }

        create.rootView.findViewById<View>(R.id.create_group_button)!!.performClick()

        idleUntil { (activity.getCurrentScreen() as? ChatCreateChooserFragment)?.brick != null }
        val screen = (activity.getCurrentScreen() as ChatCreateChooserFragment).getUi()
        val users = screen.findViewById<RecyclerView>(R.id.user_list_slot)!!
        idleUntil { users.adapter?.itemCount == 3 }
        // Without a measure and layout pass the list binds no holders, and
        // findViewHolderForAdapterPosition returns null.
        users.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        users.layout(0, 0, 1080, 1920)
        fun row(position: Int) = users.findViewHolderForAdapterPosition(position)!!.itemView as CheckedTextView
        row(0).performClick()
        row(1).performClick()
        val carousel = screen.findViewById<ViewGroup>(R.id.user_carousel_slot)!!
        fun picked() = (0 until carousel.childCount).map { (carousel.getChildAt(it) as TextView).text.toString() }
        idleUntil { picked() == listOf("Bob", "Carol") }
        // The second picked row shows as checked as well as in the carousel.
        assertTrue(row(1).isChecked)

        // Picking the first row a second time unpicks it.
        row(0).performClick()

        // Checked without idling: the carousel already lost Bob when the click returned.
        assertEquals(listOf("Carol"), picked())
    }
}
