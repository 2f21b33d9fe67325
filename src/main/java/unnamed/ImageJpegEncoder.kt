/*
 * Encodes an android.media.Image as JPEG bytes. The planes inside the crop rectangle are first
 * copied into one NV21 byte array, and YuvImage then compresses that array at the requested
 * quality.
 */
package unnamed

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image

import java.io.ByteArrayOutputStream

object ImageJpegEncoder {
    fun toJpeg(image: Image, quality: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        val yuvImage = YuvImage(toYuv420Bytes(image), ImageFormat.NV21, image.width, image.height, null)

        yuvImage.compressToJpeg(Rect(0, 0, image.width, image.height), quality, stream)

        return stream.toByteArray()
    }

    private fun toYuv420Bytes(image: Image): ByteArray {
        val crop = image.cropRect
        val format = image.format
        val width = crop.width()
        val height = crop.height()
        val planes = image.planes
        // The output size comes from the format's bits per pixel. For a 4x2 crop at 12 bits per
        // pixel this is 4*2*12/8 = 12 bytes: 8 of luma, then 4 of chroma.
        val data = ByteArray(width * height * ImageFormat.getBitsPerPixel(format) / 8)
        // This scratch buffer for strided rows is sized to the luma plane's row stride, and each
        // chroma row is read into it.
        val rowData = ByteArray(planes[0].rowStride)

        var channelOffset = 0
        var outputStride = 1

        for (i in planes.indices) {
            // NV21 layout: full Y plane, then interleaved V and U samples
            when (i) {
                0 -> {
                    channelOffset = 0
                    outputStride = 1
                }
                1 -> {
                    // Plane 1 goes to the odd slots after the luma block and plane 2 to the even
                    // ones. For a 4x2 crop, plane 2 fills slots 8 and 10 and plane 1 fills slots 9
                    // and 11.
                    channelOffset = width * height + 1
                    outputStride = 2
                }
                2 -> {
                    channelOffset = width * height
                    outputStride = 2
                }
            }

            val buffer = planes[i].buffer
            val rowStride = planes[i].rowStride
            val pixelStride = planes[i].pixelStride

            // Chroma planes are subsampled by two in each direction, so their width, height and
            // crop offsets are halved.
            val shift = if (i == 0) 0 else 1
            val w = width shr shift
            val h = height shr shift

            buffer.position(rowStride * (crop.top shr shift) + pixelStride * (crop.left shr shift))

            for (row in 0..<h) {
                var length: Int
                // Densely packed luma is copied straight from the buffer into the output.
                // Otherwise a row is read into rowData and every pixelStride-th byte is copied
                // out.
                if (pixelStride == 1 && outputStride == 1) {
                    length = w
                    buffer[data, channelOffset, length]

                    channelOffset += length
                } else {
                    // The read stops at the row's last sample, (w-1)*pixelStride+1 bytes, so the
                    // final row needs none of the trailing padding.
                    length = (w - 1) * pixelStride + 1
                    buffer[rowData, 0, length]

                    for (col in 0..<w) {
                        data[channelOffset] = rowData[col * pixelStride]
                        channelOffset += outputStride
                    }
                }

                // This skips the row padding to reach the start of the next row. It is not done
                // after the last row.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - length)
                }
            }
        }

        return data
    }
}
