/*
 * Exposes the root view of a BrickView wrapped around a CustomFrameView; getView is final.
 */
package unnamed

import android.content.Context
import android.view.View

open class CreatePollView(private val context: Context) : ViewRef<View> {

    val brickView = BrickView(CustomFrameView(context))

    final override fun getView(): View = brickView.view()

}
