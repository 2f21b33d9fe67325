/*
 * Binds one ChildAccountItem to a row whose views are built once in the constructor and reused, so
 * each bind replaces the click listener and texts left by the previous one. Tapping the row sends
 * a SelectChild wish with the bound account and login properties. Title, subtitle and plus badge
 * come straight from the item. When an avatar URL is present, a Coil request loads it into the
 * avatar view asynchronously.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import coil.Coil
import coil.request.ImageRequest
import com.yandex.passport.R
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginWish
import com.yandex.passport.internal.ui.login.roundabout.avatar.AccountAvatarTransformation
import com.yandex.passport.internal.ui.login.roundabout.avatar.AccountRingTransformation
import slab.BindableSlab
import views.onClick

/**
 * The activity is kept as a field because the avatar transformation needs it as its context at
 * bind time.
 */
internal class ChildSlab(
    private val activity: Activity,
    private val wishSource: LoginWishSource,
) : BindableSlab<ConstraintLayout, ChildSlabViews, ChildAccountItem>() {
    private val slab: ChildSlabViews = ChildSlabViews(activity)

    override fun ui(): ChildSlabViews = slab

    override suspend fun performBind(data: ChildAccountItem) {
        val item = data
        with(slab) {
            layout.onClick {
                // The lambda captures the item of this bind, so a tap always reports the account
                // bound most recently.
                wishSource.wish(LoginWish.SelectChild(item.childAccount, item.loginProperties))
            }
            title.text = item.primaryDisplayName
            subtitle.text = item.displayLogin
            plusBadge.isVisible = item.hasPlus
            updateLayout()

            // Reads the text set above, so this check must stay after that assignment; null or
            // blank hides the second line.
            if (subtitle.text.isNullOrBlank()) {
                collapseSubtitle()
            } else {
                expandSubtitle()
            }

            // With a null URL no request is made, and this code leaves the avatar view untouched.
            item.avatarUrl?.let { avatarUrl ->
                val view = avatarView
                val imageLoader = Coil.imageLoader(view.context)
                val request = ImageRequest.Builder(view.context)
                    .data(avatarUrl)
                    .target(view)
                    .apply {
                        crossfade(true)
                        // A failed load shows the unknown-user icon instead.
                        error(R.drawable.passport_icon_user_unknown)
                        // Coil applies these in the listed order: first the ring, which depends on
                        // hasPlus, then the child avatar transformation.
                        transformations(
                            AccountRingTransformation(hasPlus = item.hasPlus),
                            AccountAvatarTransformation(
                                context = activity,
                                accountVariant = AccountVariant.Child,
                            )
                        )
                    }
                    .build()
                // Enqueueing does not wait, so performBind returns before the image arrives.
                imageLoader.enqueue(request)
            }
        }
    }
}
