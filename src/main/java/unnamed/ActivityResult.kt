/*
 * Maps an activity's result code and returned intent to one of a closed set of outcomes. RESULT_OK
 * and RESULT_CANCELED map directly, result code 6 maps to AuthAborted, code 13 reads a throwable
 * from the intent, and any other code becomes a failure naming that code.
 */
package unnamed

import android.app.Activity
import android.content.Intent

sealed interface ActivityResult {
    object AuthSuccess : ActivityResult
    object AuthAborted : ActivityResult
    object AuthCancelled : ActivityResult
    data class FailedWithException(val throwable: Throwable) : ActivityResult

    companion object {
        fun fromResultCode(resultCode: Int, data: Intent?) = when (resultCode) {
            Activity.RESULT_OK -> AuthSuccess
            Activity.RESULT_CANCELED -> AuthCancelled
            6 -> AuthAborted
            13 -> fromData(data)
            else -> FailedWithException(IllegalStateException("Unknown resultCode=$resultCode"))
        }

        /**
         * This always returns FailedWithException. If the "exception" extra is absent, or holds
         * something that is not a Throwable, an IllegalArgumentException stands in.
         */
        fun fromData(data: Intent?): ActivityResult {
            val throwable = data?.extras?.getSerializable("exception")
            return FailedWithException((throwable as? Throwable) ?: IllegalArgumentException("Throwable is missing in data"))
        }
    }
}
