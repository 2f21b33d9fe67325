package unnamed

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import chatbackend.ChatBackend
import com.yandex.messaging.R
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.activity.MessengerActivity
import com.yandex.messaging.ui.imageviewer.ImageViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * M6 and M10 from the program's start: in the chat opened by the code's chat action, an image and
 * stickers that come by sync show in the image and sticker rows with the pictures the chat backend
 * keeps, and a tap on the image opens the image viewer with that picture.
 */
@RunWith(RobolectricTestRunner::class)
class ChatMediaRowsTest {
    @get:Rule
    val messenger = SignedInMessenger()
    private val app get() = messenger.app
    private val chats get() = messenger.chats
    /** The chat of Anna and Bob. */
    private var chatId = ""

    private fun pixel(view: ImageView): Int? = (view.drawable as? BitmapDrawable)?.bitmap?.getPixel(4, 4)

    /** Anna (account [uid]) signs in and opens her chat with Bob ([chatId]); gives its activity and Bob. */
    private fun openChatWithBob(uid: Long): Pair<MessengerActivity, ChatBackend.User> {
        messenger.awaitBootstrap(messenger.signIn(uid))
        val bob = chats.registerUser("Bob")
        MessengerComponents.appComponent(app).messagingActionLauncher().launch(app,
            MessagingAction.OpenChat(ChatRequests.forUser(bob.guid), null, null, null, null, false, false, null, false, null, false, null, false),
            LaunchSource("test"), false, false)
        val activity = messenger.activities.build(MessengerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil(timeoutMs = 30_000) { activity.findViewById<View>(R.id.messaging_ui_input_send)?.isEnabled == true }
        chatId = chats.chatsOf(bob.guid).single()
        return activity to bob
    }

    /** The chat's timeline once it shows [count] rows, laid out on a phone's screen. */
    private fun laidOutTimeline(activity: MessengerActivity, count: Int): RecyclerView {
        val timeline = activity.findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!
        idleUntil(timeoutMs = 30_000) { timeline.adapter!!.itemCount == count }
        timeline.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        timeline.layout(0, 0, 1080, 1920)
        return timeline
    }

    /**
     * Anna signs in and opens her chat with Bob; Bob sends a red picture, Anna (from another device)
     * a blue sticker. Gives the timeline laid out with the two rows, the sticker first (the newest).
     */
    private fun chatWithAnImageAndASticker(): Pair<MessengerActivity, RecyclerView> {
        val uid = messenger.addAnna()
        val (activity, bob) = openChatWithBob(uid)

        val picture = messenger.png(Color.RED, 16, 12)
        val fileInfo = mapOf("Id" to chats.upload(bob, chatId, "red.png", picture), "Name" to "red.png", "Size" to picture.size)
        assertEquals(0, chats.call("client_message", bob, mapOf("Plain" to mapOf("ChatId" to chatId, "Image" to mapOf("FileInfo" to fileInfo, "Width" to 16, "Height" to 12))))["Status"])
        chats.addSticker(chats.addStickerPack("cats", "Cats"), "cat-blue", "\uD83D\uDE38", messenger.png(Color.BLUE, 16, 12))
        assertEquals(0, chats.call("client_message", chats.userOfAccount(uid)!!, mapOf("Plain" to mapOf("ChatId" to chatId, "Sticker" to mapOf("Id" to "cat-blue"))))["Status"])
        return activity to laidOutTimeline(activity, 2)
    }

    private fun RecyclerView.image(position: Int): ImageView =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.chat_message_image)!!

    @Test
    fun imagesAndStickersShowInTheirRowsWithTheirPictures() {
        val (_, timeline) = chatWithAnImageAndASticker()
        assertTrue(timeline.findViewHolderForAdapterPosition(0) is OwnStickerMessageViewHolder)
        assertTrue(timeline.findViewHolderForAdapterPosition(1) is OtherImageMessageViewHolder)
        // A row may show a picture before its own one is loaded.
        idleUntil(timeoutMs = 30_000) { pixel(timeline.image(0)) == Color.BLUE && pixel(timeline.image(1)) == Color.RED }
    }

    @Test
    fun aTapOnAnImageInTheChatOpensTheViewerWithThatPicture() {
        val (activity, timeline) = chatWithAnImageAndASticker()
        shadowOf(activity).clearNextStartedActivities()
        // A sticker is no image: a tap on it opens no viewer.
        timeline.image(0).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())

        timeline.image(1).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImageViewerActivity::class.java.name, started.intent.component!!.className)
        val viewer = messenger.activities.build(ImageViewerActivity::class.java, started.intent).setup().get()
        val shown = viewer.findViewById<ImageView>(R.id.messaging_app_image_viewer_transition_image)!!
        idleUntil(timeoutMs = 30_000) { pixel(shown) != null }
        assertEquals(Color.RED, pixel(shown))
        assertEquals(16, (shown.drawable as BitmapDrawable).bitmap.width)
    }

    /**
     * M10: the viewer opened from the chat offers the image's message's actions (its chat gallery reads the
     * message's state); its Reply finishes it with its result, which reaches the chat: the next message sent
     * answers the image.
     */
    @Test
    fun aReplyFromTheViewerAnswersTheImageWithTheNextMessage() {
        val (activity, timeline) = chatWithAnImageAndASticker()
        timeline.image(1).performClick()
        val image = chats.messages(chatId).first()
        val started = shadowOf(activity).nextStartedActivityForResult
        val viewer = messenger.activities.build(ImageViewerActivity::class.java, started.intent).setup().get()
        val reply = viewer.findViewById<View>(R.id.messaging_app_image_viewer_reply)!!
        idleUntil(timeoutMs = 30_000) { reply.hasOnClickListeners() }
        // Bob's image: not Anna's to remove.
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.messaging_app_image_viewer_remove)!!.visibility)
        reply.performClick()
        assertTrue(viewer.isFinishing)
        val result = shadowOf(viewer).resultIntent
        assertEquals(ServerMessageRef(chatId, image.timestamp), result.getParcelableExtra<ServerMessageRef>("server_ref"))
        shadowOf(activity).receiveResult(started.intent, shadowOf(viewer).resultCode, result)
        activity.findViewById<EditText>(R.id.messaging_ui_input_text)!!.setText("Nice")
        activity.findViewById<View>(R.id.messaging_ui_input_send)!!.performClick()
        idleUntil { chats.messages(chatId).size == 3 }
        assertEquals(image.timestamp, chats.messages(chatId).last().replyTo?.timestamp)
    }

    /**
     * A gallery of two pictures that Bob sends shows in the gallery row with its pictures and
     * caption; a tap on the second opens the viewer at that picture (the first a page before it), whose Reply
     * answers the gallery.
     */
    @Test
    fun aGalleryShowsItsPicturesAndATapOnOneOpensTheViewerAtIt() {
        val (activity, bob) = openChatWithBob(messenger.addAnna())
        val items = listOf(Color.RED, Color.GREEN).map { color ->
            val picture = messenger.png(color, 16, 12)
            val fileInfo = mapOf("Id" to chats.upload(bob, chatId, "$color.png", picture), "Name" to "$color.png", "Size" to picture.size)
            mapOf("Image" to mapOf("FileInfo" to fileInfo, "Width" to 16, "Height" to 12))
        }
        assertEquals(0, chats.call("client_message", bob, mapOf("Plain" to mapOf("ChatId" to chatId, "Gallery" to mapOf("Items" to items, "Text" to "Two cats"))))["Status"])

        val row = laidOutTimeline(activity, 1).findViewHolderForAdapterPosition(0) as GalleryMessageViewHolder
        val gallery = row.itemView.findViewById<ViewGroup>(R.id.dialog_item_gallery)!!
        fun image(index: Int) = gallery.getChildAt(index) as ImageView
        idleUntil(timeoutMs = 30_000) { gallery.childCount == 2 && pixel(image(0)) != null && pixel(image(1)) != null }
        assertEquals(Color.RED, pixel(image(0)))
        assertEquals(Color.GREEN, pixel(image(1)))
        assertEquals("Two cats", row.itemView.findViewById<TextView>(R.id.gallery_message_text)!!.text.toString())

        shadowOf(activity).clearNextStartedActivities()
        image(1).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImageViewerActivity::class.java.name, started.intent.component!!.className)
        val viewer = messenger.activities.build(ImageViewerActivity::class.java, started.intent).setup().get()
        val shown = viewer.findViewById<ImageView>(R.id.messaging_app_image_viewer_transition_image)!!
        idleUntil(timeoutMs = 30_000) { pixel(shown) != null }
        assertEquals(Color.GREEN, pixel(shown))
        // Its pager is at that picture, with the gallery's first before it (a swipe back).
        val pager = viewer.findViewById<ViewPager>(R.id.messaging_app_image_viewer_view_pager)!!
        idleUntil(timeoutMs = 30_000) { pager.adapter?.count == 2 }
        assertEquals(1, pager.currentItem)
        assertEquals(items.map { ((it["Image"] as Map<*, *>)["FileInfo"] as Map<*, *>)["Id"] }, (pager.adapter as ImageViewerAdapter).data.map { it.imageInfo.fileId })
        // The page names the gallery's sender and time (the day, unless it is today by the device's clock).
        val sent = java.util.Date(chats.messages(chatId).single().timestamp / 1000)
        idleUntil(timeoutMs = 30_000) { viewer.findViewById<TextView>(R.id.messaging_app_image_viewer_from)!!.text.toString() == "Bob" }
        val sendTime = viewer.findViewById<TextView>(R.id.messaging_app_image_viewer_send_time)!!.text.toString()
        assertTrue(sendTime, sendTime in listOf(DateFormat.getTimeFormat(viewer).format(sent), DateFormat.getDateFormat(viewer).format(sent)))
        // The page's message is the gallery's.
        val reply = viewer.findViewById<View>(R.id.messaging_app_image_viewer_reply)!!
        idleUntil(timeoutMs = 30_000) { reply.hasOnClickListeners() }
        reply.performClick()
        assertEquals(ServerMessageRef(chatId, chats.messages(chatId).single().timestamp),
            shadowOf(viewer).resultIntent.getParcelableExtra<ServerMessageRef>("server_ref"))
    }

    /** A gallery row that the timeline scrolls off the screen lets go of its picture; scrolled back, it shows it again. */
    @Test
    fun aGalleryScrolledOffTheScreenLetsGoOfItsPictureAndShowsItAgainWhenBack() {
        val (activity, bob) = openChatWithBob(messenger.addAnna())
        val picture = messenger.png(Color.RED, 16, 12)
        val fileInfo = mapOf("Id" to chats.upload(bob, chatId, "red.png", picture), "Name" to "red.png", "Size" to picture.size)
        val item = mapOf("Image" to mapOf("FileInfo" to fileInfo, "Width" to 16, "Height" to 12))
        assertEquals(0, chats.call("client_message", bob, mapOf("Plain" to mapOf("ChatId" to chatId, "Gallery" to mapOf("Items" to listOf(item)))))["Status"])
        repeat(12) { assertEquals(0, chats.call("client_message", bob, mapOf("Plain" to mapOf("ChatId" to chatId, "Text" to "Line $it")))["Status"]) }
        // A short screen: the gallery (the oldest row) is off it while the newest rows show.
        val timeline = laidOutTimeline(activity, 13)
        fun scrollTo(position: Int): ImageView? {
            timeline.scrollToPosition(position)
            timeline.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            timeline.layout(0, 0, 1080, 400)
            return timeline.findViewHolderForAdapterPosition(12)?.itemView?.findViewById<ViewGroup>(R.id.dialog_item_gallery)?.getChildAt(0) as ImageView?
        }

        val image = scrollTo(12)!!
        idleUntil(timeoutMs = 30_000) { pixel(image) != null }
        assertNull(scrollTo(0))
        assertNull(image.drawable)
        idleUntil(timeoutMs = 30_000) { scrollTo(12)?.let { pixel(it) } == Color.RED }
    }
}
