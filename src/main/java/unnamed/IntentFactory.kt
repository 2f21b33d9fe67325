package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle

/** Explicit intents of the app's own screens and services, with the extras given. */
object IntentFactory {
    @JvmStatic
    fun create(context: Context, target: Class<*>): Intent = Intent(context, target)

    @JvmStatic
    fun create(context: Context, target: Class<*>, extras: Bundle): Intent = Intent(context, target).putExtras(extras)
}
