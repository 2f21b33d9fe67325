/*
 * Presents the loading screen, exposing the LoadingUi it was given as the base UI that
 * BasePresenter requires.
 */
package com.yandex.passport.internal.ui.login.loading

import com.yandex.passport.internal.ui.login.LoginWishSource
import dsl.BaseUi

internal class LoadingPresenter(
    override val ui: LoadingUi,
    wishSource: LoginWishSource
) : BasePresenter(wishSource) {
    override val baseUi: BaseUi
        get() = ui
}
