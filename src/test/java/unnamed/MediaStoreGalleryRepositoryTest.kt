package unnamed

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaStoreGalleryRepositoryTest {

    /** The device's media store: rows of (id, media type, date, width, height, size); the queries it was asked. */
    class MediaStoreProvider : ContentProvider() {
        /**
         * Each row goes into the cursor as is, so it fits only a projection of these six columns
         * in this order.
         */
        val rows = ArrayList<Array<Any>>()
        /**
         * Recorded before the denied check, so a refused query still counts; the last test relies
         * on this.
         */
        val queries = ArrayList<Bundle>()
        var denied = false

        override fun onCreate() = true

        /**
         * Only the Bundle form of query answers; the five-argument form below returns null.
         */
        override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, signal: CancellationSignal?): Cursor {
            queries.add(queryArgs ?: Bundle())
            if (denied) throw SecurityException("no storage permission")
            val cursor = MatrixCursor(projection)
            val selection = queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_SELECTION).orEmpty()
            // For example, "media_type=1 OR media_type=3" gives {1, 3}. An empty selection gives
            // an empty set, which filters nothing.
            val types = Regex("media_type=(\\d+)").findAll(selection).map { it.groupValues[1].toInt() }.toSet()
            // Sorted on the date column, newest first. A limit of 1 keeps only the newest matching
            // row; with no limit argument every row stays.
            rows.filter { types.isEmpty() || (it[1] as Int) in types }
                .sortedByDescending { it[2] as Long }
                .take(queryArgs?.getInt(ContentResolver.QUERY_ARG_LIMIT, Int.MAX_VALUE) ?: Int.MAX_VALUE)
                .forEach { cursor.addRow(it) }
            return cursor
        }

        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * MEDIA_TYPE_IMAGE is 1 and MEDIA_TYPE_VIDEO is 3, the numbers the selection checks expect.
     */
    private val image = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
    private val video = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO

    /**
     * Counts only settled results, idling the looper in 10 ms steps.
     */
    private fun awaitResults(results: List<Result2<ThumbnailRequest>>, count: Int) {
        idleUntil(10) { results.count { it !is Result2.Loading } >= count }
    }

    @Test
    fun theLatestItemOfTheAskedKindsComesWithItsOwnContentUriAndAgainWhenTheGalleryChanges() {
        // Registering under MediaStore.AUTHORITY sends the repository's resolver queries to this
        // provider.
        val store = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        store.rows.add(arrayOf(5L, image, 100L, 800, 600, 2000L))
        store.rows.add(arrayOf(7L, video, 200L, 640, 480, 9000L))
        val context = RuntimeEnvironment.getApplication()
        val repository = MediaStoreGalleryRepository(context)

        val results = ArrayList<Result2<ThumbnailRequest>>()
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            repository.getLastGalleryResource(includeImages = true, includeVideos = true).collect { results.add(it) }
        }
        awaitResults(results, 1)
        // The video, dated 200, is newer than the image, dated 100. Its uri is the video
        // collection's with id 7, and its size and bytes come from its row.
        assertEquals(
            Result2.Success(ThumbnailRequest(7L, Uri.parse("content://media/external/video/media/7"), Size(640, 480), 9000L, video)),
            results.last { it !is Result2.Loading })
        val query = store.queries[0]
        assertEquals("media_type=1 OR media_type=3", query.getString(ContentResolver.QUERY_ARG_SQL_SELECTION))
        // Only the latest item is asked for.
        assertEquals(1, query.getInt(ContentResolver.QUERY_ARG_LIMIT))

        // A new picture: the gallery tells its observers, and the latest item is read again.
        store.rows.add(arrayOf(8L, image, 300L, 100, 50, 300L))
        // Notifying the external files uri is what makes the repository query again and emit a
        // second result.
        context.contentResolver.notifyChange(MediaStore.Files.getContentUri("external"), null)
        awaitResults(results, 2)
        // Row 8, dated 300, is now newest. Being an image, its uri comes from the images
        // collection.
        assertEquals(
            Result2.Success(ThumbnailRequest(8L, Uri.parse("content://media/external/images/media/8"), Size(100, 50), 300L, image)),
            results.last { it !is Result2.Loading })
        job.cancel()
    }

    @Test
    fun onlyVideosAskedOfAGalleryWithoutVideosIsEmpty() {
        val store = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        store.rows.add(arrayOf(5L, image, 100L, 800, 600, 2000L))
        val results = ArrayList<Result2<ThumbnailRequest>>()
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            MediaStoreGalleryRepository(RuntimeEnvironment.getApplication())
                .getLastGalleryResource(includeImages = false, includeVideos = true).collect { results.add(it) }
        }
        awaitResults(results, 1)
        // The only row is an image, and the selection keeps videos only, so nothing matches and
        // the result is Empty.
        assertTrue(results.last() is Result2.Empty)
        assertEquals("media_type=3", store.queries[0].getString(ContentResolver.QUERY_ARG_SQL_SELECTION))
        job.cancel()
    }

    @Test
    fun aGalleryThatCannotBeReadEndsWithAnErrorAndIsNotQueriedAgainOnChanges() {
        val store = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // Every query now throws SecurityException, which the flow turns into a Failure.
        store.denied = true
        val context = RuntimeEnvironment.getApplication()
        val results = ArrayList<Result2<ThumbnailRequest>>()
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            MediaStoreGalleryRepository(context)
                .getLastGalleryResource(includeImages = true, includeVideos = true).collect { results.add(it) }
        }
        awaitResults(results, 1)
        assertTrue(results.last() is Result2.Failure)

        context.contentResolver.notifyChange(MediaStore.Files.getContentUri("external"), null)
        // The change notification led to no second query.
        assertEquals(1, store.queries.size)
        job.cancel()
    }
}
