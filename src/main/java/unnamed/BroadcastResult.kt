package unnamed

import android.os.Bundle

/**
 * What the last receiver of an ordered broadcast left: its result code, data and extras (null
 * when there are none).
 */
internal data class BroadcastResult(
    val code: Int,
    val data: String?,
    val extras: Bundle?,
)
