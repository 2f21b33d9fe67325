package unnamed

import com.yandex.messaging.internal.search.SearchItem

/** A tap on a search result row: the row's item. */
fun interface SearchItemClickListener {
    fun onItemClick(item: SearchItem)
}
