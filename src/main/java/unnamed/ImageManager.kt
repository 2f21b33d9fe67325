package unnamed

import android.content.Context
import android.util.Log
import android.widget.ImageView
import coil.ImageLoader as CoilImageLoader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.WeakHashMap
import okhttp3.OkHttpClient

/**
 * The messenger's images, loaded on Coil (its memory and disk caches, its decoding at the size asked
 * for): an image by its address (http(s), a local file or content URI) or by the messenger's own URI
 * of a file the chat backend keeps (AvatarUriHelper, FileUris, StickerUris). Such files are kept in the
 * cache directory under their id; with the profile's file calls ([api]) a missing one is downloaded
 * once (FileCallFactory's files/<id>), without them only the files already there are found.
 */
class ImageManager @JvmOverloads constructor(
    context: Context,
    private val api: BrickProvider<MessengerApi>? = null,
) {
    /** Where a loaded image came from. */
    enum class Source { MEMORY, DISK, NETWORK }

    val context: Context = context.applicationContext ?: context

    /** Coil's loader of this manager; its bitmaps are software ones, so they can be drawn on. */
    internal val coil: CoilImageLoader by lazy {
        CoilImageLoader.Builder(this.context).allowHardware(false).build()
    }

    private val viewRequests = WeakHashMap<ImageView, ImageRequest>()

    /**
     * The file of the messenger under [fileId]: from the cache directory, else (with file calls)
     * downloaded into it; null when it can't be had. It blocks while it downloads: not on the main thread.
     */
    fun cachedFile(fileId: String): File? {
        val file = File(context.cacheDir, "$DIRECTORY/$fileId")
        if (file.isFile) {
            return file
        }
        val messengerApi = api?.get() ?: return null
        // One download a file: a second load of it waits for the first one's file.
        synchronized(file.path.intern()) {
            if (file.isFile) {
                return file
            }
            return download(messengerApi, fileId, file)
        }
    }

    private fun download(messengerApi: MessengerApi, fileId: String, file: File): File? {
        val partial = File(file.path + ".part")
        return try {
            CLIENT.newCall(messengerApi.fileCallFactory.apiFileRequest("files/$fileId", emptyList()).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    return null
                }
                file.parentFile?.mkdirs()
                body.byteStream().use { input -> FileOutputStream(partial).use { input.copyTo(it) } }
                if (partial.renameTo(file)) file else null
            }
        } catch (e: IOException) {
            Log.w(TAG, "file $fileId not loaded", e)
            partial.delete()
            null
        }
    }

    /** A request of the image at [url], to size and put into a view or await. */
    fun load(url: String): ImageRequest = ImageRequest(this, url)

    /** As [load]: the image of a URI (a sticker's, an avatar's). */
    fun loadImage(uri: String): ImageRequest = load(uri)

    /** Stops the load that was put into [view], if one still runs. */
    fun cancel(view: ImageView) {
        viewRequests.remove(view)?.cancel()
    }

    internal fun bind(view: ImageView, request: ImageRequest) {
        val previous = viewRequests.put(view, request)
        if (previous != null && previous !== request) {
            previous.cancel()
        }
    }

    internal fun unbind(view: ImageView, request: ImageRequest) {
        if (viewRequests[view] === request) {
            viewRequests.remove(view)
        }
    }

    private companion object {
        const val TAG = "ImageManager"
        const val DIRECTORY = "messenger_images"
        val CLIENT = OkHttpClient()
    }
}

/** Told on the main thread when an image put into a view has loaded. */
interface ImageLoadCallback {
    fun onSuccess(cachedBitmap: CachedBitmap)

    fun onError() {}
}
