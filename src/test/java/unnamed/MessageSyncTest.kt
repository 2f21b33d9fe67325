package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Intent
import android.os.Bundle
import chatbackend.ChatBackend
import com.squareup.moshi.Moshi
import com.yandex.messaging.NotificationActionService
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * M4 and M3: a message another user posts to the chat backend reaches the signed-in user's storage by
 * sync, and shows as a notification of its chat whose tap opens the chat.
 */
@RunWith(RobolectricTestRunner::class)
class MessageSyncTest {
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

    /** [step] ms of the loopers' clock pass each round (a read marker waits up to 10 s of it). */
    private fun waitUntil(step: Long = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    /** Room refuses queries on the main thread. */
    private fun <T> io(block: () -> T): T = io.submit(Callable { block() }).get(10, TimeUnit.SECONDS)

    private fun database(profile: Profile) =
        io { AppDatabaseRoom.FACTORY.create(app, File(app.filesDir, "messenger/${profile.name}/DatabaseV2"), Moshi.Builder().build(), null) }

    private fun awaitProfile() = runBlocking { withTimeout(10_000) { MessengerComponents.appComponent(app).profileHolder().awaitProfile() } }

    /** Anna signs in (her account's token is now known to the chat backend); her user component starts the sync. */
    private fun signIn(profile: Profile, uid: Long) {
        PassportApiFactory.create(app).authorizeByUserCredentials(
            UserCredentials(Environment.PRODUCTION, "anna.ivanova", "secret-pass", null))
        PassportApiFactory.create(app).setCurrentAccount(PassportUid.fromValue(uid))
        profile.profilePrefsAuthProvider.setAuthorized(true)
    }

    private class Received(val profile: Profile, val anna: ChatBackend.User, val bob: ChatBackend.User, val chatId: String, val posted: Long)

    /** Anna signs in; Bob writes to her in a private chat. */
    private fun signInAndReceive(): Received {
        val profile = awaitProfile()
        val uid = passport.addAccount("anna.ivanova", "secret-pass", "Anna Ivanova")
        signIn(profile, uid)
        // Signed in: the user's component starts the sync, whose socket the backend sees; its first
        // sync (the bootstrap) has stored the version of what it brought.
        waitUntil { profile.userComponentHolder.userComponent != null && chats.subscriberCount() > 0 }
        val db = database(profile)
        waitUntil { io { db.revisions.bootstrapLastVersion } > 0 }
        io { db.close() }
        val anna = chats.userOfAccount(uid)!!

        val bob = chats.registerUser("Bob")
        val chatId = chats.call("create_private_chat", bob, mapOf<String, Any>("user_guid" to anna.guid))["chat_id"] as String
        val posted = (chats.call("post_message", bob, mapOf<String, Any>("chat_id" to chatId, "text" to "Hello Anna"))["timestamp"] as Number).toLong()
        return Received(profile, anna, bob, chatId, posted)
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun aMessageAnotherUserPostsIsStoredBySyncAndNotified() {
        val received = signInAndReceive()
        val profile = received.profile
        val bob = received.bob
        val chatId = received.chatId
        val posted = received.posted

        val db = io { AppDatabaseRoom.FACTORY.create(app, File(app.filesDir, "messenger/${profile.name}/DatabaseV2"), Moshi.Builder().build(), null) }
        fun stored(): List<Triple<Long, String, String?>> = io {
            db.userStorage.queryMessagesByChat(MessengerProfileModule.provideMoshi(), chatId, 0).use { cursor ->
                val rows = ArrayList<Triple<Long, String, String?>>()
                while (cursor.moveToNext()) {
                    rows.add(Triple(cursor.messageId, cursor.author, (cursor.messageData as TextMessageData).text))
                }
                rows
            }
        }
        waitUntil { stored().isNotEmpty() }
        assertEquals(listOf(Triple(posted, bob.guid, "Hello Anna")), stored())
        // The chat came with its message: a private chat with Bob, its last message the one synced.
        val chat = io { db.localStorage.findById(chatId) }!!
        assertEquals(bob.guid, chat.addresseeId)
        assertEquals(posted, io { db.accountStorage.findLastTimestamp(chat.chatInternalId) })
        io { db.close() }

        waitUntil { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Hello Anna", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("Bob", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.yandex.messenger.ChatSummary.OPEN", tap.action)
        assertEquals(chatId, tap.getStringExtra("Chat.CHAT_ID"))
    }

    /** M4: a chat the user has only on the chat backend when the profile starts is in the storage after the bootstrap sync. */
    @Test
    fun aChatOnlyTheBackendHasIsStoredByTheBootstrap() {
        val profile = awaitProfile()
        val uid = passport.addAccount("anna.ivanova", "secret-pass", "Anna Ivanova")
        val anna = chats.accountUser(uid, "Anna Ivanova")
        val bob = chats.registerUser("Bob")
        // No message in it: the history alone stores no chat without messages.
        val chatId = chats.call("create_private_chat", bob, mapOf<String, Any>("user_guid" to anna.guid))["chat_id"] as String
        val db = database(profile)
        assertEquals(null, io { db.localStorage.findById(chatId) })

        signIn(profile, uid)
        waitUntil { io { db.localStorage.findById(chatId) } != null }
        assertEquals(bob.guid, io { db.localStorage.findById(chatId) }!!.addresseeId)
        io { db.close() }
    }

    /** M4: a message naming a newer version of its author's data than the storage holds has the chat's UserDataSync ask for it, on the logic looper. */
    @Test
    fun anAuthorsNewerDataIsAskedFor() {
        val received = signInAndReceive()
        waitUntil { notifications().isNotEmpty() }
        chats.renameUser(received.bob, "Robert")
        chats.call("post_message", received.bob, mapOf<String, Any>("chat_id" to received.chatId, "text" to "It's Robert now"))
        waitUntil { "${received.anna.guid} ${received.bob.guid}" in chats.usersDataAsked() }
        val db = io { AppDatabaseRoom.FACTORY.create(app, File(app.filesDir, "messenger/${received.profile.name}/DatabaseV2"), Moshi.Builder().build(), null) }
        waitUntil { io { db.contactsStorage.getUserPresence(received.bob.guid)?.firstVersion } == 2L }
        io { db.close() }
    }

    /** M3: the buttons of a chat's notification (NotificationActionService) reply to the chat and mark it read. */
    @Test
    fun theNotificationsButtonsReplyAndMarkTheChatRead() {
        val received = signInAndReceive()
        waitUntil { notifications().isNotEmpty() }
        val notification = notifications().single()

        val reply = notification.actions.single { it.remoteInputs != null }
        val replyIntent = Intent(shadowOf(reply.actionIntent).savedIntent)
        RemoteInput.addResultsToIntent(reply.remoteInputs, replyIntent,
            Bundle().apply { putCharSequence(reply.remoteInputs[0].resultKey, "Hi Bob") })
        Robolectric.buildService(NotificationActionService::class.java, replyIntent).create().startCommand(0, 1)
        waitUntil { chats.messages(received.chatId).any { it.author == received.anna.guid && it.text == "Hi Bob" } }
        assertTrue(notifications().isEmpty())

        val markRead = notification.actions.single { it.semanticAction == Notification.Action.SEMANTIC_ACTION_MARK_AS_READ }
        Robolectric.buildService(NotificationActionService::class.java, shadowOf(markRead.actionIntent).savedIntent).create().startCommand(0, 2)
        waitUntil(step = 200) { chats.readUpTo(received.chatId, received.anna.guid) == received.posted }
    }
}
