package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import com.yandex.messaging.ui.imageviewer.ImageViewerActivity
import com.yandex.messaging.ui.imageviewer.ImageViewerArgs
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * M10 media browser from the program's start: the media entry of a user's profile opens the browser of
 * the chat with the user, which lists the image the user sent in the chat; a tap on it opens the image
 * viewer on that picture, as the media browser opens it.
 */
@RunWith(RobolectricTestRunner::class)
class MediaBrowserTest {
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    @Test
    fun theProfilesMediaEntryListsTheChatsImageAndATapOpensTheViewerOnIt() {
        val profile = messenger.signIn()
        messenger.awaitBootstrap(profile)
        val bob = chats.registerUser("Bob")
        val chatId = messenger.chatComponent(profile, bob).chat().chatId
        val picture = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .let { bitmap -> ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray() }
        val fileId = chats.upload(bob, chatId, "red.png", picture)
        val image = mapOf("FileInfo" to mapOf("Id" to fileId, "Name" to "red.png", "Size" to picture.size), "Width" to 16, "Height" to 12)
        assertEquals(0, chats.call("client_message", bob, mapOf("Plain" to mapOf("ChatId" to chatId, "Image" to image)))["Status"])

        MessengerComponents.appComponent(messenger.app).messagingActionLauncher()
            .launch(messenger.app, MessagingAction.ContactInfo(bob.guid), LaunchSource("test"), false, false)
        val controller = Robolectric.buildActivity(MessengerActivity::class.java, shadowOf(messenger.app).nextStartedActivity).setup()
        val activity = controller.get()
        idleUntil { (activity.getCurrentScreen() as? ContactInfoFragment)?.brick != null }
        val entry = (activity.getCurrentScreen() as ContactInfoFragment).getUi().findViewById<View>(R.id.media_browser)!!
        idleUntil { entry.visibility == View.VISIBLE }
        entry.performClick()

        idleUntil { (activity.getCurrentScreen() as? MediaBrowserBrickFactory)?.brick != null }
        val browser = (activity.getCurrentScreen() as MediaBrowserBrickFactory).getUi()
        val pages = browser.findViewById<ViewPager2>(R.id.media_browser_pager)!!.getChildAt(0) as RecyclerView
        fun grid() = pages.findViewHolderForAdapterPosition(MediaBrowserTabs.Media.ordinal)?.itemView as RecyclerView?
        idleUntil(timeoutMs = 30_000) { layOut(browser); grid()?.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, grid()!!.adapter!!.itemCount)

        grid()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImageViewerActivity::class.java.name, started.intent.component!!.className)
        val args = ImageViewerArgs.FACTORY.fromBundle(started.intent.extras!!)
        assertEquals(fileId, args.initial.fileId)
        assertEquals(ImageViewerArgs.ViewerMode.MediaBrowser, args.sender)
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, started.intent).setup().get()
        val shown = viewer.findViewById<ImageView>(com.yandex.messaging.R.id.messaging_app_image_viewer_transition_image)!!
        idleUntil(timeoutMs = 30_000) { shown.drawable is BitmapDrawable }
        assertEquals(Color.RED, (shown.drawable as BitmapDrawable).bitmap.getPixel(4, 4))
        controller.pause().stop().destroy()
    }
}
