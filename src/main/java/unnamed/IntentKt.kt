/*
 * Two Intent helpers: one builds an Intent whose extras are replaced by one Bundle, the other
 * merges several Bundles in order, with later keys overwriting earlier ones.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle

fun <T> Context.newIntent(clazz: Class<out T>, extras: Bundle): Intent {
    return Intent(this, clazz).apply { replaceExtras(extras) }
}

fun Intent.addExtras(vararg bundles: Bundle): Intent {
    bundles.forEach {
        this.putExtras(it)
    }
    return this
}
