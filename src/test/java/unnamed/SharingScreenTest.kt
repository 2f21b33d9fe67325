/*
 * Drives the share flow end to end with the rule's sign-in and chat backends. Bob opens a private
 * chat with the signed-in user and posts one message. A red PNG written to the download folder is
 * then handed to the messenger's activity as an ACTION_SEND intent. The test waits for that chat's
 * row on the share screen, clicks it, and waits for the chat screen to replace the share screen.
 * Finally it checks on the backend that a second message arrived with the caption and the same
 * bytes.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.R
import com.yandex.messaging.activity.MessengerActivity
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * M12 from the program's start: another app shares a picture with a caption (the system share the share alias
 * hands the messenger's activity); the share screen lists the user's chats, and the chat picked gets the
 * picture with its caption and opens.
 */
@RunWith(RobolectricTestRunner::class)
class SharingScreenTest {
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    @Test
    fun aPictureAnotherAppSharesGoesWithItsCaptionToTheChatPicked() {
        val uid = messenger.addAnna()
        messenger.awaitBootstrap(messenger.signIn(uid))
        val bob = chats.registerUser("Bob")
        // Bob creates the chat with the signed-in user's guid as the other member; the reply's
        // chat_id is what the share list and the chat screen are matched against.
        val chatId = chats.call("create_private_chat", bob, mapOf("user_guid" to chats.userOfAccount(uid)!!.guid))["chat_id"] as String
        // This message is why the final wait expects two messages: Bob's, then the shared picture.
        chats.call("post_message", bob, mapOf("chat_id" to chatId, "text" to "Send me the cat"))
        // The picture's type as the file provider gives it, by its extension.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        // 16x12 pixels: the width 16 is checked on the received image, and these exact bytes must
        // come back unchanged.
        val png = messenger.png(Color.RED, 16, 12)
        val picture = File(FileDirectories.downloadFolder().apply { mkdirs() }, "cat.png").apply { writeBytes(png) }
        // The stream is a content URI from the FileProvider authority, so the picture reaches the
        // app through the provider, typed by the mapping added above.
        val share = Intent(Intent.ACTION_SEND).setClass(messenger.app, MessengerActivity::class.java).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(messenger.app, "app.host.messaging.fileprovider", picture))
            .putExtra(Intent.EXTRA_TEXT, "Here it is")

        val activity = messenger.activities.build(MessengerActivity::class.java, share).setup().get()
        fun screen() = (activity.supportFragmentManager.findFragmentById(R.id.main) as? SharingBrick)?.brick as? SharingViewBrick
        // The chat list fills asynchronously; the row to click exists only once the adapter's
        // current list holds this chat.
        idleUntil { screen()?.rows?.currentList?.any { it.chatId == chatId } == true }
        (screen()!!.view as RecyclerView).row(screen()!!.rows.currentList.indexOfFirst { it.chatId == chatId }).performClick()

        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main) is MessengerChatFragment }
        assertEquals(chatId, ChatRouteParams(activity.supportFragmentManager.findFragmentById(R.id.main)!!.requireArguments()).chatRequest.id())
        idleUntil { chats.messages(chatId).size == 2 }
        val sent = chats.messages(chatId).last()
        assertEquals("Here it is", sent.text)
        val image = sent.gallery.single()
        assertEquals(16, image.width)
        assertArrayEquals(png, image.file.bytes)
    }
}
