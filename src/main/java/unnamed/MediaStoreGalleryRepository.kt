/*
 * Streams the most recently modified image or video in the external media store as Result2 values:
 * Loading first, then Success with a ThumbnailRequest or Empty, and Failure if the query throws.
 * getLastGalleryResource builds a media-type selection and a one-row query lambda, and registers a
 * content observer that runs the same lambda again on each change. The flow stays open until the
 * collector cancels; then the running query is cancelled and the observer removed.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Size
import androidx.annotation.RequiresApi
import androidx.annotation.WorkerThread
import androidx.core.os.bundleOf
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate

class MediaStoreGalleryRepository(
    context: Context,
) : GalleryRepository {

    private val imageMediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
    private val videoMediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
    private val imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    private val videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    private val filesUri = MediaStore.Files.getContentUri("external")

    /**
     * readItem finds columns by name, and the cursor only has these, so any column it reads must
     * stay in this list.
     */
    private val projection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.MEDIA_TYPE,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Files.FileColumns.WIDTH,
        MediaStore.Files.FileColumns.HEIGHT,
        MediaStore.Files.FileColumns.SIZE,
    )
    private val resolver = context.contentResolver

    override fun getLastGalleryResource(
        includeImages: Boolean,
        includeVideos: Boolean,
    ): Flow<Result2<ThumbnailRequest>> {
        return callbackFlow<Result2<ThumbnailRequest>> {
            val loading = progressResult(0, 100)
            send(loading)
            val signal = CancellationSignal()

            val selection = buildSelection(includeImages, includeVideos)

            val handleResults = cursorHandler(this)

            // API 30 and up pass the limit and sort as Bundle query arguments, while older
            // versions put LIMIT 1 into the SQL sort order; both give a lambda that runs the query
            // and hands the cursor to handleResults.
            val query = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                BundleQueryFactory
                    .createBundleQuery(
                        resolver,
                        filesUri,
                        projection,
                        selection,
                        signal,
                        handleResults,
                    )
            } else {
                queryLatest(
                    selection,
                    signal,
                    handleResults,
                )
            }
            // Re-run the query whenever the media store changes
            val observer = QueryObserver(query)
            // Registered before the first query, so a change made while that query runs still
            // triggers another run; the true flag also reports changes to descendant URIs.
            resolver.registerContentObserver(filesUri, true, observer)
            try {
                signal.throwIfCanceled()
                query()
            } catch (e: Throwable) {
                signal.cancel()
                resolver.unregisterContentObserver(observer)
                throw e
            }
            // Suspends until the collector cancels, then stops any query in progress and stops
            // observing.
            awaitClose {
                signal.cancel()
                resolver.unregisterContentObserver(observer)
            }
        }.catch {
            emit(errorResult(it))
        }.conflate()
    }

    /**
     * Sorting by DATE_MODIFIED descending with LIMIT 1 leaves at most the newest row; use closes
     * the cursor after handleResults, and a null cursor is skipped.
     */
    @WorkerThread
    private fun queryLatest(
        selection: String,
        signal: CancellationSignal,
        handleResults: Cursor.() -> Boolean,
    ): () -> Unit = {
        val sortOrder = "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC LIMIT 1"
        resolver.query(filesUri, projection, selection, null, sortOrder, signal).use {
            it?.handleResults()
        }
    }

    @WorkerThread
    private fun buildSelection(
        includeImages: Boolean,
        includeVideos: Boolean,
    ): String {
        // With both flags this gives the MEDIA_TYPE column equal to the image type OR to the video
        // type; with one flag only that term; with neither, an empty string.
        val condition = sequence {
            if (includeImages) {
                yield(imageMediaType)
            }
            if (includeVideos) {
                yield(videoMediaType)
            }
        }.map { "${MediaStore.Files.FileColumns.MEDIA_TYPE}=$it" }
            .joinToString(" OR ")
        return condition
    }

    /**
     * On a fresh cursor moveToNext goes to the first row, so only that row is read, and no row
     * yields Empty. trySend does not suspend, so it also works from the observer's callback.
     */
    @WorkerThread
    private fun cursorHandler(channel: ProducerScope<Result2<ThumbnailRequest>>): Cursor.() -> Boolean =
        {
            if (moveToNext()) {
                val item = readItem()
                val success = successResult(item)
                channel.trySend(success).isSuccess
            } else {
                val empty = emptyResult()
                channel.trySend(empty).isSuccess
            }
        }

    /**
     * Each change notification reruns the whole query, so it sends one more Success or Empty.
     */
    private class QueryObserver(private val query: () -> Unit) : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            query()
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private object BundleQueryFactory {

        @WorkerThread
        fun createBundleQuery(
            resolver: ContentResolver,
            filesUri: Uri,
            projection: Array<String>,
            selection: String,
            cancellationSignal: CancellationSignal,
            handleResults: Cursor.() -> Boolean,
        ): () -> Unit {
            // Same order as queryLatest, newest DATE_MODIFIED first and one row at most, given as
            // query arguments instead of SQL text.
            val bundle = bundleOf(
                ContentResolver.QUERY_ARG_SQL_SELECTION to selection,
                ContentResolver.QUERY_ARG_LIMIT to 1,
                ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(MediaStore.Files.FileColumns.DATE_MODIFIED),
                ContentResolver.QUERY_ARG_SORT_DIRECTION to ContentResolver.QUERY_SORT_DIRECTION_DESCENDING,
            )
            return BundleQueryAction(
                resolver,
                filesUri,
                projection,
                bundle,
                cancellationSignal,
                handleResults,
            )
        }

        /**
         * Each invoke reruns the query with the same stored arguments and cancellation signal.
         */
        private class BundleQueryAction(
            private val resolver: ContentResolver,
            private val filesUri: Uri,
            private val projection: Array<String>,
            private val bundle: Bundle,
            private val cancellationSignal: CancellationSignal,
            private val handleResults: Cursor.() -> Boolean,
        ) : () -> Unit {

            @WorkerThread
            private fun runQuery() {
                resolver.query(filesUri, projection, bundle, cancellationSignal)
                    .use {
                        it?.handleResults()
                    }
            }

            override fun invoke() {
                runQuery()
            }
        }
    }

    fun errorResult(it: Throwable): Result2<ThumbnailRequest> {
        return Result2.Failure(it)
    }

    fun emptyResult(): Result2<ThumbnailRequest> {
        return Result2.Empty()
    }

    fun successResult(item: ThumbnailRequest): Result2<ThumbnailRequest> {
        return Result2.Success(item)
    }

    fun progressResult(current: Int = 0, max: Int = 100): Result2<ThumbnailRequest> {
        return Result2.Loading(current, max)
    }

    private fun Cursor.readItem(): ThumbnailRequest {
        val mediaType = readInt(MediaStore.Files.FileColumns.MEDIA_TYPE)
        val id = readLong(MediaStore.Images.Media._ID)
        // Only the video type maps to the video collection URI; any other type is built on the
        // image collection URI.
        val uri = if (mediaType == videoMediaType) {
            Uri.withAppendedPath(videosUri, id.toString())
        } else {
            Uri.withAppendedPath(imagesUri, id.toString())
        }
        val width = readInt(MediaStore.Images.Media.WIDTH)
        val height = readInt(MediaStore.Images.Media.HEIGHT)
        val size = readLong(MediaStore.Images.Media.SIZE)
        return ThumbnailRequest(
            id,
            uri,
            Size(width, height),
            size,
            mediaType,
        )
    }

    @SuppressLint("Range")
    private fun Cursor.readLong(column: String): Long {
        return getLong(getColumnIndex(column))
    }

    @SuppressLint("Range")
    private fun Cursor.readInt(column: String): Int {
        return getInt(getColumnIndex(column))
    }
}
