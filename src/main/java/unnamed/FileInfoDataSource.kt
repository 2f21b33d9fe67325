/*
 * Loads pages of MediaStore external files that match a GallerySelection, newest first, and feeds
 * them into a GalleryLiveData. loadInitial, loadBefore and loadAfter all go through fetchGallery.
 * It runs the query on the IO dispatcher inside this class's own scope and reports the fetch
 * through EditorAnalytics. It then updates the live data: an initial load clears it first, a
 * before load prepends, and any other position appends.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileInfoDataSource(
    private val appContext: Context,
    private val selection: GallerySelection,
    private val liveData: GalleryLiveData,
    private val dispatchers: AppAppDispatchers = AppAppDispatchers()
){
    private val scope = CoroutineScope(dispatchers.scopeContext())
    private val resolver: ContentResolver = appContext.contentResolver
    private val fileHelper = EditorAnalytics(appContext)


    fun getLiveData() = liveData

    /**
     * Returns the parsed rows for one page. start is the row offset and end is passed as the row
     * limit, so (40, 20) reads at most 20 rows, skipping the 40 newest. Passing -1 for both reads
     * every matching row.
     */
    private suspend fun extractFileInfos(start: Int, end: Int): List<ImageInfo3> {

        // Android 11+ takes paging and sorting through query arguments instead of a raw sort clause
        val cursor = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val uri = MediaStore.Files.getContentUri("external")
            val projection = getProjection()
            val bundle = Bundle()
            if (start != -1 && end != -1) {
                bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, end)
                bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, start)
            }
            bundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Files.FileColumns.DATE_ADDED))
            bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)

            bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection.getSqlSelection())
            bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selection.getSqlSelectionArgs())


            resolver.query(uri, projection, bundle, null)

        }else{
            // Before Android 11 the page is added to the sort clause, so (40, 20) gives
            // "date_added DESC LIMIT 20 OFFSET 40".
            val limitOffset = if(start == -1 && end == -1) "" else "LIMIT $end OFFSET $start"

            resolver.query(
                MediaStore.Files.getContentUri("external"),
                getProjection(),
                selection.getSqlSelection(), selection.getSqlSelectionArgs(),
                MediaStore.Files.FileColumns.DATE_ADDED+" DESC $limitOffset")
        }
        // query may return null; that case, like a cursor with no rows, ends as an empty list, and
        // rows the parser returns null for are skipped.
        val elements = cursor?.use { cursor ->
            if (cursor.moveToFirst()) {
                val fileInfos = mutableListOf<ImageInfo3>()
                do{
                    val fileInfo = ImageInfoParser.fromCursor(appContext, cursor)
                    if(fileInfo != null){
                        fileInfos.add(
                            fileInfo
                        )
                    }

                }while(cursor.moveToNext())
                fileInfos

            } else {
                emptyList<ImageInfo3>()

            }
        }
        return elements ?: emptyList()
    }


    fun fetchGallery(nextKey: Int, rawSize: Int, position: ItemPosition) {

        scope.launch{
            val newElements = withContext(dispatchers.io()){
            extractFileInfos(nextKey, rawSize)
             }
                // Reported before the live data changes, using the number of items actually parsed
                // rather than the number requested.
                fileHelper.reportGalleryFetch(selection, rawSize, nextKey, position, newElements.size)
                // Clearing first makes an initial load replace the whole list instead of adding to
                // it.
                if(position == ItemPosition.INITIAL){
                    liveData.clear()
                }
                when(position){
                    ItemPosition.BEFORE -> liveData.addBefore(newElements)
                    else -> liveData.addAfter(newElements)
                }
        }

    }



    fun loadAfter(nextKey: Int, rawSize: Int){


        fetchGallery(nextKey, rawSize, ItemPosition.AFTER)

    }

    fun loadBefore(prevKey:Int, rawSize: Int){
        fetchGallery(prevKey, rawSize, ItemPosition.BEFORE)

    }

    fun loadInitial(position: Int, rawSize: Int){
        fetchGallery(position, rawSize, ItemPosition.INITIAL)

    }
    companion object{
    private val PROJECTION = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.DATE_ADDED,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.MEDIA_TYPE,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT,
    )

    /**
     * Returns the shared array itself, not a copy, so callers must not modify it.
     */
    fun getProjection(): Array<String> {
        return PROJECTION
    }

}

}
