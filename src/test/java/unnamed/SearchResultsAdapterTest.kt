/*
 * Builds the search adapter over a profile and an experiment config, fills it with one user and
 * two chats, and reads the view type of each row. Type 0 is a user row, 1 a chat row and 2 the
 * contacts header. The header appears only with the contacts experiment on and the permission
 * denied.
 */
package unnamed

import com.yandex.messaging.internal.search.SearchItem
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The search's rows: users, then chats; with the contacts experiment on, a contacts permission that
 * is not granted puts the header first and moves every row down by one.
 */
@RunWith(RobolectricTestRunner::class)
class SearchResultsAdapterTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun adapter(experiments: Map<String, String>): SearchResultsAdapter {
        // Waits up to 10 seconds for the profile that the view holders need.
        val profile = runBlocking { withTimeout(10_000) { MessengerComponents.appComponent(app).profileHolder().awaitProfile() } }
        val factory = SearchItemViewHolderFactory(profile, DisplayChatObservable(app, profile))
        return SearchResultsAdapter(factory, ExperimentConfig.create(experiments, emptyMap(), null)).apply {
            setSearchResult(SearchResult(listOf(SearchItem.UserItem("u1")), listOf(SearchItem.ChatItem("c1"), SearchItem.ChatItem("c2")), emptyList()))
        }
    }

    /**
     * Lists the view types by position, from 0 to itemCount - 1.
     */
    private fun SearchResultsAdapter.types() = (0 until itemCount).map { getItemViewType(it) }

    @Test
    fun theHeaderComesOnlyWithTheExperimentAndAPermissionNotGranted() {
        val withContacts = adapter(mapOf("messengerContacts" to "1"))
        assertEquals(listOf(0, 1, 1), withContacts.types())
        withContacts.setPermissionState(PermissionState.DENIED)
        // DENIED adds the header at position 0, giving four rows instead of three.
        assertEquals(listOf(2, 0, 1, 1), withContacts.types())
        // Adapter position 1, the user row, maps back to position 0 in the results, skipping the
        // header.
        assertEquals(0, withContacts.toCursorPosition(1))
        withContacts.setPermissionState(PermissionState.GRANTED)
        assertEquals(listOf(0, 1, 1), withContacts.types())

        val withoutContacts = adapter(emptyMap())
        // Without the experiment, even NEVER_ASK shows no header.
        withoutContacts.setPermissionState(PermissionState.NEVER_ASK)
        assertEquals(listOf(0, 1, 1), withoutContacts.types())
    }
}
