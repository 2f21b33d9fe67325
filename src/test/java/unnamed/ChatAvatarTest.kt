package unnamed

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.yandex.messaging.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * M12 avatars: a chat's avatar the chat backend keeps reaches the signed-in user's storage by sync,
 * and the chat screen's toolbar shows its picture, loaded through the profile's image manager (Coil)
 * from the backend's files.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatAvatarTest {
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    @Test
    fun theChatScreenShowsTheAvatarOfTheChatTheBackendKeeps() {
        messenger.profile()
        val uid = messenger.addAnna()
        val anna = chats.accountUser(uid, "Anna Ivanova")
        val bob = chats.registerUser("Bob")
        val chatId = chats.call("create_private_chat", bob, mapOf<String, Any>("user_guid" to anna.guid))["chat_id"] as String
        chats.changeChatAvatar(bob, chatId, messenger.png(Color.RED))

        messenger.signIn(uid)
        val avatar = messenger.openChat(ChatRequests.existing(chatId), R.id.messaging_ui_chat_avatar).findViewById<ImageView>(R.id.messaging_ui_chat_avatar)!!

        idleUntil { avatar.drawable is BitmapDrawable }
        val bitmap = (avatar.drawable as BitmapDrawable).bitmap
        assertEquals("${bitmap.width}x${bitmap.height}", Color.RED, bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
    }
}
