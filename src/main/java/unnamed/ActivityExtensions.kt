/*
 * Activity helpers that each set a result code with an Intent and then finish; finishWithError
 * always uses result code 13 and puts the throwable under the "exception" extra.
 */
package unnamed

import android.app.Activity
import android.content.Intent

internal fun Activity.setResultAndFinish(result: ActivityResultData) {
    setResult(result.resultCode, result.data)
    finish()
}

internal fun Activity.finishWithResultCode(resultCode: Int) {
    setResult(resultCode, Intent())
    finish()
}

internal fun Activity.finishWithResult(result: LoginResult3) {
    setResultAndFinish(result.toResultData())
}

internal fun Activity.finishWithError(th: Throwable) {
    val data = Intent().apply { putExtra("exception", th) }
    setResult(13, data)
    finish()
}
