package com.yandex.passport.internal.ui.login.roundabout.items

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginWish
import com.yandex.passport.internal.ui.login.roundabout.DeleteAccountDialog
import slab.Slab
import views.onClick
import views.onLongClick

internal class PhonishSlab(
    activity: Activity,
    private val wishSource: LoginWishSource,
    private val accountDeleteDialogProvider: DeleteAccountDialog,
) : Slab<LinearLayout, PhonishSlabViews, PhonishItem>() {
    override val slab = PhonishSlabViews(activity)

    /**
     * Keeps layout params a parent already set; otherwise full width and content height.
     */
    override fun LinearLayout.ensureLayoutParams(): ViewGroup.LayoutParams =
        layoutParams ?: ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

    override suspend fun performBind(item: PhonishItem) {
        with(slab) {
            // Both listeners are rebound on every bind, so they act on the current item's account.
            layout().onClick {
                wishSource.wish(LoginWish.SelectAccount(item.masterAccount))
            }
            layout().onLongClick {
                // A long press offers deletion, passing the item's message override as the
                // dialog's custom text.
                accountDeleteDialogProvider.showForAccount(
                    masterAccount = item.masterAccount,
                    customMessage = item.deleteMessageOverride
                )
            }
            phoneView().text = item.phone
        }
    }
}
