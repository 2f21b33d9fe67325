/*
 * Declares a context provider that can remove views and attach itself to a ViewManager.
 */
package unnamed

import android.view.View
import android.view.ViewManager

interface ViewHost : ContextProvider {
    fun removeView(view: View)

    fun attachToManager(manager: ViewManager)
}
