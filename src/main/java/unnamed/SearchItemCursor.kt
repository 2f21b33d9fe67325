package unnamed

import com.yandex.messaging.internal.search.SearchItem

/**
 * The rows of a search result, read one at a time: [moveToPosition], then [getItem]. A search
 * result gives its users first, then its chats, then its messages.
 */
class SearchItemCursor private constructor(private val items: List<SearchItem>) {
    private var position = -1

    fun getCount(): Int = items.size

    fun moveToPosition(position: Int): Boolean {
        this.position = position
        return position in items.indices
    }

    /** The item at the cursor's position; null when the position is outside the rows. */
    fun getItem(): SearchItem? = items.getOrNull(position)

    companion object {
        fun fromSearchResult(result: SearchResult): SearchItemCursor =
            SearchItemCursor(result.users + result.chats + result.messages)

        fun fromItems(items: List<SearchItem>): SearchItemCursor = SearchItemCursor(items.toList())
    }
}
