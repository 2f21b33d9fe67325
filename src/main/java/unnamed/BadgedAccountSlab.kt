/*
 * Binds account data into a card with a title, a subtitle, badge chips and an avatar, and wires
 * its click and long-click actions. Clicking emits a badges wish and long-clicking shows the
 * delete dialog, both for the bound uid. The subtitle text depends on the kind of auth. Badge
 * icons and the avatar are requested through the shared components loader, and badge icons follow
 * the current night mode.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.yandex.passport.R
import com.yandex.passport.internal.utils.ChipIconTarget

class BadgedAccountSlab(
    private val activity: Activity,
    private val wishSource: WishSource,
    private val accountDeleteDialogProvider: AccountDeleteDialogProvider,
) : BindableSlab<ConstraintLayout, BadgedAccountHolder, AccountSlabData>() {

    override val ui: BadgedAccountHolder = BadgedAccountHolder(ThemeContext(activity, ThemeRes.DEFAULT))

    /**
     * The when covers every provider and has no else branch, so each provider maps to one string
     * resource. Adding a provider requires a new branch here.
     */
    fun getSocialLabel(auth: AuthAction.SocialAuth): String {
        val labelRes = when (auth.provider) {
            SocialNetwork.FACEBOOK -> R.string.passport_am_social_fb
            SocialNetwork.GOOGLE -> R.string.passport_am_social_google
            SocialNetwork.MAILRU -> R.string.passport_am_social_mailru
            SocialNetwork.ODNOKLASSNIKI -> R.string.passport_am_social_ok
            SocialNetwork.TWITTER -> R.string.passport_am_social_twitter
            SocialNetwork.VKONTAKTE -> R.string.passport_am_social_vk
            SocialNetwork.ESIA -> R.string.passport_am_social_esia
        }
        return ResourceText.fromRaw(labelRes).resolve()
    }

    fun isDarkTheme(): Boolean {
        val uiMode = activity.resources.configuration.uiMode
        // Only the night bits are compared, so both the "no" and the undefined night modes give
        // false.
        return (uiMode and UI_MODE_NIGHT_MASK) == UI_MODE_NIGHT_YES
    }

    /**
     * Existing margin params are changed in place. New ones are created only when the layout has
     * none or they are of another type. Either way, start and end margins are set to 24 dp and the
     * top margin to 6 dp.
     */
    override fun ConstraintLayout.createMarginParams(): ViewGroup.MarginLayoutParams {
        val current = layoutParams as? ViewGroup.MarginLayoutParams
        val margins = current ?: ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
        )
        margins.marginStart = dpIntToPx(24)
        margins.marginEnd = dpIntToPx(24)
        margins.topMargin = dpIntToPx(6)
        return margins
    }

    override suspend fun performBind(data: AccountSlabData) {
        val holder = ui
        val container = holder.root

        bindOnClick(container) {
            wishSource.emitWish(Wish.Badges(data.uid, data.badges))
        }

        bindOnLongClick(container) {
            accountDeleteDialogProvider.show(data.uid, data.accountName)
        }

        holder.title.text = data.title

        val subtitleText = when (data.auth) {
            AuthAction.NoAuth -> data.displayName
            AuthAction.DefaultAuth -> {
                // With login "anna" the subtitle is the child label followed by " • anna"; a null
                // login adds nothing.
                val suffix = data.login?.let { " \u2022 $it" }.orEmpty()
                activity.getString(R.string.passport_child_label) + suffix
            }
            is AuthAction.SocialAuth -> getSocialLabel(data.auth)
        }
        holder.subtitle.text = subtitleText

        // The subtitle is hidden when it is blank, for example NoAuth with an empty displayName.
        holder.subtitle.isVisible = holder.subtitle.text.isNullOrBlank().not()

        val description = activity.resources.getString(R.string.passport_recyclerview_item_description)
        val title = holder.title.text
        val subtitle = holder.subtitle.text
        // The description is read from the views after they are set, so a hidden subtitle still
        // adds its text; if that text is empty, the result becomes "Title . description.".
        container.contentDescription = "$title $subtitle. $description."

        holder.chipGroup.isVisible = data.badges.isNotEmpty()
        if (holder.chipGroup.isVisible) {
            // The group is cleared first so that binding again does not add the same chips twice.
            holder.chipGroup.removeAllViews()

            data.badges.forEach { badge ->
                val chip = holder.createChip(badge.title())
                holder.chipGroup.addView(chip)
                val client = SharedComponentsFactory.get(chip.context)
                // The icon URL follows the theme at bind time, and the placeholder also serves as
                // the error image.
                client.createLoader(
                    DrawableStyle.Builder(chip.context)
                        .url(badge.getIconUrl(isDarkTheme()))
                        .target(ChipIconTarget(chip))
                        .placeholder(R.drawable.passport_roundabout_account_badge_icon_placeholder)
                        .error(R.drawable.passport_roundabout_account_badge_icon_placeholder)
                        .config(Bitmap.Config.ARGB_8888)
                        .build()
                )
            }
        }

        // When avatarUrl is null, no load is started and the avatar view is left untouched.
        data.avatarUrl?.let { avatarUrl ->
            SharedComponentsFactory.get(holder.avatar.context).createLoader(
                DrawableStyle.Builder(holder.avatar.context)
                    .url(avatarUrl)
                    .target(holder.avatar)
                    .placeholder(R.drawable.passport_icon_user_unknown)
                    .crossFade(true)
                    .processors(
                        AvatarCircleTransformation(data.hasPlus),
                        AccountAvatarTransformation(activity, data.auth)
                    )
                    .build()
            )
        }
    }
}
