/*
 * Wraps one fixed Intent as an activity-result contract: launching ignores the Unit input and
 * returns that Intent, and parsing pairs a mapped result code with the returned data.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

internal class IntentResultContract(private val intent: Intent) : ActivityResultContract<Unit, ContractResult>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return intent
    }

    override fun parseResult(resultCode: Int, data: Intent?): ContractResult {
        val code = when (resultCode) {
            Activity.RESULT_OK -> ResultCode.Success
            // Codes other than OK and CANCELED are kept as their raw int, for example 5 becomes
            // CodeResult(5).
            Activity.RESULT_CANCELED -> ResultCode.Failure
            else -> ResultCode.CodeResult(resultCode)
        }
        return ContractResult(code, data)
    }
}
