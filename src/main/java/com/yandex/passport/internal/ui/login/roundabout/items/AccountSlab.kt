/*
 * Binds one account entry to its row: tap and long-tap handlers, title and subtitle text, the Plus
 * badge and the avatar. The subtitle is collapsed or expanded only after its text is set, because
 * a blank subtitle collapses. The avatar goes through Coil with the ring transformation first and
 * the badge transformation second, so the badge lands on the already cropped circle.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import coil.imageLoader
import coil.request.ImageRequest
import com.yandex.passport.R
import com.yandex.passport.common.resources.ResourceStrings
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginWish
import com.yandex.passport.internal.ui.login.roundabout.DeleteAccountDialog
import com.yandex.passport.internal.ui.login.roundabout.avatar.AccountAvatarTransformation
import com.yandex.passport.internal.ui.login.roundabout.avatar.AccountRingTransformation
import slab.BindableSlab
import views.onClick
import views.onLongClick

internal class AccountSlab(
    private val activity: Activity,
    private val wishSource: LoginWishSource,
    private val accountDeleteDialogProvider: DeleteAccountDialog,
) : BindableSlab<ConstraintLayout, ChildSlabViews, DefaultAccountItem>() {

    private val slabView: ChildSlabViews = ChildSlabViews(activity)

    override fun ui(): ChildSlabViews = slabView

    override suspend fun performBind(data: DefaultAccountItem) {
        val item = data
        with(slabView) {
            // A tap asks the wish source to select this account; a long tap opens the delete
            // dialog with the item's own message override.
            layout.onClick {
                wishSource.wish(LoginWish.SelectAccount(item.masterAccount))
            }
            layout.onLongClick {
                accountDeleteDialogProvider.showForAccount(item.masterAccount, item.deleteMessageOverride)
            }
            title.text = item.primaryDisplayName
            subtitle.text = when (val variant = item.variant) {
                AccountVariant.Regular -> item.secondaryDisplayName
                // Child accounts show the child label, followed by a bullet and the login only
                // when displayLogin is non-null, for example "label • login".
                AccountVariant.Child -> activity.getString(R.string.passport_child_label) +
                        (item.displayLogin?.let { " \u2022 $it" } ?: "")
                is AccountVariant.Social -> variant.getSocialAccountName()
            }
            plusBadge.isGone = !item.hasPlus
            updateLayout()
            // Null or blank text, such as a regular account with an empty secondary name,
            // collapses the subtitle.
            if (subtitle.text.isNullOrBlank()) {
                collapseSubtitle()
            } else {
                expandSubtitle()
            }
            // Without an avatar URL, no request is enqueued.
            item.avatarUrl?.let { imageUrl ->
                val imageLoader = avatarView.context.imageLoader
                val request = ImageRequest.Builder(avatarView.context)
                    .data(imageUrl)
                    .target(avatarView)
                    .crossfade(true)
                    .placeholder(R.drawable.passport_icon_user_unknown)
                    .transformations(
                        AccountRingTransformation(item.hasPlus),
                        AccountAvatarTransformation(activity, item.variant)
                    )
                    .build()
                imageLoader.enqueue(request)
            }
        }
    }

    /**
     * Maps each social provider to its display-name string resource and resolves that string with
     * the activity.
     */
    fun AccountVariant.Social.getSocialAccountName(): String =
        ResourceStrings(
                when (this.provider) {
                    SocialNetwork.VKONTAKTE -> R.string.passport_am_social_vk
                    SocialNetwork.FACEBOOK -> R.string.passport_am_social_fb
                    SocialNetwork.GOOGLE -> R.string.passport_am_social_google
                    SocialNetwork.TWITTER -> R.string.passport_am_social_twitter
                    SocialNetwork.ODNOKLASSNIKI -> R.string.passport_am_social_ok
                    SocialNetwork.MAILRU -> R.string.passport_am_social_mailru
                }
        ).get(activity)
}
