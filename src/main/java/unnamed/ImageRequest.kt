package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import coil.decode.DataSource
import coil.request.SuccessResult
import coil.size.Precision
import coil.size.Scale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One image to load through the [ImageManager] (Coil), at a size: a file of the messenger by its
 * URI (AvatarUriHelper's scheme) through the manager's files, anything else by its address. The
 * size bounds the decoding (never above the image's own); the scale mode tells whether the image
 * fills (crops) or fits the size. [await] gives null for an image that is not there or can't be read.
 */
class ImageRequest(private val imageManager: ImageManager, private val url: String) {
    private var width = 0
    private var height = 0
    private var scaleMode = ScaleMode.CENTER_CROP

    fun width(width: Int): ImageRequest = apply { this.width = width }

    fun height(height: Int): ImageRequest = apply { this.height = height }

    fun scaleMode(mode: ScaleMode): ImageRequest = apply { this.scaleMode = mode }

    suspend fun await(): CachedBitmap? = awaitCachedBitmap()

    suspend fun awaitCachedBitmap(): CachedBitmap? {
        val data: Any = withContext(Dispatchers.IO) { data() } ?: return null
        val builder = coil.request.ImageRequest.Builder(imageManager.context)
            .data(data)
            .precision(Precision.INEXACT)
            .scale(if (scaleMode == ScaleMode.FIT_CENTER) Scale.FIT else Scale.FILL)
        if (width > 0 && height > 0) {
            builder.size(width, height)
        }
        val result = imageManager.coil.execute(builder.build()) as? SuccessResult ?: return null
        val drawable = result.drawable
        val bitmap: Bitmap = (drawable as? BitmapDrawable)?.bitmap ?: drawable.toBitmap()
        return CachedBitmap(bitmap, Uri.parse(url), sourceOf(result.dataSource))
    }

    /** Loads the image into [view] on the main thread; a later load into the view stops this one. */
    fun into(view: ImageView) {
        intoWithCallback(view, null)
    }

    /** As [into], telling [callback] once the image is in the view (or could not be had). */
    fun intoWithCallback(view: ImageView, callback: ImageLoadCallback?) {
        imageManager.bind(view, this)
        setListener(object : ImageRequestListener {
            override fun onLoadSuccess(cachedBitmap: CachedBitmap) {
                imageManager.unbind(view, this@ImageRequest)
                view.setImageBitmap(cachedBitmap.bitmap)
                callback?.onSuccess(cachedBitmap)
            }

            override fun onLoadFailed() {
                imageManager.unbind(view, this@ImageRequest)
                callback?.onError()
            }
        })
    }

    /** What Coil loads: the messenger's file for its URI, else the address itself. */
    private fun data(): Any? {
        val fileId = AvatarUriHelper.avatarIdOf(url) ?: return url
        return imageManager.cachedFile(fileId)
    }

    private fun sourceOf(dataSource: DataSource): ImageManager.Source = when (dataSource) {
        DataSource.MEMORY_CACHE, DataSource.MEMORY -> ImageManager.Source.MEMORY
        DataSource.DISK -> ImageManager.Source.DISK
        DataSource.NETWORK -> ImageManager.Source.NETWORK
    }
}
