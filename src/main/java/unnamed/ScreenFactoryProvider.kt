/*
 * Creates a WindowMetricsHolder for an activity. getDefault passes the default provider through a
 * replaceable wrapper, which returns it unchanged by default.
 */
package unnamed

import android.app.Activity

internal interface ScreenFactoryProvider {

    fun createFor(activity: Activity): WindowMetricsHolder

    companion object {
        private var factory: (ScreenFactoryProvider) -> ScreenFactoryProvider = { it }

        @JvmStatic
        fun getDefault(): ScreenFactoryProvider {
            return factory(DefaultScreenFactoryProvider)
        }
    }
}
