/*
 * Builds an AppComponentsFactory from the given context using the builder with no extra settings.
 */
package unnamed

import android.content.Context

fun createClient(context: Context): AppComponentsFactory = AppComponentsFactory.Builder(context).build()
