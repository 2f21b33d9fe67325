/*
 * Binds a child list item to its row. A click emits a ChildSelected wish with the item's id and
 * tag. Title and subtitle fill the text views and the accessibility description, and the badge
 * follows hasBadge. An avatar is loaded only when a URL is present. The layout is reset before the
 * subtitle or no-subtitle variant is chosen.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.passport.R

class ChildSlab(
    private val activity: Activity,
    private val wishSource: WishSource
) : BindableSlab<ConstraintLayout, ChildSlabUi, ChildItem>() {

    override val binding: ChildSlabUi = ChildSlabUi(activity)

    /**
     * Keeps any existing layout params; otherwise the row fills the parent's width and wraps its
     * height.
     */
    override fun ConstraintLayout.createLayoutParams(): ViewGroup.LayoutParams =
        layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

    override suspend fun performBind(item: ChildItem) {
        with(binding.root()) {
            bindOnClick(element = this) {
                wishSource.emitWish(Wish.ChildSelected(item.id(), item.tag()))
            }
        }

        binding.title().text = item.title()

        binding.subtitle().text = item.subtitle()

        val descriptionText = activity.resources.getString(R.string.passport_recyclerview_item_description)
        binding.root().contentDescription = "${binding.title().text} ${binding.subtitle().text}. $descriptionText."

        binding.badge().visibility = if (item.hasBadge()) View.VISIBLE else View.GONE

        // Resetting before a variant is applied means a repeated bind starts from the base layout
        // rather than from the previous variant.
        binding.resetLayout()

        // Checks the text as set on the view, so both a null and a blank subtitle select the
        // no-subtitle layout.
        if (binding.subtitle().text.isNullOrBlank()) {
            binding.applyNoSubtitle()
        } else {
            binding.applyWithSubtitle()
        }

        val extras = item.avatarUrl()
        if (extras != null) {
            val avatarLoader = ConfigProvider.imageLoader(binding.avatar().context)
            val builder = DrawableStyle.Builder(binding.avatar().context)
                .data(extras)
                .target(binding.avatar())
                .crossfade(true)
                .placeholder(R.drawable.passport_icon_user_unknown)
                .transformations(
                    AvatarCircleTransformation(needDrawBadge = item.hasBadge()),
                    AccountAvatarTransformation(activity, AvatarType.DefaultAuth)
                )
            avatarLoader.createLoader(builder.build())
        }
    }

}
