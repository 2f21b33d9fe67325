/*
 * Binds a PhonishItem to a row whose views are created once and reused across binds. A tap sends a
 * SelectAccount wish for the item's master account. A long press opens the delete dialog for that
 * account. The phone view shows the item's phone text.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import android.app.Activity
import android.widget.LinearLayout
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginWish
import com.yandex.passport.internal.ui.login.roundabout.DeleteAccountDialog
import slab.BindableSlab
import views.onClick
import views.onLongClick

internal class PhonishSlab(
    activity: Activity,
    private val wishSource: LoginWishSource,
    private val accountDeleteDialogProvider: DeleteAccountDialog,
) : BindableSlab<LinearLayout, PhonishSlabViews, PhonishItem>() {
    private val slab: PhonishSlabViews = PhonishSlabViews(activity)

    override fun ui(): PhonishSlabViews = slab

    override suspend fun performBind(data: PhonishItem) {
        val item = data
        with(slab) {
            layout().onClick {
                wishSource.wish(LoginWish.SelectAccount(item.masterAccount))
            }
            // The item's deleteMessageOverride is passed as the dialog message, as it stands.
            layout().onLongClick {
                accountDeleteDialogProvider.showForAccount(
                    account = item.masterAccount,
                    message = item.deleteMessageOverride
                )
            }
            // Each bind overwrites the text, so a reused row never keeps the previous item's
            // phone.
            phoneView().text = item.phone
        }
    }
}
