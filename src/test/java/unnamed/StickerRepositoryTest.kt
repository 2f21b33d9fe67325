package unnamed

import com.yandex.messaging.internal.entities.StickerPacksData
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StickerRepositoryTest {
    private val fixture = UserScopeFixture()

    @After
    fun tearDown() {
        fixture.close()
    }

    private fun pack(id: String, cover: String?, vararg stickers: String) = StickerPacksData.PackData().apply {
        packId = id
        title = id
        coverId = cover
        this.stickers = stickers.map { sticker -> StickerPacksData.StickerData().apply { stickerId = sticker; text = "*" } }.toTypedArray()
    }

    @Test
    fun packsAreStoredByTheirRulesAndShownInTheUsersOrder() {
        val repository = StickerRepository(fixture.db, fixture.app)
        fixture.io {
            repository.savePacks(arrayOf(pack("cats", null, "c1", "c2"), pack("dogs", "d2", "d1", "d2"), pack("empty", null)))
            repository.reorderPacks(arrayOf("dogs", "cats"))
        }

        // A pack without a cover gets its first sticker's; one with neither cover nor stickers is not stored.
        assertEquals("c1", fixture.io { repository.loadPackData("cats") }!!.coverId)
        assertNull(fixture.io { repository.loadPackData("empty") })
        // The panel reads the user's packs in the user's order, each pack's stickers in theirs.
        val shown = fixture.io {
            repository.openStickerCursor().use { cursor -> (0 until cursor.count).map { cursor.moveToPosition(it); cursor.stickerId } }
        }
        assertEquals(listOf("d1", "d2", "c1", "c2"), shown)
        // The same order again writes nothing.
        assertFalse(fixture.io { repository.updatePackOrder(arrayOf("dogs", "cats")) })
        assertArrayEquals(arrayOf("dogs", "cats"), fixture.io { repository.allPackIds })
    }
}
