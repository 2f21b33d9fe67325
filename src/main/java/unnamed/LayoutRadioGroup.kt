/*
 * A RadioGroup that delegates ToolbarScope to a ViewBuilderImpl producing LinearLayout params, and
 * binds itself as that builder's view manager on creation.
 */
package unnamed

import android.content.Context
import android.widget.LinearLayout
import android.widget.RadioGroup

class LayoutRadioGroup(
  context: Context,
  defStyleAttr: Int,
  defStyleRes: Int
) : RadioGroup(context, null), ToolbarScope<LinearLayout.LayoutParams> by ViewBuilderImpl<LinearLayout.LayoutParams>(
  context, LinearLayout::LayoutParams
) {
  override fun getCtx(): Context = context
  init {
    bindViewManager(this)
  }
}
