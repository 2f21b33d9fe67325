package com.yandex.passport.internal.ui.login.roundabout.items

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginWish
import slab.Slab
import views.launchWhenAttached

/**
 * A row that asks for the account list to be refreshed.
 */
internal class AddNewSlab(
    activity: Activity,
    private val wishSource: LoginWishSource
) : Slab<LinearLayout, AddNewSlabViews, ItemsSingleton>() {

    override val slabView: AddNewSlabViews = AddNewSlabViews(activity)

    override fun layoutParamsOf(view: LinearLayout): ViewGroup.LayoutParams {
        return view.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * The bound data carries nothing used here; only the Refresh wish is wired up.
     */
    override suspend fun performBind(data: ItemsSingleton) {
        slabView.layout.launchWhenAttached {
            wishSource.wish(LoginWish.Refresh)
        }
    }
}
