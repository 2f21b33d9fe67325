/*
 * Inflates a single button that opens the starred list, sets its text and tint, and forwards
 * clicks to the onClick callback.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView

internal class StarredListButtonBrick(
    activity: Activity
) : BaseBrick() {
    override val rootView = inflate<ViewGroup>(activity, R.layout.passport_starred_list_button)
    var onClick: (() -> Unit)? = null

    init {
        rootView.findViewById<TextView>(R.id.action_open_starred).also {
            it.setTextFromRes(R.string.passport_starred_list_button_text)
            it.setTintAttr(
                com.google.android.material.R.attr.colorOnPrimary,
                themeAttr = ThemeAttr.ImageTintColorList
            )
            // onClick is read at click time, so it may be assigned after construction; while it is
            // null, clicks do nothing.
            it.setClickListener {
                onClick?.invoke()
            }
        }
    }
}
