package unnamed

import android.content.Context
import android.os.Environment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Saves a viewer's image as a file of the app's pictures (ImageViewer's download and share): the
 * image's own bytes (a messenger file from its cache, which loads it when missing; another from its
 * address); [saveToFile]'s callback gets the file on the main thread. Nothing is called when the
 * image can't be had.
 */
class ImageSaver(
    private val context: Context,
    private val imageManager: ImageManager,
    private val scope: CoroutineScope,
) {
    fun saveToFile(info: ImageInfo, callback: (File) -> Unit): Job = scope.launch(Dispatchers.Main) {
        val file = withContext(Dispatchers.IO) { save(info) } ?: return@launch
        callback(file)
    }

    private fun save(info: ImageInfo): File? {
        val bytes = info.fileId?.let { imageManager.cachedFile(it)?.readBytes() }
            ?: runCatching { java.net.URL(info.url).readBytes() }.getOrNull()
            ?: return null
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, "pictures")
        dir.mkdirs()
        val name = info.fileName?.takeIf { it.isNotBlank() }?.substringAfterLast('/') ?: "image_${info.id.hashCode().toUInt()}.jpg"
        return File(dir, name).apply { writeBytes(bytes) }
    }
}
