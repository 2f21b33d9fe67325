package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import chatbackend.ChatBackend
import com.yandex.messaging.R
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserCredentials
import example.passport.PassportBackendServer
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * M12 avatars: a chat's avatar the chat backend keeps reaches the signed-in user's storage by sync,
 * and the chat screen's toolbar shows its picture, loaded through the profile's image manager (Coil)
 * from the backend's files.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatAvatarTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var passport: PassportBackendServer
    private lateinit var chats: ChatBackend

    @Before
    fun setUp() {
        passport = PassportBackendServer()
        System.setProperty("mobileproxy.passport.example", passport.baseUrl)
        chats = ChatBackend()
        System.setProperty(MessengerBackend.URL_PROPERTY, chats.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(MessengerBackend.URL_PROPERTY)
        chats.close()
        System.clearProperty("mobileproxy.passport.example")
        passport.close()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
    }

    private fun png(color: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    @Test
    fun theChatScreenShowsTheAvatarOfTheChatTheBackendKeeps() {
        val profile = runBlocking { withTimeout(10_000) { MessengerComponents.appComponent(app).profileHolder().awaitProfile() } }
        val uid = passport.addAccount("anna.ivanova", "secret-pass", "Anna Ivanova")
        val anna = chats.accountUser(uid, "Anna Ivanova")
        val bob = chats.registerUser("Bob")
        val chatId = chats.call("create_private_chat", bob, mapOf<String, Any>("user_guid" to anna.guid))["chat_id"] as String
        chats.changeChatAvatar(bob, chatId, png(Color.RED))

        PassportApiFactory.create(app).authorizeByUserCredentials(UserCredentials(Environment.PRODUCTION, "anna.ivanova", "secret-pass", null))
        PassportApiFactory.create(app).setCurrentAccount(PassportUid.fromValue(uid))
        profile.profilePrefsAuthProvider.setAuthorized(true)
        idleUntil { profile.userComponentHolder.userComponent != null && chats.subscriberCount() > 0 }

        MessengerComponents.appComponent(app).messagingActionLauncher().launch(app,
            MessagingAction.OpenChat(ChatRequests.existing(chatId), null, null, null, null, false, false, null, false, null, false, null, false),
            LaunchSource("test"), false, false)
        val activity = Robolectric.buildActivity(MessengerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.main)
        idleUntil { screen() is MessengerChatFragment && screen()!!.view?.findViewById<ImageView>(R.id.messaging_ui_chat_avatar) != null }
        val avatar = screen()!!.requireView().findViewById<ImageView>(R.id.messaging_ui_chat_avatar)!!

        idleUntil { avatar.drawable is BitmapDrawable }
        val bitmap = (avatar.drawable as BitmapDrawable).bitmap
        assertEquals("${bitmap.width}x${bitmap.height}", Color.RED, bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
    }
}
