package unnamed

import android.content.Context

/**
 * The pages of the media browser, in the pager's order (a tab's ordinal is its page): the chat's
 * images, and its files, which the search filters by name.
 */
enum class MediaBrowserTabs(private val titleId: Int, private val searchHintId: Int, val isSearchable: Boolean) {
    Media(R.string.media_browser_tab_media, R.string.media_browser_search_hint, false),
    Files(R.string.media_browser_tab_files, R.string.media_browser_search_files_hint, true);

    fun title(context: Context): String = context.getString(titleId)

    fun searchHint(context: Context): String = context.getString(searchHintId)

    companion object {
        operator fun get(position: Int): MediaBrowserTabs = values()[position]
    }
}
