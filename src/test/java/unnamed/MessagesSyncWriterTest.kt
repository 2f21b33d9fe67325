package unnamed

import android.app.NotificationManager
import com.yandex.messaging.internal.entities.ChatData
import com.yandex.messaging.internal.entities.message.ClientMessage
import com.yandex.messaging.internal.entities.transport.ChatRole
import com.yandex.messaging.internal.entities.message.PlainMessage
import com.yandex.messaging.internal.entities.message.ReducedUserInfo
import com.yandex.messaging.internal.entities.message.ServerMessage
import com.yandex.messaging.internal.entities.message.ServerMessageInfo
import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse
import com.yandex.messaging.internal.storage.AppDatabaseRoom
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What sync stores once, and which of it is notified. */
@RunWith(RobolectricTestRunner::class)
class MessagesSyncWriterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val io = Executors.newSingleThreadExecutor()
    private val moshi = MessengerProfileModule.provideMoshi()
    private val db: AppDatabaseRoom = io { AppDatabaseRoom.FACTORY.create(app, File(app.filesDir, "sync-writer/DatabaseV2"), moshi, null) }
    private val writer = MessagesSyncWriter(app, db, moshi, MessageBuilder(), { TextFormatterFactory.TextFormatter { it } }, object : MessageLogger {},
        SdkPreferenceStore(app.getSharedPreferences("sync-writer", 0)))
    private val notifications = NotificationPublisher(app, db, moshi, ExperimentConfig.createEmpty())

    @After
    fun tearDown() {
        io { db.close() }
        io.shutdownNow()
    }

    /** Room refuses queries on the main thread. */
    private fun <T> io(block: () -> T): T = io.submit(Callable { block() }).get(10, TimeUnit.SECONDS)

    private fun history(chatId: String, vararg messages: Triple<Long, String, String>) = ChatHistoryResponse().apply {
        this.chatId = chatId
        var prev = 0L
        this.messages = messages.map { (timestamp, author, text) ->
            ChatHistoryResponse.OutMessage().apply {
                serverMessage = ServerMessage().apply {
                    serverMessageInfo = ServerMessageInfo().apply {
                        this.timestamp = timestamp
                        prevTimestamp = prev
                        from = ReducedUserInfo().apply { userId = author; displayName = author.uppercase(); version = 1 }
                    }
                    clientMessage = ClientMessage().apply { plain = PlainMessage().apply { this.chatId = chatId; this.timestamp = timestamp; this.text = text } }
                }
            }.also { prev = timestamp }
        }.toTypedArray()
    }

    @Test
    fun aMessageSyncedAgainIsStoredOnceAndTheUsersOwnIsNotNotified() {
        val chat = history("0/0/ann_bob", Triple(1_000L, "bob", "hi Ann"), Triple(2_000L, "ann", "hi Bob"))
        val first = io { writer.store(arrayOf(chat), "ann") }
        assertEquals(listOf("hi Bob", "hi Ann"), io { db.userStorage.queryMessagesByChat(moshi, "0/0/ann_bob", 0).use { c ->
            generateSequence { if (c.moveToNext()) c.messageData.text else null }.toList() } })
        assertEquals(2, first.size)
        // The chat writer stored the chat: private, with the other user as its addressee, up to its latest message.
        val row = io { db.accountStorage.getByChatId("0/0/ann_bob")!! }
        assertEquals("bob", io { db.localStorage.findById("0/0/ann_bob")!!.addresseeId })
        assertEquals(2_000L, row.lastMessageTimestamp)
        // The storage holds messages up to the latest: the next history asks from there.
        assertEquals(2_000L, io { db.cacheStorage.latestTimestamp() })
        // The same history once more: nothing is new.
        assertEquals(0, io { writer.store(arrayOf(chat), "ann") }.size)
        assertEquals(2, io { db.userStorage.countNewer(db.localStorage.findById("0/0/ann_bob")!!.chatInternalId, 0) })

        io { notifications.publish(first, "ann") }
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Only Bob's message, under Bob's name as the server gave it.
        assertEquals("hi Ann", shown.extras.getCharSequence("android.text").toString())
        assertEquals("BOB", shown.extras.getCharSequence("android.title").toString())
    }

    /** The chat writer stores a chat from the backend only when its version is newer, with the user's role and rights. */
    @Test
    fun aChatIsRewrittenOnlyByANewerVersion() {
        io { db.revisions.updateCacheOwner("ann") }
        fun save(version: Long, name: String, rights: Array<String>) = io {
            db.cacheStorage.beginWrite().use { write ->
                val id = write.saveChat(ChatData().apply {
                    chatId = "1/0/team"; this.name = name; this.version = version; members = arrayOf("ann", "bob")
                    this.rights = rights; role = "member"; roleVersion = version
                })
                write.refreshAll()
                id
            }
        }
        val id = save(2, "Team", arrayOf("write", "leave"))
        assertEquals(id, save(1, "Old", arrayOf("leave")))
        assertEquals("Team", io { db.accountStorage.getNameById(id) })
        assertTrue(RightsSet(io { db.mediaStorage.find(id)!! }.rights).canWrite())

        save(3, "Team 3", arrayOf("leave"))
        assertEquals("Team 3", io { db.accountStorage.getNameById(id) })
        val role = io { db.mediaStorage.find(id)!! }
        assertEquals(ChatRole.MEMBER, role.role)
        assertFalse(RightsSet(role.rights).canWrite())
    }
}
