/*
 * Builds a full-width frame holding one centered, styled title text view for the add-account
 * entry. The text view is created and styled in init, before createLayout can run, so createLayout
 * only wraps it in a FrameLayout and sets its layout params and minimum height.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import com.yandex.passport.R

internal class AddAccountTitleView(context: Context) : LayoutComponent<FrameLayout>(context) {

    val titleView: TextView

    init {
        val factory: (Context, Int, Int) -> TextView = ::createView
        // The view is built in init so titleView is already set when createLayout places it in the
        // frame.
        val view = factory(ctx.wrapWithTheme(0), 0, 0)
        // Attach to the parent only when this component collects views itself
        (this as Any as? ViewAdder)?.add(view)
        view.applyBackgroundResource(R.drawable.passport_roundabout_account)
        view.id = R.id.passport_roundabout_add_new_title
        PassportTextStyles.mediumTitleStyle.applyTo(view)
        view.applyTextResource(R.string.passport_acc_list_add_new_account)
        view.gravity = Gravity.CENTER
        titleView = view
    }

    override fun createLayout(uiContext: HasContext): FrameLayout {
        val frameLayout = FrameLayoutBuilder(uiContext.ctx.wrapWithTheme(0), 0, 0)
        // The frame joins the host only when the host context collects views; otherwise the caller
        // receives it only as the return value.
        if (uiContext is ViewAdder) {
            uiContext.add(frameLayout)
        }
        frameLayout.addView(titleView) {
            val params = frameLayout.createLayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            (params as FrameLayout.LayoutParams).width = MATCH_PARENT
            params.height = WRAP_CONTENT
            layoutParams = params
            minHeight = 56.dpToPx()
        }
        return frameLayout
    }
}
