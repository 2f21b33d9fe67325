/*
 * Binds a phonish account item to one reusable AccountRoundaboutView inside a LinearLayout. Each
 * bind sets the margins, the title and the accessibility text. It also wires a tap to account
 * selection and a long press to the delete dialog.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.yandex.passport.R

class BadgedPhonishSlabBinder(
    activity: Activity,
    private val wishSource: WishSource,
    private val accountDeleteDialogProvider: AccountDeleteDialogProvider
) : BindableSlab<LinearLayout, AccountRoundaboutView, PhonishItem>() {
    /**
     * Built once per binder, so every bind reuses and overwrites this same view.
     */
    private val view = AccountRoundaboutView(activity)

    override val createView: AccountRoundaboutView
        get() = view

    override val LinearLayout.marginParams: ViewGroup.MarginLayoutParams
        get() {
            val baseParams = layoutParams
            // Existing margin params are changed in place; otherwise a fresh full-width,
            // wrap-height set is created.
            val params = if (baseParams is ViewGroup.MarginLayoutParams) {
                baseParams
            } else {
                ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
            params.apply {
                marginStart = 24.dpIntToPx()
                marginEnd = 24.dpIntToPx()
                topMargin = 6.dpIntToPx()
            }
            return params
        }

    override suspend fun performBind(item: PhonishItem) {
        val view = createView

        view.layout.apply {
            // Each bind registers new handlers that capture this item's uid.
            onClick {
                wishSource.emitWish(Wish.AccountSelected(item.uid))
            }
            onLongClick {
                accountDeleteDialogProvider.show(item.uid, item.phone)
            }
        }
        view.title.text = item.text
        val description = createView.ctx.resources.getString(R.string.passport_recyclerview_item_description)

        // A title of X gives "X. ", then the description, then a closing period.
        view.layout.contentDescription = "${view.title.text}. $description."
    }
}
