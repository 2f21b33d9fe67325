/*
 * Each `save` builds a `TimelineUpdater` inside its own storage transaction on the single io
 * thread, writes one text message of the fixed chat with the given version and edit version, and
 * commits. `rows` reads every stored message of that chat back as its text and edited flag. The
 * saves are chained, so each one meets the row the previous one left.
 */
package unnamed

import com.yandex.messaging.internal.entities.Message
import com.yandex.messaging.internal.entities.TextMessageData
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

/** The writer of messages: a newer version of a stored message replaces it, an older one is dropped. */
@RunWith(RobolectricTestRunner::class)
class TimelineUpdaterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val io = Executors.newSingleThreadExecutor()
    private val moshi = MessengerProfileModule.provideMoshi()
    /**
     * Created on the io thread when the test instance is constructed; `tearDown` closes it there
     * before stopping the executor.
     */
    private val db: AppDatabaseRoom = io { AppDatabaseRoom.FACTORY.create(app, File(app.filesDir, "timeline-updater/DatabaseV2"), moshi, null) }
    private val chat = PersistentChat(1, "0/0/ann_bob", "bob", true, false, false, false, false, null, false, false, null, null)

    @After
    fun tearDown() {
        io { db.close() }
        io.shutdownNow()
    }

    /** Room refuses queries on the main thread. */
    private fun <T> io(block: () -> T): T = io.submit(Callable { block() }).get(10, TimeUnit.SECONDS)

    private fun save(version: Long, editVersion: Long, text: String): Long = io {
        db.openTransaction().use { transaction ->
            val updater = TimelineUpdater(app, db, moshi, { "ann" }, { TextFormatterFactory.TextFormatter { it } }, object : MessageLogger {},
                ChangeSet(db, transaction))
            val id = updater.saveMessage(chat, Message().apply {
                chatId = chat.chatId
                timestamp = 1_000
                this.version = version
                this.editVersion = editVersion
                authorGuid = "bob"
                data = TextMessageData(text)
            }, false)
            // Marking the transaction successful before `use` closes it commits the write; without
            // it the message would be rolled back.
            transaction.setTransactionSuccessful()
            // The id `saveMessage` returned: -1 when the message was dropped, as the last save
            // shows.
            id
        }
    }

    private fun rows(): List<Pair<String?, Boolean>> = io {
        db.userStorage.queryMessagesByChat(moshi, chat.chatId, 0).use { c ->
            generateSequence { if (c.moveToNext()) c.messageData.text to c.isEditedFlagSet else null }.toList()
        }
    }

    @Test
    fun aNewerVersionReplacesTheStoredMessageAndAnOlderOneIsDropped() {
        assertTrue(save(1, 1, "hi") >= 0)
        assertEquals(listOf("hi" to false), rows())

        // The edit: a newer version, its second edit version.
        assertTrue(save(5, 2, "hi, edited") >= 0)
        assertEquals(listOf("hi, edited" to true), rows())

        // A late copy of a version between the two: dropped.
        assertEquals(-1L, save(3, 1, "stale"))
        assertEquals(listOf("hi, edited" to true), rows())
        assertFalse(rows().any { it.first == "stale" })
    }
}
