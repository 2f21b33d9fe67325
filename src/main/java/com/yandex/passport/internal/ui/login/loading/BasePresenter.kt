package com.yandex.passport.internal.ui.login.loading

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.widget.FancyProgressBar
import dsl.BaseUi
import ui.ViewProvider

/**
 * A loading screen whose layout gives its progress bar and back button as properties: the loading
 * slab of [AbstractLoadingSlab], reading its views from [ui].
 */
internal abstract class BasePresenter(wishSource: LoginWishSource) : AbstractLoadingSlab(wishSource) {

    interface Ui<V : ViewGroup> : ViewProvider<V> {
        val progressBar: FancyProgressBar
        val backButton: Button
    }

    abstract val ui: Ui<LinearLayout>

    abstract val baseUi: BaseUi

    override fun ui(): AbstractLoadingSlab.Views<LinearLayout> = getViews()

    override fun getViews(): AbstractLoadingSlab.Views<LinearLayout> = object : AbstractLoadingSlab.Views<LinearLayout> {
        override val root: LinearLayout get() = ui.root
        override fun getProgressBar(): FancyProgressBar = ui.progressBar
        override fun getButton(): Button = ui.backButton
    }
}
