/*
 * Runs the messenger from sign-in through Bob's profile to the media browser of Anna's chat with
 * him, then checks what its tabs list. openBrowser signs Anna in and waits for bootstrap. It has
 * Bob post the messages built by its lambda and opens his contact screen through the action
 * launcher. It then taps the media entry and returns the activity controller with the browser's
 * view. page waits until a tab's page lists an exact number of rows. The first test taps an image
 * and follows it into the viewer. The second filters the files tab by name.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import chatbackend.ChatBackend
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import com.yandex.messaging.ui.imageviewer.ImageViewerActivity
import com.yandex.messaging.ui.imageviewer.ImageViewerArgs
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * M10 media browser from the program's start: the media entry of a user's profile opens the browser of
 * the chat with the user, which lists the image the user sent in the chat; a tap on it opens the image
 * viewer on that picture, as the media browser opens it.
 */
@RunWith(RobolectricTestRunner::class)
class MediaBrowserTest {
    /**
     * The rule supplies the app, the fake backend, the activity builder and sign-in helpers.
     */
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    /**
     * Lays the view out on an exact 1080x1920 screen so that ViewPager2 and RecyclerView create
     * their holders.
     */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** Anna signs in; Bob sends [send] (message contents) in their chat ([chatId]); she opens his profile's media entry. */
    private fun openBrowser(send: (ChatBackend.User, String) -> List<Map<String, Any>>): Pair<ActivityController<MessengerActivity>, View> {
        val profile = messenger.signIn()
        messenger.awaitBootstrap(profile)
        val bob = chats.registerUser("Bob")
        // The private chat between the signed-in profile and Bob; every message the lambda builds
        // is posted there.
        val chatId = messenger.chatComponent(profile, bob).chat().chatId
        for (plain in send(bob, chatId)) {
            // The plus on the Plain map makes a copy with ChatId added, so the caller's maps carry
            // no chat id. A Status of 0 means the backend accepted the message.
            assertEquals(0, chats.call("client_message", bob, mapOf("Plain" to plain + ("ChatId" to chatId)))["Status"])
        }
        // The launch only starts an activity. The next line takes that intent from Robolectric's
        // queue of started activities and builds MessengerActivity from it.
        MessengerComponents.appComponent(messenger.app).messagingActionLauncher()
            .launch(messenger.app, MessagingAction.ContactInfo(bob.guid), LaunchSource("test"), false, false)
        val controller = messenger.activities.build(MessengerActivity::class.java, shadowOf(messenger.app).nextStartedActivity).setup()
        val activity = controller.get()
        // Screens attach asynchronously, so the test waits for the contact screen's brick before
        // reading its views.
        idleUntil { (activity.getCurrentScreen() as? ContactInfoFragment)?.brick != null }
        val entry = (activity.getCurrentScreen() as ContactInfoFragment).getUi().findViewById<View>(R.id.media_browser)!!
        // The entry is tapped only once it is visible.
        idleUntil { entry.visibility == View.VISIBLE }
        entry.performClick()
        idleUntil { (activity.getCurrentScreen() as? MediaBrowserBrickFactory)?.brick != null }
        return controller to (activity.getCurrentScreen() as MediaBrowserBrickFactory).getUi()
    }

    /** The page of [tab] once it lists [count] items, laid out. */
    private fun page(browser: View, tab: MediaBrowserTabs, count: Int): RecyclerView {
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child. Each tab's page is
        // the holder at the tab's ordinal.
        val pages = browser.findViewById<ViewPager2>(R.id.media_browser_pager)!!.getChildAt(0) as RecyclerView
        fun page() = pages.findViewHolderForAdapterPosition(tab.ordinal)?.itemView as RecyclerView?
        idleUntil(timeoutMs = 30_000) { layOut(browser); page()?.adapter?.itemCount == count && page()!!.findViewHolderForAdapterPosition(count - 1) != null }
        return page()!!
    }

    @Test
    fun theProfilesMediaEntryListsTheChatsImageAndATapOpensTheViewerOnIt() {
        // A 16x12 bitmap filled red, encoded as PNG bytes to upload as red.png.
        val picture = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .let { bitmap -> ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray() }
        // Set inside the lambda when Bob uploads, and read after openBrowser returns.
        var fileId = ""
        val (controller, browser) = openBrowser { bob, chatId ->
            fileId = chats.upload(bob, chatId, "red.png", picture)
            // The message's width and height match the bitmap's 16x12, and Size is the PNG's byte
            // count.
            listOf(mapOf("Image" to mapOf("FileInfo" to mapOf("Id" to fileId, "Name" to "red.png", "Size" to picture.size), "Width" to 16, "Height" to 12)))
        }
        val activity = controller.get()

        // The media tab is expected to list exactly the one image.
        page(browser, MediaBrowserTabs.Media, 1).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The viewer is started for a result, so it is read from the activity's shadow.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImageViewerActivity::class.java.name, started.intent.component!!.className)
        val args = ImageViewerArgs.FACTORY.fromBundle(started.intent.extras!!)
        assertEquals(fileId, args.initial.fileId)
        assertEquals(ImageViewerArgs.ViewerMode.MediaBrowser, args.sender)
        val viewer = messenger.activities.build(ImageViewerActivity::class.java, started.intent).setup().get()
        val shown = viewer.findViewById<ImageView>(com.yandex.messaging.R.id.messaging_app_image_viewer_transition_image)!!
        idleUntil(timeoutMs = 30_000) { shown.drawable is BitmapDrawable }
        // Pixel (4, 4) lies inside the 16x12 image, so it must come back red once the drawable is
        // a loaded bitmap.
        assertEquals(Color.RED, (shown.drawable as BitmapDrawable).bitmap.getPixel(4, 4))
        controller.pause().stop().destroy()
    }

    /** The files' tab is searched by name (trimmed, any case); the media tab, which is not searched, closes the search. */
    @Test
    fun theSearchFiltersTheFilesByNameAndTheMediaTabClosesIt() {
        // Two plain files whose bytes are their own names, so each Size is the name's length.
        val (controller, browser) = openBrowser { bob, chatId ->
            listOf("minutes.txt", "notes.txt").map { name ->
                mapOf("File" to mapOf("FileInfo" to mapOf("Id" to chats.upload(bob, chatId, name, name.toByteArray()), "Name" to name, "Size" to name.length)))
            }
        }
        val pager = browser.findViewById<ViewPager2>(R.id.media_browser_pager)!!
        val search = browser.findViewById<View>(R.id.media_browser_search)!!
        val input = browser.findViewById<EditText>(R.id.media_browser_search_input)!!
        // The browser opens on the media tab, where search is hidden.
        assertEquals(View.INVISIBLE, search.visibility)
        // Passing false switches without a smooth scroll, so the page changes at once.
        pager.setCurrentItem(MediaBrowserTabs.Files.ordinal, false)
        page(browser, MediaBrowserTabs.Files, 2)
        assertEquals(View.VISIBLE, search.visibility)

        search.performClick()
        assertEquals(View.VISIBLE, input.visibility)
        // The padding and capitals are removed before matching. The text matches "minutes.txt"
        // only, leaving one row.
        input.setText("  MIN ")
        val files = page(browser, MediaBrowserTabs.Files, 1)
        assertEquals("minutes.txt", (files.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())

        // Going back to the media tab closes the search: the input is emptied and hidden, and the
        // search control goes invisible.
        pager.setCurrentItem(MediaBrowserTabs.Media.ordinal, false)
        assertEquals(View.GONE, input.visibility)
        assertEquals("", input.text.toString())
        assertEquals(View.INVISIBLE, search.visibility)
        controller.pause().stop().destroy()
    }
}
