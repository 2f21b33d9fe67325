package unnamed

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

/** The device's media gallery. */
object MediaStoreUtils {
    /** Has the media scanner add [file] to the gallery. */
    @JvmStatic
    fun addToGallery(context: Context, file: File) {
        MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
    }
}
