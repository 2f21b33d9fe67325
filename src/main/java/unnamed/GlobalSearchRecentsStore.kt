/*
 * Keeps a per-user list of recent global-search items in SharedPreferences and exposes it as a
 * flow. The in-memory state is created on first use by parsing the stored string. Every change
 * copies the current items, applies the change, writes the copy back to preferences and publishes
 * it. Collectors of recentsFlow get the current items and then each later change.
 */
package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit
import com.yandex.messaging.internal.search.GlobalSearchRecentItems
import com.yandex.messaging.internal.search.RecentSearchSerializer
import com.yandex.messaging.internal.search.SearchItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

internal class GlobalSearchRecentsStore(
    private val preferences: SharedPreferences,
    private val serializer: RecentSearchSerializer,
    private val key: String,
) {
    /**
     * Lazy, so preferences are read only when state is first touched, for example when recentsFlow
     * is collected or an update runs.
     */
    private val stateHolder = lazy { MutableStateFlow(loadItems()) }
    private val state: MutableStateFlow<GlobalSearchRecentItems>
        get() = stateHolder.value

    val recentsFlow: Flow<GlobalSearchRecentItems> = flow {
        emitAll(state)
    }

    fun clear() {
        update { clear() }
    }

    fun update(block: GlobalSearchRecentItems.() -> Unit) {
        // MutableStateFlow.update retries its lambda if another update wins the race, so the block
        // and the save can run more than once. Working on a copy leaves the previous value
        // unchanged.
        state.update {
            it.copy().apply {
                block()
                saveItems(this)
            }
        }
    }

    fun add(value: SearchItem) {
        update {
            addItem(value)
        }
    }

    private fun loadItems(): GlobalSearchRecentItems {
        return serializer.parseRecentItems(preferences.getString(key, null))
    }

    private fun saveItems(items: GlobalSearchRecentItems) {
        preferences.edit {
            putString(key, serializer.serializeRecentItems(items))
        }
    }

    internal class Factory(
        private val preferences: SharedPreferences,
        private val serializer: RecentSearchSerializer
    ) {
        fun create(selfId: Long): GlobalSearchRecentsStore {
            return GlobalSearchRecentsStore(
                preferences,
                serializer,
                "recents_key $selfId"
            )
        }
    }
}
