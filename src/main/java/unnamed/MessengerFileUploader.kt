/*
 * Uploads picked files in sequence. upload drives a local step over the list: each step names the
 * file through displayName, reads its whole content into memory and starts one backend call whose
 * success moves on to the next index. The steps share the list of finished files, the call in
 * flight and a closed flag that the returned subscription sets.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.yandex.messaging.internal.entities.FileUploadResponseData
import java.io.IOException
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The messenger's [FileUploader]: each file read from the device and sent to the backend's
 * media_upload/<chat>/<message>/<name> (MessengerApi.uploadFile), one after the other; the first that
 * fails ends the upload.
 */
class MessengerFileUploader(private val context: Context, private val api: MessengerApi) : FileUploader {

    override fun upload(files: List<UploadItem>, listener: FileUploader.Listener): Subscription? {
        val uploaded = ArrayList<UploadedFile>()
        var current: Cancellable? = null
        var closed = false

        // A closed upload stops quietly here; an empty list reaches index 0 == size at once and
        // reports success with no files.
        fun next(index: Int) {
            if (closed) return
            if (index == files.size) {
                listener.onSuccess(FileUploader.Result.Success(uploaded))
                return
            }
            val item = files[index]
            val name = displayName(item.uri)
            val bytes = try {
                context.contentResolver.openInputStream(item.uri)?.use { it.readBytes() }
            } catch (e: IOException) {
                null
            }
            // A missing stream or a read IOException reports the item with code 0 and ends the
            // upload.
            if (bytes == null) {
                listener.onError(FileUploader.Result.Error(item, 0))
                return
            }
            current = api.uploadFile(object : MessengerApi.ErrorCallback<FileUploadResponseData> {
                override fun onSuccess(t: FileUploadResponseData) {
                    // The size recorded is the number of bytes read, so a 2048-byte file is
                    // reported as 2048.
                    uploaded.add(UploadedFile(item.uri.toString(), UploadedFile.Info(t.fileId, name, bytes.size.toLong(), true)))
                    next(index + 1)
                }

                override fun onError(code: Int): Boolean {
                    listener.onError(FileUploader.Result.Error(item, code))
                    return true
                }
            }, bytes.toRequestBody(), item.chatId, item.sessionId, name)
        }

        next(0)
        // Closing stops steps not yet begun and cancels the call in flight.
        return Subscription {
            closed = true
            current?.cancel()
        }
    }

    /** The name the file's provider gives it, else the last segment of its uri. */
    private fun displayName(uri: Uri): String {
        val name = if (uri.scheme == "content") {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        } else {
            null
        }
        // Non-content uris, and providers that return no row, fall back to the last path segment,
        // then to "file".
        return name ?: uri.lastPathSegment ?: "file"
    }
}
