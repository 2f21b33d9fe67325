/*
 * Declares attaching to a ViewManager or a single View, with context access.
 */
package unnamed

import android.view.View
import android.view.ViewManager

internal interface ViewAttachListener: HasContext {
    fun attachToViewManager(viewManager: ViewManager)

    fun attachView(view: View)
}
