package unnamed

import android.content.Context
import android.view.View

/**
 * The image viewer's view (ImageViewerActivity): a frame whose [controller] shows the viewer's
 * brick; [rootView] is what the activity sets as its content.
 */
class ImageViewerView(context: Context) {
    val controller = BrickView(CustomFrameView(context))

    val rootView: View
        get() = controller.view()
}
