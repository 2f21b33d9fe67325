package unnamed

import android.os.Bundle

/**
 * What a screen finishes with: the result code and the extras the caller gets (null for none).
 */
internal data class ActivityResultData(
    val resultCode: Int,
    val extras: Bundle? = null,
)
