package unnamed

import android.content.Context
import android.net.Uri
import java.io.IOException

/**
 * Keeps the device's copy of an uploaded file in the messenger's file cache under its new id, so
 * that the sender's own file message opens without downloading it back.
 */
class AttachmentsCacheController(private val context: Context, private val fileStorage: FileStorage) {

    /** [key]: the device file's uri; a file that can't be read is left uncached. */
    fun save(key: String, info: UploadedFile.Info) {
        try {
            context.contentResolver.openInputStream(Uri.parse(key))?.use { fileStorage.put(info.fileId, it) }
        } catch (e: IOException) {
            android.util.Log.w("AttachmentsCache", "${info.fileId} not cached", e)
        }
    }
}
