package unnamed

import android.content.Context
import android.view.View

/**
 * The poll-info screen's view (PollInfoActivity): a frame whose [controller] shows the screen's
 * brick; [rootView] is what the activity sets as its content.
 */
class PollInfoView(context: Context) {
    val controller = BrickView(CustomFrameView(context))

    val rootView: View
        get() = controller.view()
}
