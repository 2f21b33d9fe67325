/*
 * Builds a slot view held by a SlotWrapper and a scroll container, padded by 8 dp on every side,
 * that hosts that same view; createRoot passes the scroll container to wrapInViewGroup.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import android.widget.ScrollView
import com.yandex.passport.R

class RoundaboutContainer(activity: Activity) : LayoutComponent<ViewGroup>(activity) {

    val slotWrapper: SlotWrapper
    private val scrollView: ScrollView

    init {
        val slotView = SlotViewFactory.createView(ctx.themedContext(0), 0, 0)
        // Builders that collect their children receive every created view
        if (this is ViewAttacher) this.attachView(slotView)
        slotWrapper = SlotWrapper(slotView)

        // This block must run after slotWrapper is assigned, because it reads slotWrapper.view to
        // fill the scroll container.
        scrollView = run {
            val scrollView = ScrollContainer(ctx.themedContext(0), 0, 0)
            if (this is ViewAttacher) this.attachView(scrollView)
            val padding = dpIntToPx(8)
            scrollView.setPadding(padding, padding, padding, padding)
            scrollView.applyBackgroundColorResource(R.color.passport_roundabout_background)

            val contentView = ConstantViewFactory(slotWrapper.view)
                .provideView(scrollView.ctx.themedContext(0), 0, 0)
            scrollView.attachView(contentView)
            // Layout params already set on the slot view are kept; otherwise it fills the width
            // and wraps its height.
            contentView.layoutParams = contentView.layoutParams
                ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            scrollView
        }
    }

    override fun createRoot(context: HasContext): ViewGroup {
        return wrapInViewGroup(context.ctx, scrollView)
    }

}
