package unnamed

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yandex.bricks.BrickSlotView
import com.yandex.bricks.BrickSlotWrapper

/** The call activity's view: a frame whose one slot holds the call screen. */
class CallView(activity: Activity) {
    val rootView: FrameLayout = FrameLayout(activity)
    private val slot = BrickSlotView(activity)
    val screenHolder = ScreenHolder()

    init {
        rootView.addView(slot, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** Puts a call screen in the slot, in place of the one before. */
    inner class ScreenHolder {
        private val wrapper = BrickSlotWrapper(slot)

        fun attach(screen: BaseBrick) {
            wrapper.replaceBrick(screen)
        }
    }
}
