/*
 * Shows an add-account title row in a FrameLayout slab. When bound, a click on the title emits a
 * Clicked wish, and its content description becomes the title text followed by a string resource.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.yandex.passport.R

internal class BadgedAddNewSlabItem(
    activity: Activity,
    private val wishSource: WishSource
) : BindableSlab<FrameLayout, AddAccountTitleView, WishData>() {

    override val slabView: AddAccountTitleView = AddAccountTitleView(activity)

    /**
     * Reuses the existing margin params when there are any, or else makes new full-width,
     * wrap-content ones. Either way, setMargin then applies 24 dp converted to pixels.
     */
    override val FrameLayout.createLayoutParams: ViewGroup.MarginLayoutParams
        get() = (layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            .also {
                it.setMargin(24.dpIntToPx())
            }

    override suspend fun performBind(data: WishData) = slabView.run {
        titleView.onClick { wishSource.emitWish(WishEvent.Clicked) }
        val ctx = slabView.ctx
        val description = ctx.resources
            .getString(R.string.passport_recyclerview_item_description)
        // A title "Add" with description "Button" gives "Add. Button.".
        titleView.contentDescription = "${titleView.text}. $description."
    }
}
