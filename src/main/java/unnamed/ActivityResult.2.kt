/*
 * Pairs a result code with the optional Intent returned alongside it.
 */
package unnamed

import android.content.Intent

data class ActivityResult(
    val code: ResultCode,
    val intent: Intent?
)
