package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One image to load, at a size: an avatar of the messenger's scheme (AvatarUriHelper) from the
 * images the messenger has downloaded, an http(s) one from its address. [await] gives null for an
 * image that is not there or can't be read.
 */
class ImageRequest(private val imageManager: ImageManager, private val url: String) {
    private var width = 0
    private var height = 0

    fun width(width: Int): ImageRequest = apply { this.width = width }

    fun height(height: Int): ImageRequest = apply { this.height = height }

    suspend fun await(): CachedBitmap? = withContext(Dispatchers.IO) {
        val decoded = decode() ?: return@withContext null
        val sized = if (width > 0 && height > 0 && (decoded.width != width || decoded.height != height)) {
            Bitmap.createScaledBitmap(decoded, width, height, true)
        } else {
            decoded
        }
        CachedBitmap(sized)
    }

    private fun decode(): Bitmap? {
        AvatarUriHelper.avatarIdOf(url)?.let { fileId ->
            val file = imageManager.cachedFile(fileId) ?: return null
            return BitmapFactory.decodeFile(file.path)
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return null
        }
        return try {
            CLIENT.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (response.isSuccessful && body != null) BitmapFactory.decodeStream(body.byteStream()) else null
            }
        } catch (e: IOException) {
            null
        }
    }

    private companion object {
        val CLIENT = OkHttpClient()
    }
}
