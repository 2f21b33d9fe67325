/*
 * Launches one prebuilt intent that needs no input, and reports the raw result code as a
 * ResultCode together with the returned intent.
 */
package activityresult

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class IntentContract(
  private val intent: Intent
) : ActivityResultContract<Unit, ActivityResult>() {

  override fun createIntent(context: Context, input: Unit): Intent {
    return intent
  }

  override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
    // Codes other than canceled and OK are kept as Other, so custom result codes reach the caller.
    return ActivityResult(
      code = when (resultCode) {
        RESULT_CANCELED -> ResultCode.Canceled
        RESULT_OK -> ResultCode.Ok
        else -> ResultCode.Other(resultCode)
      },
      intent
    )
  }
}
