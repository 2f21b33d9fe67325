/*
 * Binds a BadgedChildItem into a ConstraintLayout row made by BadgedChildSlabUi. It sets the
 * texts, the accessibility description and the visibilities, makes a click emit a ChildSelected
 * wish, and starts an avatar load when the item has a URL.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.passport.R

class BadgedChildSlab(
    private val activity: Activity,
    private val wishSource: WishSource
) : BindableSlab<ConstraintLayout, BadgedChildSlabUi, BadgedChildItem>() {
    override val binder: BadgedChildSlabUi = BadgedChildSlabUi(activity)

    /**
     * Reuses the view's existing MarginLayoutParams when it has them, or else creates match-parent
     * by wrap-content ones; either way, start and end margins become 24dp and the top margin 6dp.
     */
    override fun ConstraintLayout.makeMargins(): ViewGroup.MarginLayoutParams {
        var marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        if (marginLayoutParams == null) {
            marginLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        marginLayoutParams.marginStart = dpIntToPx(24)
        marginLayoutParams.marginEnd = dpIntToPx(24)
        marginLayoutParams.topMargin = dpIntToPx(6)
        return marginLayoutParams
    }

    override suspend fun performBind(g: BadgedChildItem): Unit = with(binder) {
        root.bindOnClick { wishSource.emitWish(RoundaboutWish.ChildSelected(g.uid, g.childUid)) }
        name.text = g.displayName
        login.text = g.login
        val resources = activity.resources
        val alarmLabel = resources.getString(R.string.passport_recyclerview_item_description)
        // Joins the shown name, login and a string resource; for example, name "N" and login "L"
        // give "N L. <label>.".
        root.contentDescription = "${name.text} ${login.text}. $alarmLabel."
        // Hides the login when it is null, empty or only whitespace; the alert label is hidden for
        // every item bound here.
        login.visibility = if (!login.text.isNullOrBlank()) View.VISIBLE else View.GONE
        accountAlertLabel.visibility = View.GONE

        // Runs only when avatarUrl is non-null, so no avatar load is started for items without a
        // URL.
        g.avatarUrl?.also {
            val imageLoader = a52.a(avatar.context)
            val request = e96.a(avatar.context).e(it).o(avatar)
            request.d(true)
            request.h(R.drawable.passport_icon_user_unknown)
            request.q(
                AvatarCircleTransformation(g.badge),
                AccountAvatarTransformation(activity, AccountAvatarMode.DefaultAuth)
            )
            imageLoader.a(request.b())
        }
    }
}
