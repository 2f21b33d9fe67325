/*
 * Wraps a Context so it can be passed wherever HasContext is expected.
 */
package unnamed

import android.content.Context

class ContextHolder2(override val ctx: Context) : HasContext
