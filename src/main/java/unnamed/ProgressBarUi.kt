/*
 * Builds a vertical, centered LinearLayout painted with the roundabout background color, holding a
 * 50 by 50 dp FancyProgressBar tinted with the primary text color. The bar is created once, when
 * the object is constructed, and createView adds that same instance, so the bar can sit in only
 * one parent at a time.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.yandex.passport.R
import com.yandex.passport.common.ui.view.FancyProgressBar

open class ProgressBarUi(activity: Activity) : LayoutComponent<LinearLayout>(activity) {
    val progressBar: FancyProgressBar = run {
        // Zero for both style values sends the creator down its unstyled branch.
        val view: View = ProgressBarViewCreator.createView(ctx.withTheme(0), 0, 0)
        // Builders that collect children get the new view attached right away
        if (this is ChildViewAdder) {
            this.addChild(view)
        }
        (view as FancyProgressBar).apply {
            setColorResource(R.color.passport_roundabout_text_primary)
        }
    }

    override fun createView(holder: HasContext): LinearLayout {
        return DslLinearLayout(holder.ctx.withTheme(0), 0, 0).apply {
            if (holder is ChildViewAdder) {
                holder.addChild(this)
            }
            orientation = LinearLayout.VERTICAL
            backgroundColorResource(R.color.passport_roundabout_background)
            gravity = Gravity.CENTER
            addView(progressBar) {
                // The WRAP_CONTENT sizes are overwritten with 50.dp right after, and the cast
                // throws if the returned params are not LinearLayout.LayoutParams.
                val params = createLayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                val linearParams = params as LinearLayout.LayoutParams
                linearParams.width = 50.dp
                linearParams.height = 50.dp
                layoutParams = params
            }
        }
    }
}
