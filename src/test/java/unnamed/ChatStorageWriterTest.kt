/*
 * Exercises the storage's chat writer on a Room database kept in the app's files dir. Every
 * database call goes through a single-thread executor. Each write opens beginWrite, applies its
 * changes and calls refreshAll before the block closes. The database is created before the init
 * block, because Kotlin runs property initializers and init blocks in textual order. The init
 * block hands that database to provideStorageWriter with a preferences store of its own.
 */
package unnamed

import android.os.Looper
import com.yandex.messaging.internal.entities.ChatData
import com.yandex.messaging.internal.entities.Metadata
import com.yandex.messaging.internal.entities.PinnedChatsBucket
import com.yandex.messaging.internal.entities.transport.ChatRole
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

/** What the storage's chat writer keeps. */
@RunWith(RobolectricTestRunner::class)
class ChatStorageWriterTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A single thread runs all database work, so each write finishes before the read checked after
     * it.
     */
    private val io = Executors.newSingleThreadExecutor()
    private val moshi = MessengerProfileModule.provideMoshi()
    /**
     * The database is created on the io thread, like every Room call in these tests.
     */
    private val db: AppDatabaseRoom = io { AppDatabaseRoom.FACTORY.create(app, File(app.filesDir, "sync-writer/DatabaseV2"), moshi, null) }

    init {
        MessengerProfileModule.provideStorageWriter(app, db, moshi, SdkPreferenceStore(app.getSharedPreferences("sync-writer", 0)))
    }

    @After
    fun tearDown() {
        // The database is closed on the io thread before shutdownNow stops that thread.
        io { db.close() }
        io.shutdownNow()
    }

    /** Room refuses queries on the main thread. */
    private fun <T> io(block: () -> T): T = io.submit(Callable { block() }).get(10, TimeUnit.SECONDS)

    /** The chat writer stores a chat from the backend only when its version is newer, with the user's role and rights. */
    @Test
    fun aChatIsRewrittenOnlyByANewerVersion() {
        // The cache owner is set before any chat is written.
        io { db.revisions.updateCacheOwner("ann") }
        // Writes one chat whose role version equals its chat version, and returns the local id the
        // writer gives it.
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
        // Version 1 is older than the stored 2: the same id comes back, and the name and rights of
        // version 2 stay.
        assertEquals(id, save(1, "Old", arrayOf("leave")))
        assertEquals("Team", io { db.accountStorage.getNameById(id) })
        // The stored rights still include "write", so canWrite holds.
        assertTrue(RightsSet(io { db.mediaStorage.find(id)!! }.rights).canWrite())

        // Version 3 is newer than 2, so the name and rights are replaced; without "write",
        // canWrite turns false.
        save(3, "Team 3", arrayOf("leave"))
        assertEquals("Team 3", io { db.accountStorage.getNameById(id) })
        val role = io { db.mediaStorage.find(id)!! }
        assertEquals(ChatRole.MEMBER, role.role)
        assertFalse(RightsSet(role.rights).canWrite())
    }

    /** A chat's metadata from the backend is stored by the chat writer and served by the chat's metadata controller. */
    @Test
    fun theChatsMetadataReachesItsController() {
        io { db.revisions.updateCacheOwner("ann") }
        val id = io {
            db.cacheStorage.beginWrite().use { write ->
                val id = write.saveChat(ChatData().apply {
                    chatId = "1/0/calls"; name = "Calls"; version = 1; rights = arrayOf("write")
                    // The stored metadata sets skipFeedback in its calls settings.
                    metadata = Metadata().apply { callsSettings = Metadata.CallsSettings().apply { skipFeedback = true } }
                })
                write.refreshAll()
                id
            }
        }
        // The stored row is mapped to a persistent chat, which the controller and its chat view
        // are built from.
        val chat = ChatEntityMapper.toPersistentChat(io { db.accountStorage.getById(id)!! })
        // The event hub runs on the main looper, and each of its three lambdas returns null.
        val hub = ChatEventHub(Looper.getMainLooper(), { null }, { null }, { null })
        val controller = ChatMetadataController(hub, db.cacheStorage, PersistentChatView(chat, db, db.cacheStorage), chat)
        // The controller is called on the io thread because it reads the stored metadata.
        assertTrue(io { controller.shouldSkipFeedback() })
    }

    /** The chat's unread mark moves only to a later time; reading the chat clears a mark not later than where it was read to. */
    @Test
    fun theUnreadMarkMovesOnlyForwardAndReadingClearsIt() {
        io { db.revisions.updateCacheOwner("ann") }
        fun write(block: (ChatStorageFacade) -> Unit) = io {
            db.cacheStorage.beginWrite().use { write ->
                block(write)
                write.refreshAll()
            }
        }
        var id = 0L
        write { id = it.createChat("1/0/news", "News") }
        // Counters at timestamp 500, then at 400: the earlier 400 leaves the mark at 500.
        write { it.updateChatCounters(id, 500, 3) }
        write { it.updateChatCounters(id, 400, 9) }
        assertEquals(500L, io { db.accountStorage.getUnreadMarkTimestamp(id) })
        // A read up to 300 is earlier than the mark at 500, so the mark stays.
        write { it.onChatRead(id, 300) }
        assertEquals(500L, io { db.accountStorage.getUnreadMarkTimestamp(id) })
        // A read up to 600 is later than 500, so the mark is cleared to 0.
        write { it.onChatRead(id, 600) }
        assertEquals(0L, io { db.accountStorage.getUnreadMarkTimestamp(id) })
    }

    /** A pins update marks the chats it unpins as well as those it pins, so the rows of both are refreshed. */
    @Test
    fun aPinsUpdateMarksTheChatsItUnpins() {
        io { db.revisions.updateCacheOwner("ann") }
        fun pins(vararg chatIds: String) = PinnedChatsBucket().apply { value = PinnedChatsBucket.Value().apply { pinnedChats = arrayOf(*chatIds) } }
        fun marked(bucket: PinnedChatsBucket) = io {
            db.cacheStorage.beginWrite().use { write ->
                write.updatePinnedChats(bucket)
                // The tracker's marked chats are copied before refreshAll runs.
                write.chatSyncTracker.chats.toList().also { write.refreshAll() }
            }
        }
        val news = io { db.cacheStorage.beginWrite().use { write -> write.createChat("1/0/news", "News").also { write.refreshAll() } } }
        // Pinning news marks it.
        assertEquals(listOf(news), marked(pins("1/0/news")))
        // The empty pins list unpins news and still marks it.
        assertEquals(listOf(news), marked(pins()))
    }
}
