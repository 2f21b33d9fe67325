/*
 * Binds the row for adding another account; the bound data is ignored, and binding only attaches a
 * click handler.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import android.app.Activity
import android.widget.LinearLayout
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginWish
import slab.BindableSlab
import views.onClick

internal class AddNewSlab(
    activity: Activity,
    private val wishSource: LoginWishSource
) : BindableSlab<LinearLayout, AddNewSlabViews, ItemsSingleton>() {

    private val slabView: AddNewSlabViews = AddNewSlabViews(activity)

    override fun ui(): AddNewSlabViews = slabView

    override suspend fun performBind(data: ItemsSingleton) {
        // Tapping emits LoginWish.Refresh through the wish source.
        slabView.layout.onClick {
            wishSource.wish(LoginWish.Refresh)
        }
    }
}
