package unnamed

import android.net.Uri
import android.os.Parcelable
import android.util.Size
import kotlinx.parcelize.Parcelize

/**
 * A picture or video of the device's gallery whose thumbnail can be loaded: its media-store id,
 * content URI, dimensions, size in bytes and media type (MediaStore.Files.FileColumns.MEDIA_TYPE_*).
 */
@Parcelize
data class ThumbnailRequest(
    val id: Long,
    val uri: Uri,
    val dimensions: Size,
    val size: Long,
    val mediaType: Int,
) : Parcelable
