/*
 * Exposes an Android Context to implementing classes.
 */
package unnamed

import android.content.Context

interface HasContext {
    val ctx: Context
}
