package com.yandex.messaging.ui.imageviewer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import chatbackend.ChatBackend
import com.yandex.messaging.R
import com.yandex.messaging.internal.entities.ImageMessageData
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.ChatComponent
import unnamed.FileUris
import unnamed.idleUntil
import unnamed.ImageInfo
import unnamed.SignedInMessenger

/**
 * M10: an image message in a chat (a file Bob uploaded to the chat backend and a message that refers
 * to it) reaches the signed-in user's chat by sync; the image viewer, opened by its explicit intent
 * with the args a chat row gives it, loads the file from the backend and shows its picture; its save
 * keeps the picture as a file.
 */
@RunWith(RobolectricTestRunner::class)
class ImageViewerActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats
    /** Generous: the sync is slow when many builds share the machine. */
    private val SLOW = 60_000L

    private fun signedInChatWith(bob: () -> ChatBackend.User): Pair<ChatBackend.User, ChatComponent> {
        val profile = messenger.signIn()
        messenger.awaitBootstrap(profile, SLOW)
        val other = bob()
        val component = messenger.chatComponent(profile, other, SLOW)
        return other to component
    }

    /** A small picture: red, with a blue top left pixel. */
    private fun picture(): ByteArray {
        val bitmap = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        bitmap.setPixel(0, 0, Color.BLUE)
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    @Test
    fun anImageMessageOfTheChatOpensInTheViewerWithThePictureTheBackendServes() {
        val (bob, component) = signedInChatWith { chats.registerUser("Bob") }
        val chatId = component.chat().chatId
        val bytes = picture()
        val fileId = chats.upload(bob, chatId, "red.png", bytes)
        val fileInfo = mapOf("Id" to fileId, "Name" to "red.png", "Size" to bytes.size)
        val answer = chats.call("client_message", bob, mapOf("Plain" to mapOf("ChatId" to chatId, "Image" to mapOf("FileInfo" to fileInfo, "Width" to 16, "Height" to 12))))
        assertEquals(0, answer["Status"])

        // The sync stores it in the chat as an image message of that file.
        val image = runBlocking {
            val read = async(Dispatchers.Default) {
                component.timelineMessages().flow().first { items -> items.any { it.data is ImageMessageData } }
            }
            idleUntil(timeoutMs = SLOW) { read.isCompleted }
            read.await().single().data as ImageMessageData
        }
        assertEquals(fileId, image.fileId)
        assertEquals(16, image.width)

        // The viewer, opened as the chat's row opens it (ChatClickRouter.launchImageViewer), shows the picture.
        val info = ImageInfo.create(FileUris.createUri(fileId), false, chatId, image.width, image.height, image.fileName,
            image.fileSource, null, null, image.fileId, bytes.size.toLong())
        val args = ImageViewerArgs.FACTORY.create(chatId, info, listOf(info), null)
        val intent = Intent(app, ImageViewerActivity::class.java).putExtras(args.toBundle())
        val activity = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup().get()
        idleUntil(timeoutMs = SLOW) { activity.findViewById<ImageView>(R.id.messaging_app_image_viewer_transition_image)?.drawable is BitmapDrawable }
        val bitmap = (activity.findViewById<ImageView>(R.id.messaging_app_image_viewer_transition_image)!!.drawable as BitmapDrawable).bitmap
        assertEquals(16, bitmap.width)
        assertEquals(12, bitmap.height)
        assertEquals(Color.BLUE, bitmap.getPixel(0, 0))
        assertEquals(Color.RED, bitmap.getPixel(5, 5))

        // Save keeps the picture's own bytes as a file of the app's pictures and says so.
        activity.findViewById<View>(R.id.messaging_app_image_viewer_download)!!.performClick()
        val saved = File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "red.png")
        idleUntil(timeoutMs = SLOW) { ShadowToast.getTextOfLatestToast() != null }
        assertArrayEquals(bytes, saved.readBytes())
        assertEquals(app.getString(R.string.messaging_app_image_saved), ShadowToast.getTextOfLatestToast())
    }
}
