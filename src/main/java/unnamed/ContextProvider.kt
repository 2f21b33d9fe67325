/*
 * Gives an Android Context to code that only holds this interface.
 */
package unnamed

import android.content.Context

interface ContextProvider {
    val ctx: Context
}
