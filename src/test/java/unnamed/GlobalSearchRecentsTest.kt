/*
 * Checks the recent search items kept in shared preferences. AddGlobalSearchItemToRecents reads
 * the current organization id through a preference use case and stores items under that
 * organization. A storage built afresh over the same preferences then reads them back. The
 * expected list shows three things: re-adding a user moves it to the front without a duplicate, a
 * message is kept as its chat, and the empty item leaves no entry.
 */
package unnamed

import android.content.Context
import com.squareup.moshi.Moshi
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.search.RecentSearchSerializer
import com.yandex.messaging.internal.search.SearchItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GlobalSearchRecentsTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("search", Context.MODE_PRIVATE)

    /**
     * Runs the suspend block on an unconfined coroutine and waits, via idleUntil, until it has a
     * result; any failure it caught is rethrown.
     */
    private fun <T> await(block: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Unconfined).launch { result = runCatching { block() } }
        idleUntil(10) { result != null }
        return result!!.getOrThrow()
    }

    /**
     * Each call builds a new storage over the same preferences, so what one instance wrote must be
     * readable by the next.
     */
    private fun storage() = RecentsStorage(SearchStateFactory.newInstance(prefs, RecentSearchSerializer(Moshi.Builder().build())))

    @Test
    fun recentsKeepUsersAndChatsOfTheCurrentOrganizationLatestFirstAndAMessageAsItsChat() {
        val preferences = SdkPreferenceStore(prefs)
        preferences.setCurrentOrganizationId(5L)
        val dispatchers = Dispatchers2()
        val add = AddGlobalSearchItemToRecents(storage(), GetSdkPreferenceLongUseCase(dispatchers, preferences), dispatchers)

        await { add(SearchItem.UserItem("u1")) }
        await { add(SearchItem.MessageItem("c1", ServerMessageRef(100L, "c1"), "u2", "hello", false)) }
        await { add(SearchItem.EmptyItem.EMPTY) }
        await { add(SearchItem.UserItem("u1")) }

        // A new storage reads them back from the preferences; another organization has its own.
        val fresh = storage()
        assertEquals(listOf(SearchItem.UserItem("u1"), SearchItem.ChatItem("c1")), await { fresh.observeRecentItems(5L).first() }.items)
        assertTrue(await { fresh.observeRecentItems(6L).first() }.items.isEmpty())
    }
}
