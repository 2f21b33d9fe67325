package com.yandex.messaging.ui.imageviewer

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import chatbackend.ChatBackend
import com.yandex.messaging.R
import com.yandex.messaging.internal.entities.FileMessageData
import com.yandex.messaging.internal.entities.ImageMessageData
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import androidx.recyclerview.widget.RecyclerView
import unnamed.ChatComponent
import unnamed.ChatRequests
import unnamed.FileDirectories
import unnamed.FileUris
import unnamed.idleUntil
import unnamed.ImageInfo
import unnamed.Intention
import unnamed.MessengerBackend
import unnamed.MessengerComponents
import unnamed.PendingAttachment
import unnamed.SignedInMessenger

/**
 * M10: an image message in a chat (a file Bob uploaded to the chat backend and a message that refers
 * to it) reaches the signed-in user's chat by sync; the image viewer, opened by its explicit intent
 * with the args a chat row gives it, loads the file from the backend and shows its picture; its save
 * keeps the picture as a file. A file the user sends in the chat is uploaded and sent as a file
 * message; a file message received is downloaded, saved and opened through the app's file provider.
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
        val activity = messenger.activities.build(ImageViewerActivity::class.java, intent).setup().get()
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

    /** The file message the sync stores in the chat. */
    private fun fileMessage(component: ChatComponent): FileMessageData = runBlocking {
        val read = async(Dispatchers.Default) {
            component.timelineMessages().flow().first { items -> items.any { it.data is FileMessageData } }
        }
        idleUntil { read.isCompleted }
        read.await().single().data as FileMessageData
    }

    @Test
    fun aFileSentInTheChatIsUploadedToTheBackendAndComesBackAsAFileMessage() {
        val (_, component) = signedInChatWith { chats.registerUser("Bob") }
        val chatId = component.chat().chatId
        val file = File(app.filesDir, "report.txt").apply { writeText("quarterly report") }

        // The files the user picked, as the chat sends them.
        component.outgoingMessageSender().sendAttachments(listOf(PendingAttachment(Uri.fromFile(file).toString(), "report.txt", "text/plain", file.length(), 0, 0)),
            null, null, null, Intention.Test, false, null, null)
        idleUntil { chats.messages(chatId).any { it.file != null } }
        val kept = chats.messages(chatId).single().file
        assertEquals("report.txt", kept.name)
        assertArrayEquals(file.readBytes(), kept.bytes)

        // The sync stores it as a file message of that file, whose bytes the device's file cache keeps.
        val data = fileMessage(component)
        assertEquals(kept.fileId, data.fileId)
        assertEquals("report.txt", data.fileName)
        val profile = runBlocking { MessengerComponents.appComponent(app).profileHolder().awaitProfile() }
        assertTrue(profile.profileComponent().messengerApi().cacheManager.hasEntry(kept.fileId))
    }

    @Test
    fun aFileMessageOfTheChatIsDownloadedSavedAndOpenedThroughTheFileProvider() {
        val (bob, component) = signedInChatWith { chats.registerUser("Bob") }
        val chatId = component.chat().chatId
        val bytes = "minutes of the meeting".toByteArray()
        val fileId = chats.upload(bob, chatId, "minutes.txt", bytes)
        val file = mapOf("FileInfo" to mapOf("Id" to fileId, "Name" to "minutes.txt", "Size" to bytes.size))
        assertEquals(0, chats.call("client_message", bob, mapOf("Plain" to mapOf("ChatId" to chatId, "File" to file)))["Status"])
        val data = fileMessage(component)
        assertEquals(fileId, data.fileId)
        // An app of the device that views text.
        val viewer = ComponentName("example.viewer", "example.viewer.TextActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(app.packageManager).addIntentFilterForActivity(viewer,
            IntentFilter(Intent.ACTION_VIEW, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })

        // A tap on the file of the message.
        component.getFilesDownloaderWrapper().startDownloadingAndSaving(data.fileId!!, data.fileName, true)
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content://app.host.messaging.fileprovider/messaging_downloads/minutes.txt", view.data.toString())
        assertEquals("text/plain", view.type)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertArrayEquals(bytes, app.contentResolver.openInputStream(view.data!!)!!.use { it.readBytes() })
        assertEquals(app.getString(R.string.save_file_toast, "minutes.txt"), ShadowToast.getTextOfLatestToast())
    }

    /**
     * A file the backend does not serve: the download ends (it waited for ever), nothing opens, the
     * user is told. A file whose name leads out of the Downloads folder is not saved there.
     */
    @Test
    fun aFileTheBackendDoesNotServeOrNamedOutOfDownloadsIsNotSaved() {
        val (bob, component) = signedInChatWith { chats.registerUser("Bob") }
        val files = component.getFilesDownloaderWrapper()

        val download = files.startDownloadingAndSaving("0123456789abcdef", "gone.txt", true)
        idleUntil { download.isCompleted && ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.save_file_error_toast), ShadowToast.getTextOfLatestToast())

        val fileId = chats.upload(bob, component.chat().chatId, "outside.txt", "x".toByteArray())
        val named = files.startDownloadingAndSaving(fileId, "../outside.txt", true)
        idleUntil { named.isCompleted && ShadowToast.shownToastCount() == 2 }
        assertEquals(app.getString(R.string.save_file_error_toast) + ": ../outside.txt", ShadowToast.getTextOfLatestToast())
        assertFalse(File(FileDirectories.downloadFolder().parentFile, "outside.txt").exists())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /** Anna's chat with Bob opened from the program's start, with a file Bob sent: its timeline laid out, the file's id. */
    private fun chatWithAFileFromBob(): Pair<RecyclerView, String> {
        messenger.awaitBootstrap(messenger.signIn(), SLOW)
        val bob = chats.registerUser("Bob")
        val view = messenger.openChat(ChatRequests.forUser(bob.guid))
        idleUntil(timeoutMs = SLOW) { chats.chatsOf(bob.guid).isNotEmpty() }
        val chatId = chats.chatsOf(bob.guid).single()
        val fileId = chats.upload(bob, chatId, "notes.txt", "notes".toByteArray())
        chats.call("client_message", bob, mapOf("Plain" to mapOf("ChatId" to chatId, "File" to mapOf("FileInfo" to mapOf("Id" to fileId, "Name" to "notes.txt", "Size" to 5)))))
        val timeline = view.findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!
        idleUntil(timeoutMs = SLOW) { timeline.adapter?.itemCount == 1 }
        timeline.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        timeline.layout(0, 0, 1080, 1920)
        return timeline to fileId
    }

    /** M10 in the chat: a tap on a file row's button downloads the file; once it is there, the next opens it. */
    @Test
    fun aFileRowsButtonInTheChatDownloadsTheFileAndThenOpensIt() {
        val (timeline, fileId) = chatWithAFileFromBob()
        val button = timeline.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.dialog_file_button)!!
        val viewer = ComponentName("example.viewer", "example.viewer.TextActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(app.packageManager).addIntentFilterForActivity(viewer,
            IntentFilter(Intent.ACTION_VIEW, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })

        // The first tap downloads (the button cancels meanwhile); once the file is in the cache, the next opens it.
        button.performClick()
        idleUntil(timeoutMs = SLOW) { shadowOf(button.drawable).createdFromResId != android.R.drawable.ic_menu_close_clear_cancel }
        assertTrue(messenger.profile().profileComponent().messengerApi().cacheManager.hasEntry(fileId))
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        button.performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val open = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("content://app.host.messaging.fileprovider/messaging_downloads/notes.txt", open.data.toString())
    }

    /** M10 from the message menu: Download on a file message saves its file to Downloads, without opening it. */
    @Test
    fun theMenusDownloadOfAFileMessageSavesTheFileToDownloads() {
        val (timeline, _) = chatWithAFileFromBob()
        timeline.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val download = ShadowDialog.getLatestDialog()!!.window!!.decorView.findViewById<View>(R.id.messaging_ui_menu_download)!!
        // Offered once the menu is bound to the message.
        idleUntil { download.visibility == View.VISIBLE }
        download.performClick()

        idleUntil(timeoutMs = SLOW) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.save_file_toast, "notes.txt"), ShadowToast.getTextOfLatestToast())
        assertEquals("notes", File(FileDirectories.downloadFolder(), "notes.txt").readText())
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
    }
}
