/*
 * Binds a Roundabout login screen into a RoundaboutView. The badge in the screen's roundabout
 * visual properties chooses which of three logo slabs is inserted into the view's slot. The
 * showCloseButton flag sets the close button's visibility, and a click on it sends LoginWish.Back
 * to wishSource.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.passport.api.Badge
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginScreen
import com.yandex.passport.internal.ui.login.model.LoginWish
import dsl.onClick
import slab.BindableSlab

internal class RoundaboutInnerSlab(
    private val ui: RoundaboutView,
    private val wishSource: LoginWishSource,
    private val whiteLabelLogoSlab: TitleSlab,
    private val yandexLogoSlab: RoundaboutLogoView,
    private val customLogoSlab: RoundaboutImageItem,
) : BindableSlab<ConstraintLayout, RoundaboutView, LoginScreen.Roundabout>() {

    override fun ui(): RoundaboutView = ui

    override suspend fun performBind(data: LoginScreen.Roundabout) {
        val properties = data.loginProperties.visualProperties.roundaboutProperties

        // ResourceBadge is the only case whose slab is bound with the badge first. The Yandex and
        // white-label slabs are inserted as they were passed in.
        val logoSlab = when (properties.badge) {
            Badge.EmptyBadge -> yandexLogoSlab
            Badge.DefaultBadge -> whiteLabelLogoSlab
            is Badge.ResourceBadge -> {
                customLogoSlab.bind(properties.badge)
                customLogoSlab

            }
        }
        ui.slot.insert(logoSlab)

        ui.closeButton.apply {
            visibility = when (properties.showCloseButton) {
                true -> View.VISIBLE
                false -> View.GONE
            }

            // The click handler is set again on every bind, and it always sends the same Back
            // wish.
            onClick { wishSource.wish(LoginWish.Back) }
        }
    }
}
