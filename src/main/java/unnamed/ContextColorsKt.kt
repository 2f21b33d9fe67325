/*
 * Resolves a color resource to an int, through the Context on API 23 and newer and through the
 * deprecated Resources call on older versions.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.TypedValue

private val sharedTypedValue = TypedValue()

private val sharedTypedValueAlt = TypedValue()

fun Context.resolveColor(colorRes: Int):  Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // SDK 23
        getColor(colorRes)
    } else {
        @Suppress("DEPRECATION")
        resources.getColor(colorRes)
    }
