package unnamed

import android.view.View
import com.yandex.messaging.ui.imageviewer.ImageViewerArgs

/** Opens the image viewer with [args] for a result that comes back under [openSource]; [sharedView] is the image it grows from. */
fun interface ImageViewerRouter {
    fun open(source: Intention, args: ImageViewerArgs, sharedView: View?, openSource: ImageOpenSource)
}
