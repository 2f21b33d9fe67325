/*
 * Downloads chat files into the file cache and copies them to the device's Downloads folder,
 * opening them when asked. Each file id has at most one running Download at a time. That Download
 * starts a network request on creation and, when its job ends, leaves the map and reports FINISHED
 * or ERROR to the listeners registered through listenProgress. downloadAndSave, or its launched
 * form startDownloadingAndSaving, either copies a cached entry at once or joins the file's
 * Download first. The copying runs on the given executor, while toasts and viewer launches go back
 * to the main scope.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaScannerConnection
import android.widget.Toast
import com.yandex.messaging.MessagingFileProvider
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilesDownloaderWrapper(
    private val context: Context,
    private val apiCalls: MessengerApi,
    ioExecutor: Executor,
    /** The cache the files are downloaded into. */
    val cacheManager: FileStorage,
    private val dispatchers: Dispatchers2,
    scopes: CoroutineScopes,
) : FileLoader, FileManager {

    /**
     * Running downloads keyed by file id. An entry is added when a Download is built and removed
     * by cancelDownload or by the job's completion handler.
     */
    private val downloads = ConcurrentHashMap<String, Download>(64)
    /**
     * The sets are CopyOnWriteArraySet, so a completion notice iterates a snapshot while rows
     * subscribe or unsubscribe. Emptied sets stay in the map.
     */
    private val progressListeners = ConcurrentHashMap<String, MutableSet<FileManager.FileListener>>()
    private val ioDispatcher = dispatchers.io
    /**
     * File copying runs on the executor passed in, apart from the request creation on
     * dispatchers.io.
     */
    private val executorDispatcher = ioExecutor.asCoroutineDispatcher()
    private val scope = scopes.mainScope()

    override fun cancelDownload(fileId: String) {
        if (DebugLog.isEnabled()) {
            DebugLog.log(TAG, "cancelDownload($fileId)")
        }
        // The map entry is dropped first. The completion handler then cancels the request, and
        // listeners get ERROR unless the cache already holds the file.
        downloads.remove(fileId)?.cancel()
    }

    suspend fun downloadAndSave(
        fileId: String,
        fileName: String,
        shouldOpen: Boolean,
        queryParams: List<QueryParam>,
        ignoreCache: Boolean,
    ) {
        withContext(dispatchers.background) {
            if (DebugLog.isEnabled()) {
                DebugLog.log(TAG, "downloadAndSave($fileId, $fileName, shouldOpen=$shouldOpen, ignoreCache=$ignoreCache)")
            }
            // With ignoreCache true, a cached copy is skipped, so the file is fetched again before
            // saving.
            if (!ignoreCache && hasCachedEntry(fileId)) {
                doSaveFromCacheToDownloads(fileId, fileName, shouldOpen)
                return@withContext
            }
            // An existing Download for this id is reused as is, even if it was started with other
            // queryParams or ignoreCache.
            val download = downloads.getOrPut(fileId) {
                Download(fileId, queryParams, ignoreCache)
            }
            // This waits for the download to end, whether it succeeds, fails or is cancelled. The
            // save that follows shows the error toast if the cache still has no entry.
            download.awaitJob()
            doSaveFromCacheToDownloads(fileId, fileName, shouldOpen)
        }
    }

    override fun download(fileId: String) = downloadFile(fileId)

    /** What a chat's file rows ask: a downloaded file saved to Downloads and opened. */
    val fileActions = object : FileActionsHandler {
        // A message whose file was not uploaded is not stored in this build (its send fails): none to send again.
        override fun retry(messageRef: com.yandex.messaging.internal.MessageRef) = Unit

        override fun openFile(fileId: String, fileName: String, mimeType: String) {
            startDownloadingAndSaving(fileId, fileName, true)
        }
    }

    /**
     * The transfer of the file as its rows show it (on the main thread): finished once the file cache
     * holds it, in progress while it downloads; the end of its download is told when it comes.
     */
    override fun listenProgress(fileId: String, listener: FileManager.FileListener): Subscription {
        // A file that is both cached and downloading reports only FINISHED. A file that is neither
        // reports nothing until its download ends.
        when {
            cacheManager.hasEntry(fileId) -> listener.onStatusChanged(FileManager.FileListener.Status.FINISHED)
            downloads.containsKey(fileId) -> listener.onStatusChanged(FileManager.FileListener.Status.IN_PROGRESS)
        }
        progressListeners.getOrPut(fileId) { CopyOnWriteArraySet() }.add(listener)
        return Subscription { progressListeners[fileId]?.remove(listener) }
    }

    fun downloadFile(fileId: String) {
        if (DebugLog.isEnabled()) {
            DebugLog.log(TAG, "downloadFile($fileId)")
        }
        // A second call while a download runs is ignored, so each id has one request at a time.
        if (downloads.containsKey(fileId)) return
        downloads[fileId] = Download(fileId)
    }

    fun saveFromCacheToDownloads(fileId: String, filename: String, shouldOpen: Boolean) = scope.launch {
        if (DebugLog.isEnabled()) {
            DebugLog.log(TAG, "saveFromCacheToDownloads($fileId, $filename, shouldOpen=$shouldOpen)")
        }
        doSaveFromCacheToDownloads(fileId, filename, shouldOpen)
    }

    private suspend fun doSaveFromCacheToDownloads(fileId: String, fileName: String, shouldOpen: Boolean) {
        // If the file is cached, the entry's stream is used for the save. Otherwise a toast is
        // shown and nothing is written.
        withContext(executorDispatcher) {
            val entry = cacheManager.getEntry(fileId)
            if (entry == null) {
                showMessage(context.getString(R.string.save_file_error_toast))
                return@withContext
            }
            entry.read {
                try {
                    // Throws IOException for names that leave the Downloads folder, which ends in
                    // the toast below.
                    val existsFile = resolveDownloadFile(fileName)

                    // When an equally sized file already exists, it is reused (and opened) without
                    // writing a copy.
                    val saved = if (isUpToDate(existsFile, fileId)) {
                        existsFile
                    } else {
                        saveStreamToFile(it, existsFile)
                    }

                    if (shouldOpen) {
                        scope.launch {
                            openInViewer(saved)
                        }
                    }
                } catch (e: IOException) {
                    showMessage(context.getString(R.string.save_file_error_toast) + ": " + fileName)
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun resolveDownloadFile(fileName: String): File {
        // The folder's canonical form serves as the base for the containment check. For example, a
        // fileName of "../x" canonicalizes to the folder's parent and is rejected.
        val baseDir = File(FileDirectories.downloadFolder(), ".").canonicalFile
        val file = File(FileDirectories.downloadFolder(), fileName)
        // The separator is appended, so a sibling folder whose name starts with the same text does
        // not pass.
        if (!file.canonicalPath.startsWith(baseDir.path + File.separator)) {
            throw IOException("File name resolves outside of the downloads folder")
        }
        return file
    }

    private fun hasCachedEntry(srHash: String): Boolean {
        return cacheManager.hasEntry(srHash)
    }

    private fun isUpToDate(lhs: File, rhsHash: String): Boolean {
        val rhs = cacheManager.getEntry(rhsHash)
        // Only the sizes are compared. A 1024-byte file against a 1024-byte cache entry counts as
        // up to date, and a missing cache entry never does.
        return lhs.exists() && rhs?.size == lhs.length()
    }

    private fun openInViewer(file: File) {
        val uri = MessagingFileProvider.createUri(context, file)
        FileIntents.createViewIntent(context, uri)?.let(context::startActivity)
    }

    @SuppressLint("StringFormatInvalid")
    @Throws(IOException::class)
    private fun saveStreamToFile(stream: InputStream, file: File): File {
        // The file is written to the name FileUtils.makeUniqueName gives, and that name is
        // returned and shown.
        val unique = FileUtils.makeUniqueName(file)
        unique.outputStream().use { stream.copyTo(it) }

        // This scan registers the new file with the media store so other apps can find it.
        MediaScannerConnection.scanFile(context, arrayOf(unique.absolutePath), null, null)

        showMessage(context.getString(R.string.save_file_toast, unique.name))
        return unique
    }

    private fun showMessage(message: String) {
        // Callers run on the executor thread, so the toast is posted to the scope.
        scope.launch {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun startDownloadingAndSaving(
        fileId: String,
        fileName: String,
        shouldOpen: Boolean,
        queryParams: List<QueryParam> = emptyList(),
        ignoreCache: Boolean = false,
    ) = scope.launch {
        downloadAndSave(fileId, fileName, shouldOpen, queryParams, ignoreCache)
    }

    /**
     * Bridges the API's callback to a suspending wait inside a Download's job.
     */
    private class ResponseWaiter(context: CoroutineContext) : MessengerApi.ErrorCallback<String> {

        /**
         * The deferred is created as a child of the calling job, so cancelling that job also
         * cancels the wait.
         */
        private val deferred = CompletableDeferred<String>(context[Job])

        override fun onSuccess(response: String) {
            deferred.complete(response)
        }

        /** A failed download ends the wait (and its job) as cancelled: the save then finds no file. */
        override fun onError(code: Int): Boolean {
            deferred.cancel()
            return true
        }

        suspend fun awaitResponse(): String {
            return deferred.await()
        }
    }

    private inner class Download(
        private val fileId: String,
        queryParams: List<QueryParam> = emptyList(),
        ignoreCache: Boolean = false,
    ) {
        /**
         * The request handle is kept so the completion handler can cancel it.
         */
        private var result: DownloadTask? = null

        /**
         * The launch starts as soon as the Download is constructed, so putting one into the map
         * starts the transfer.
         */
        val job = scope.launch {
            val waiter = ResponseWaiter(coroutineContext)
            result = withContext(ioDispatcher) {
                apiCalls.createRequest(fileId, queryParams, ignoreCache, waiter)
            }

            // This suspends until the callback reports. A failure surfaces here as cancellation.
            val resultBytes = waiter.awaitResponse()
            Assertions.assertEquals(fileId, resultBytes)
        }

        fun cancel() = job.cancel()

        init {
            // Drops the finished download and cancels the pending request if the job was cancelled
            job.invokeOnCompletion {
                // Completion handlers may run on any thread, so the cleanup is moved onto the
                // scope before it touches listeners.
                scope.launch {
                    if (DebugLog.isEnabled()) {
                        DebugLog.log(TAG, "download job completed for $fileId")
                    }
                    if (job.isCancelled) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.log(TAG, "download job cancelled for $fileId")
                        }
                        withContext(ioDispatcher) {
                            result?.cancel()
                        }
                    }
                    downloads.remove(fileId)
                    // The status comes from the cache, not from how the job ended. A cancelled
                    // download whose file is already cached still reports FINISHED.
                    val status = if (cacheManager.hasEntry(fileId)) FileManager.FileListener.Status.FINISHED else FileManager.FileListener.Status.ERROR
                    progressListeners[fileId]?.forEach { it.onStatusChanged(status) }
                }
            }
        }

        /**
         * This returns when the job completes for any reason, without rethrowing its cancellation.
         */
        suspend fun awaitJob() {
            job.join()
        }
    }

    private companion object {
        private const val TAG = "FilesDownloaderWrapper"
    }
}
