package unnamed

import android.view.View
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.yandex.messaging.R
import com.yandex.messaging.internal.view.stickers.StickersView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * M7 from the program's start: in the chat opened by the code's chat action, the input's panel button
 * opens the panel on the stickers of the user's packs (its only page: this machine has no provider of
 * the emoji font, so the emoji page never comes); a sticker tapped there reaches the chat backend and
 * comes back by sync in the user's own sticker row. The back key closes the panel.
 */
@RunWith(RobolectricTestRunner::class)
class ChatStickerPanelTest {
    @get:Rule
    val messenger = SignedInMessenger()

    @Test
    fun aStickerPickedInTheInputsPanelIsSentAndShowsInAStickerRow() {
        val chats = messenger.chats
        val uid = messenger.addAnna()
        val cats = chats.addStickerPack("cats", "Cats")
        chats.addSticker(cats, "cat-red", "\uD83D\uDE3A", ByteArray(16))
        chats.setStickerPacks(chats.accountUser(uid, "Anna Ivanova"), "cats")
        val profile = messenger.signIn(uid)
        val stickers = profile.userComponentHolder.userComponent!!.stickerRepository()
        idleUntil { runBlocking(Dispatchers.Default) { stickers.allPackIds }.isNotEmpty() }
        val bob = chats.registerUser("Bob")
        val view = messenger.openChat(ChatRequests.forUser(bob.guid))
        idleUntil(timeoutMs = 30_000) { view.findViewById<View>(R.id.messaging_ui_input_send)!!.isEnabled }

        val button = view.findViewById<View>(R.id.messaging_ui_input_panel_button)!!
        button.performClick()
        assertTrue(button.isActivated)
        layout(view)
        val pager = view.findViewById<ViewPager>(R.id.messaging_ui_panel_pager)!!
        assertTrue(pager.isShown)
        assertEquals(1, pager.adapter!!.count)
        val panel = pager.getChildAt(0) as StickersView
        idleUntil { panel.adapter!!.itemCount == 1 }
        layout(view)
        panel.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val chatId = chats.chatsOf(bob.guid).single()
        idleUntil { chats.messages(chatId).isNotEmpty() }
        assertEquals("cat-red", chats.messages(chatId).single().sticker.stickerId)
        val timeline = view.findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!
        idleUntil(timeoutMs = 30_000) { timeline.adapter!!.itemCount == 1 }
        layout(view)
        assertTrue(timeline.findViewHolderForAdapterPosition(0) is OwnStickerMessageViewHolder)

        (button.context as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertFalse(pager.isShown)
        assertFalse(button.isActivated)
    }

    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }
}
