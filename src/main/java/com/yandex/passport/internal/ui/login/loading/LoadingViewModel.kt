package com.yandex.passport.internal.ui.login.loading

import android.widget.LinearLayout
import com.yandex.passport.internal.ui.login.LoginWishSource

internal class LoadingViewModel(
    private val ui: LoadingLayout,
    wishSource: LoginWishSource
) : AbstractLoadingSlab(wishSource) {

    override fun getViews(): LoadingLayout {
        return ui
    }

    /**
     * The whole UI is the same layout that getViews returns, typed as the base Views.
     */
    override fun getUi(): AbstractLoadingSlab.Views<LinearLayout> {
        return getViews()
    }
}
