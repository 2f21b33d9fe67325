package unnamed

import com.squareup.moshi.Moshi
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.TextMessageData
import com.yandex.messaging.internal.storage.AppDatabaseRoom
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * M6/M4: a chat's timeline (ChatTimelineController, its history loaders) loads from the chat backend
 * a message of the chat that the storage does not hold, and stores it.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTimelineTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats


    @Test
    fun aMessageTheStorageLacksIsLoadedByTheChatsTimeline() {
        val uid = messenger.addAnna()
        val profile = messenger.signIn(uid)
        val anna = chats.userOfAccount(uid)!!
        val bob = chats.registerUser("Bob")
        val chatId = chats.call("create_private_chat", bob, mapOf<String, Any>("user_guid" to anna.guid))["chat_id"] as String
        fun post(text: String) = (chats.call("post_message", bob, mapOf<String, Any>("chat_id" to chatId, "text" to text))["timestamp"] as Number).toLong()

        val db = messenger.database(profile)
        fun stored(): List<String> = messenger.io {
            db.userStorage.queryMessagesByChat(MessengerProfileModule.provideMoshi(), chatId, 0).use { cursor ->
                generateSequence { if (cursor.moveToNext()) (cursor.messageData as TextMessageData).text else null }.toList()
            }
        }
        post("one")
        idleUntil { stored() == listOf("one") }
        // Sync brings each chat's latest message only: of two posted while the user's socket is down,
        // the reconnected sync brings the second; the first stays on the backend.
        var second = 0L
        chats.withSocketsDown {
            second = post("two")
            post("three")
        }
        idleUntil { "three" in stored() }
        assertFalse("two" in stored())

        val logic = profile.appDispatchers.logic
        val timeline = runBlocking {
            withContext(logic) { profile.userComponentHolder.userComponent!!.chatRepository.findChatComponentById(chatId)!!.timelineController() }
        }
        // The chat's timeline is asked for the second message: its history loader asks the backend for it.
        val subscription = runBlocking { withContext(logic) { timeline.subscribeServerMessage({ }, ServerMessageRef(chatId, second)) } }
        idleUntil { stored() == listOf("three", "two", "one") }
        runBlocking { withContext(logic) { subscription.close() } }

        // The timeline's observers hear what sync stores next.
        val changes = AtomicInteger()
        val observer = runBlocking {
            withContext(logic) { timeline.subscribeTimeline { current, _, updated -> current.close(); updated.close(); changes.incrementAndGet() } }
        }
        assertEquals(1, changes.get())
        post("four")
        idleUntil { changes.get() > 1 }
        runBlocking { withContext(logic) { observer.close() } }
        messenger.io { db.close() }
    }
}
