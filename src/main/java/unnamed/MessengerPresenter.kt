package unnamed

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.yandex.messaging.R
import com.yandex.messaging.activity.MessengerActivity

/**
 * The views of the messenger activity: the [container] (the window's content, holding the bottom
 * sheet when there is one), the [messengerView] in it and the [content] (`main`) the screens go in.
 */
class MessengerPresenter(activity: MessengerActivity) {

    val content = FrameLayout(activity).apply { id = R.id.main }

    val messengerView = FrameLayout(activity).apply {
        addView(content, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    val container = MessengerContainerView(activity).apply {
        addView(messengerView, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }
}
