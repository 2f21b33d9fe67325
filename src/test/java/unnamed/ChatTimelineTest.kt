package unnamed

import chatbackend.ChatBackend
import com.squareup.moshi.Moshi
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.TextMessageData
import com.yandex.messaging.internal.storage.AppDatabaseRoom
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserCredentials
import example.passport.PassportBackendServer
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * M6/M4: a chat's timeline (ChatTimelineController, its history loaders) loads from the chat backend
 * a message of the chat that the storage does not hold, and stores it.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTimelineTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var passport: PassportBackendServer
    private lateinit var chats: ChatBackend
    private val io = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        passport = PassportBackendServer()
        System.setProperty("mobileproxy.passport.example", passport.baseUrl)
        chats = ChatBackend()
        System.setProperty(MessengerBackend.URL_PROPERTY, chats.baseUrl())
    }

    @After
    fun tearDown() {
        io.shutdownNow()
        System.clearProperty(MessengerBackend.URL_PROPERTY)
        chats.close()
        System.clearProperty("mobileproxy.passport.example")
        passport.close()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    /** Room refuses queries on the main thread. */
    private fun <T> io(block: () -> T): T = io.submit(Callable { block() }).get(10, TimeUnit.SECONDS)

    @Test
    fun aMessageTheStorageLacksIsLoadedByTheChatsTimeline() {
        val profile = runBlocking { withTimeout(10_000) { MessengerComponents.appComponent(app).profileHolder().awaitProfile() } }
        val uid = passport.addAccount("anna.ivanova", "secret-pass", "Anna Ivanova")
        PassportApiFactory.create(app).authorizeByUserCredentials(UserCredentials(Environment.PRODUCTION, "anna.ivanova", "secret-pass", null))
        PassportApiFactory.create(app).setCurrentAccount(PassportUid.fromValue(uid))
        profile.profilePrefsAuthProvider.setAuthorized(true)
        waitUntil { profile.userComponentHolder.userComponent != null && chats.subscriberCount() > 0 }
        val anna = chats.userOfAccount(uid)!!
        val bob = chats.registerUser("Bob")
        val chatId = chats.call("create_private_chat", bob, mapOf<String, Any>("user_guid" to anna.guid))["chat_id"] as String
        fun post(text: String) = (chats.call("post_message", bob, mapOf<String, Any>("chat_id" to chatId, "text" to text))["timestamp"] as Number).toLong()

        val db = io { AppDatabaseRoom.FACTORY.create(app, File(app.filesDir, "messenger/${profile.name}/DatabaseV2"), Moshi.Builder().build(), null) }
        fun stored(): List<String> = io {
            db.userStorage.queryMessagesByChat(MessengerProfileModule.provideMoshi(), chatId, 0).use { cursor ->
                generateSequence { if (cursor.moveToNext()) (cursor.messageData as TextMessageData).text else null }.toList()
            }
        }
        post("one")
        waitUntil { stored() == listOf("one") }
        // Sync brings each chat's latest message only: of two posted while the user's socket is down,
        // the reconnected sync brings the second; the first stays on the backend.
        chats.dropSockets()
        val second = post("two")
        post("three")
        waitUntil { "three" in stored() }
        assertFalse("two" in stored())

        val logic = profile.appDispatchers.logic
        val timeline = runBlocking {
            withContext(logic) { profile.userComponentHolder.userComponent!!.chatRepository.findChatComponentById(chatId)!!.timelineController() }
        }
        // The chat's timeline is asked for the second message: its history loader asks the backend for it.
        val subscription = runBlocking { withContext(logic) { timeline.subscribeServerMessage({ }, ServerMessageRef(chatId, second)) } }
        waitUntil { stored() == listOf("three", "two", "one") }
        runBlocking { withContext(logic) { subscription.close() } }

        // The timeline's observers hear what sync stores next.
        val changes = AtomicInteger()
        val observer = runBlocking {
            withContext(logic) { timeline.subscribeTimeline { current, _, updated -> current.close(); updated.close(); changes.incrementAndGet() } }
        }
        assertEquals(1, changes.get())
        post("four")
        waitUntil { changes.get() > 1 }
        runBlocking { withContext(logic) { observer.close() } }
        io { db.close() }
    }
}
