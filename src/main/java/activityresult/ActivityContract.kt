/*
 * Builds an intent for a given activity class from input serialized into its extras, and parses
 * the returned extras into a result.
 */
package activityresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import kotlin.reflect.KClass

class ActivityContract<P, R>(
  val activityClass: KClass<out Activity>,
  val serializer: (P) -> Bundle,
  val parser: (Bundle) -> R
) : ActivityResultContract<P, R?>() {
  override fun createIntent(context: Context, input: P): Intent {
    return Intent(context, activityClass.java).apply {
      replaceExtras(serializer(input))
    }
  }

  override fun parseResult(resultCode: Int, intent: Intent?): R? {
    // Returns null when no intent or no extras come back; the result code is ignored.
    return intent?.extras?.let(parser)
  }
}
