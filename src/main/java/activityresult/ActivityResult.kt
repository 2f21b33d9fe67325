/*
 * Pairs a returned result code with the optional returned intent.
 */
package activityresult

import android.content.Intent

data class ActivityResult(
  val code: ResultCode,
  val intent: Intent?
)
