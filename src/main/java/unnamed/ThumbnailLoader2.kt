/*
 * Gets a thumbnail bitmap for a ThumbnailRequest by trying up to three sources in turn. Each
 * source runs in runCatching, so an exception counts as null and the next source is tried. The
 * order is the platform thumbnail loader (Android Q and later), then legacy MediaStore thumbnails
 * looked up by id, then decoding the content at uri. Only the first source uses size and
 * cancellationSignal. Returns null when all three fail.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.CancellationSignal
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
import java.io.BufferedInputStream

fun ThumbnailRequest.getThumbnail(context: Context, size: Int, cancellationSignal: CancellationSignal): Bitmap? {
    val contentResolver = context.contentResolver
    var bitmap = runCatching {
        // Below Android Q this step yields null, so those devices start with the legacy lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ThumbnailLoader.loadThumbnail(
                contentResolver,
                uri,
                size,
                cancellationSignal,
            )
        } else null
    }.getOrNull()
    if (bitmap == null) {
        bitmap = runCatching {
            // Any media type other than image is looked up as a video thumbnail.
            if (mediaType == MEDIA_TYPE_IMAGE) {
                MediaStore.Images.Thumbnails.getThumbnail(
                    contentResolver,
                    id,
                    MediaStore.Images.Thumbnails.MINI_KIND,
                    BitmapFactory.Options()
                )
            } else {
                MediaStore.Video.Thumbnails.getThumbnail(
                    contentResolver,
                    id,
                    MediaStore.Video.Thumbnails.MINI_KIND,
                    BitmapFactory.Options()
                )
            }
        }.getOrNull()
    }
    if (bitmap == null) {
        bitmap = runCatching {
            val inputStream = contentResolver.openInputStream(uri)
            // Streams that are already buffered are used as they are; others get an 8 KiB buffer,
            // and a null stream leads to a null result.
            val bufferedStream = if (inputStream is BufferedInputStream) {
                inputStream
            } else {
                inputStream?.let { BufferedInputStream(it, 8 * 1024) }
            }
            // use closes the stream after decoding. The whole image is decoded without scaling to
            // size.
            bufferedStream?.use(BitmapFactory::decodeStream)
        }.getOrNull()
    }
    return bitmap
}
