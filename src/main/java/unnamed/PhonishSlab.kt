/*
 * Binds a PhonishData item to one reused PhonishView. A click emits a wish for the account, a long
 * click shows the delete dialog for it, and the title plus a localized suffix fill the
 * accessibility description.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.yandex.passport.R

class PhonishSlab(
    activity: Activity,
    wishSource: WishSource,
    accountDeleteDialogProvider: AccountDeleteDialogProvider
) : BindableSlab<LinearLayout, PhonishView, PhonishData>() {
    private val _phonishView = PhonishView(activity)
    private val _wishSource = wishSource
    private val accountDeleteDialogProvider = accountDeleteDialogProvider

    /**
     * Returns the same instance on every call, so performBind updates the view created along with
     * the slab.
     */
    override fun createView() = _phonishView

    override suspend fun performBind(data: PhonishData) {
        val view = createView()
        view.root.bindOnClick {
            _wishSource.emitWish(WishAction.Wish(data.account))
        }
        view.root.bindOnLongClick {
            accountDeleteDialogProvider.show(data.account, data.deletionInfo)
        }
        view.title.text = data.title
        // Built from the title set just above, giving a description like "Title. <item
        // description>.".
        view.root.contentDescription =
            "${view.title.text}. ${view.ctx.resources.getString(R.string.passport_recyclerview_item_description)}."
    }

    /**
     * Falls back to full width and content height when the view has no params yet.
     */
    override fun layoutParamsOf(view: LinearLayout) =
        view.layoutParams ?: ViewGroup.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        )
}
