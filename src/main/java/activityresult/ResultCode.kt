/*
 * Typed result codes: singletons for OK and canceled, and Other for any remaining integer.
 */
package activityresult

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK

sealed class ResultCode(val code: Int) {
  object Ok : ResultCode(RESULT_OK)
  object Canceled : ResultCode(RESULT_CANCELED)

  class Other(code: Int) : ResultCode(code)

}
