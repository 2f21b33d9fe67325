package com.yandex.passport.internal.ui.login.loading

import android.widget.Button
import android.widget.LinearLayout
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.widget.FancyProgressBar

/**
 * The plain loading screen of sign-in: the loading slab over [LoadingLayout], whose progress bar and
 * back button are the slab's views.
 */
internal class LoadingViewModel(
    private val ui: LoadingLayout,
    wishSource: LoginWishSource
) : AbstractLoadingSlab(wishSource) {

    private val views = object : AbstractLoadingSlab.Views<LinearLayout> {
        override val root: LinearLayout get() = ui.root

        override fun getProgressBar(): FancyProgressBar = ui.progressBar

        override fun getButton(): Button = ui.backButton
    }

    override fun getViews(): AbstractLoadingSlab.Views<LinearLayout> {
        return views
    }

    override fun ui(): AbstractLoadingSlab.Views<LinearLayout> {
        return getViews()
    }
}
