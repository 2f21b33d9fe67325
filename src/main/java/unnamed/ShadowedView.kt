/*
 * Builds shadow options from the base source; elevation starts at -1, so only a positive value
 * overrides the radius, e.g. 3f gives 6f.
 */
package unnamed

import android.content.Context

internal open class ShadowedView constructor(private val context: Context) : ShadowOptionsSource(context) {

    var elevation = -1f
        private set

    fun createShadowOptions(): ShadowOptions {
        val options = ShadowOptions()
        fillOptions(options)
        if (elevation > 0f) {
            options.setRadius(elevation * 2)
        }
        return options
    }

}
