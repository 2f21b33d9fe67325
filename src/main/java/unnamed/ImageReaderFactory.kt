package unnamed

import android.media.ImageReader
import android.util.Size

/** Makes the image readers of one pixel format that a camera session writes to. */
internal class ImageReaderFactory(private val format: Int) {
    fun create(size: Size): ImageReader =
        ImageReader.newInstance(size.width, size.height, format, MAX_IMAGES)

    private companion object {
        const val MAX_IMAGES = 2
    }
}
