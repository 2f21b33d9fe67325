package unnamed

import com.yandex.messaging.internal.entities.message.MessageRef
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The stars the backend has not answered yet: the menu and the timeline look one up by a ref made
 * anew for the message; the answer of an older change leaves a newer one pending.
 */
@RunWith(RobolectricTestRunner::class)
class PendingStarsStorageTest {
    @Test
    fun anOlderAnswerKeepsTheNewerStarPendingUntilItsOwnAnswer() {
        val stars = PendingStarsStorage(Dispatchers2())
        val starred = stars.addPendingStar(MessageRef.create("chat", 5), true)
        val unstarred = stars.addPendingStar(MessageRef.create("chat", 5), false)

        stars.removePendingStar(starred)
        assertEquals(false, stars.getPendingStarState(MessageRef.create("chat", 5)))
        stars.removePendingStar(unstarred)
        assertNull(stars.getPendingStarState(MessageRef.create("chat", 5)))
    }
}
