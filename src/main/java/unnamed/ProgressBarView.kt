/*
 * Builds a transparent frame holding a white progress bar centered at 50 by 50 dp. The bar is
 * created once in init and exposed as progress, then added to the frame each time buildLayout
 * runs.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yandex.passport.common.ui.view.FancyProgressBar

class ProgressBarView(context: Context) : LayoutComponent<FrameLayout>(context) {

    val progress: FancyProgressBar

    init {
        val view = createView<FancyProgressBar>(ContextUtils.wrap(ctx, 0), 0, 0)
        // Register the created view when this component collects its children
        val component: Any = this
        if (component is ViewRegistry) {
            component.register(view)
        }
        view.setColor(Color.WHITE)
        progress = view
    }

    override fun LayoutScope.buildLayout(): FrameLayout {
        val frame = DslFrameLayout(ContextUtils.wrap(this.ctx, 0), 0, 0)
        if (this is ViewRegistry) {
            register(frame)
        }
        applyBackgroundColor(frame, Color.TRANSPARENT)
        frame.addChild(progress) {
            // The child params are cast to FrameLayout params so gravity can be set; width and
            // height are then overridden to a fixed 50 dp.
            layoutParams = (frame.childLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ) as FrameLayout.LayoutParams).apply {
                width = dpIntToPx(50)
                height = dpIntToPx(50)
                gravity = Gravity.CENTER
            }
        }
        return frame
    }
}
