/*
 * Builds a toolbar brick whose content is a single title TextView, styled with
 * R.style.toolbar_title and given the id R.id.toolbar_title. The view is created during
 * construction and added to the brick only when the brick is also a ViewAdder. layoutToolbar then
 * makes it fill the toolbar, aligns it by titleAlign and sets its text from titleRes when one is
 * given.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar

open class TitleBrick(
    activity: Activity,
    config: BaseBrick2.BaseConfig,
    @StringRes private val titleRes: Int? = null,
    private val titleAlign: TitleAlign = TitleAlign.Start,
    provider: BrickProvider<out BaseBrick>? = null
) : BaseBrick2(activity, config, provider) {

    val title: TextView = run {
        val viewId = R.id.toolbar_title
        val factory: (Context, Int, Int) -> TextView = ::createView
        val view = factory(wrapContext(ctx, R.style.toolbar_title), 0, 0)
        if (viewId != -1) {
            view.id = viewId
        }
        if (this is ViewAdder) {
            this.addView(view)
        }
        view
    }

    override fun ToolbarScope<Toolbar.LayoutParams>.layoutToolbar() {
        title {
            // The WRAP_CONTENT sizes passed here are overwritten in apply, so the title ends up
            // MATCH_PARENT in both directions.
            layoutParams = createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { width = ViewGroup.LayoutParams.MATCH_PARENT; height = ViewGroup.LayoutParams.MATCH_PARENT }

            gravity = when (titleAlign) {
                TitleAlign.Start -> Gravity.START or Gravity.CENTER_VERTICAL
                TitleAlign.Center -> Gravity.CENTER
            }
            // With a null titleRes the text is left unchanged.
            titleRes?.let { setTextResource(it) }
        }
    }

    enum class TitleAlign {
        Start, Center
    }
}
