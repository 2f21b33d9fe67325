/*
 * One test follows a sticker from the backend to the screen and back. The backend is seeded with
 * packs and the user's pack list. Sign-in starts the sync that fills the repository. A
 * `StickersView` is built over the repository's cursor and laid out at a fixed size. A tap goes
 * through the panel's listener to the chat's outgoing sender. The test then checks both the
 * backend's copy of the message and the one the chat timeline reads back. Sync, image loading,
 * chat creation and sending all finish asynchronously, so each wait goes through `idleUntil`.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.yandex.messaging.internal.entities.StickerMessageData
import com.yandex.messaging.internal.view.input.emojipanel.EmojiLoader
import com.yandex.messaging.internal.view.stickers.StickersView
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * M7 stickers: the sticker packs the chat backend names in the user's bucket are fetched and stored
 * by the user's sync (StickersController, StickerRepository), and the sticker panel shows their
 * stickers with the pictures the backend keeps; the sticker a tap picks, sent to a chat as its
 * input's host would send it, reaches the backend and comes back by sync as a sticker message.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerPanelTest {
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    @Test
    fun thePanelShowsThePacksTheBackendKeepsForTheUser() {
        val uid = messenger.addAnna()
        val anna = chats.accountUser(uid, "Anna Ivanova")
        val cats = chats.addStickerPack("cats", "Cats")
        // The two stickers get solid colours so their pictures can later be told apart by a single
        // pixel.
        chats.addSticker(cats, "cat-red", "\uD83D\uDE3A", messenger.png(Color.RED))
        chats.addSticker(cats, "cat-blue", "\uD83D\uDE38", messenger.png(Color.BLUE))
        // "dogs" exists on the backend but is not in Anna's list, so the repository must end up
        // holding "cats" alone.
        chats.addStickerPack("dogs", "Dogs")
        chats.setStickerPacks(anna, "cats")

        val profile = messenger.signIn(uid)
        val repository = profile.userComponentHolder.userComponent!!.stickerRepository()
        idleUntil { messenger.io { repository.allPackIds }.isNotEmpty() }
        assertArrayEquals(arrayOf("cats"), messenger.io { repository.allPackIds })

        val activity = messenger.activities.build(Activity::class.java).setup().get()
        val images = profile.profileComponent().imageManager()
        val preview = StickersViewFactory.newInstance(activity, images, EmojiLoader(activity))
        val panel = StickersView(activity, images, preview)
        val bob = chats.registerUser("Bob")
        val chat = runBlocking {
            // The chat component is awaited on `Dispatchers.Default`, which keeps the test thread
            // free to idle its loopers in `idleUntil` until `made` completes.
            val made = async(Dispatchers.Default) { profile.profileComponent().chatScopeBridge().awaitChatComponent(ChatRequests.forUser(bob.guid)) }
            idleUntil { made.isCompleted }
            made.await()
        }
        // The listener sends the tapped sticker as a timeline message, which is what the test
        // expects the input's host to do.
        panel.listener = StickersView.Listener { packId, stickerId ->
            chat.outgoingMessageSender().sendSticker(packId, stickerId, Intention.Timeline, null)
        }
        panel.setStickers(messenger.io { repository.openStickerCursor() })
        activity.setContentView(panel)
        // An explicit measure and layout at 1080×600 makes the recycler create and bind its items,
        // so `findViewHolderForAdapterPosition` can find them.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        panel.layout(0, 0, 1080, 600)

        // Two children, one per sticker in the single "cats" pack.
        assertEquals(2, panel.childCount)
        fun sticker(position: Int) = panel.findViewHolderForAdapterPosition(position)!!.itemView as ImageView
        idleUntil { sticker(0).drawable is BitmapDrawable && sticker(1).drawable is BitmapDrawable }
        // An interior pixel of each decoded bitmap shows which picture landed where: red at
        // position 0 and blue at position 1, the order in which the stickers were added.
        assertEquals(Color.RED, (sticker(0).drawable as BitmapDrawable).bitmap.getPixel(4, 4))
        assertEquals(Color.BLUE, (sticker(1).drawable as BitmapDrawable).bitmap.getPixel(4, 4))

        // Tapping position 1 should send "cat-blue" from pack "cats".
        sticker(1).performClick()
        val chatId = chat.chat().chatId
        idleUntil { chats.messages(chatId).isNotEmpty() }
        assertEquals("cat-blue", chats.messages(chatId).single().sticker.stickerId)
        val stored = runBlocking {
            val read = async(Dispatchers.Default) {
                // `first` waits for the first timeline emission that contains a sticker message;
                // earlier emissions without one are skipped.
                chat.timelineMessages().flow().first { items -> items.any { it.data is StickerMessageData } }
            }
            idleUntil { read.isCompleted }
            read.await().single().data as StickerMessageData
        }
        assertEquals("cat-blue", stored.id)
        assertEquals("cats", stored.setId)
    }
}
