/*
 * Controls one status view's background and visibility, switching it between animated and static
 * sent or read icons. update picks the icon and visibility from the read, visible and own flags.
 * setTint colours all four drawables at once, and iconWidth reports how much space to reserve,
 * which is zero unless the view is VISIBLE.
 */
package unnamed

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

internal class StatusIconHolder(statusView: View) {
    private val context = statusView.context
    private val statusView = statusView.findViewById<View>(ViewIds.status_view)
    /**
     * mutate() gives this holder its own drawable state, so tinting or animating here does not
     * change other users of the same resource.
     */
    private val readIcon: AnimatedVectorDrawableCompat = context.getAnimatedDrawableCompat(
        Flags.status_read_animated
    ).mutate() as AnimatedVectorDrawableCompat
    private val sentIcon: AnimatedVectorDrawableCompat = context.getAnimatedDrawableCompat(
        Flags.status_sent_animated
    ).mutate() as AnimatedVectorDrawableCompat
    private val readOwnIcon: Drawable = context.getDrawableCompat(
        Flags.status_read_own
    ).mutate()
    private val sentStatusIcon: Drawable = context.getDrawableCompat(
        Flags.status_sent
    ).mutate()
    /**
     * Fixed 14dp size converted to pixels; iconWidth returns it while the view is visible.
     */
    private val iconSize: Int = DimenUtils.dpToPx(
        14
    )

    fun hide() {
        statusView.visibility = View.GONE
    }

    fun setTint(color: Int) {
        readIcon.colorFilter = PorterDuffColorFilter(
            color,
            PorterDuff.Mode.SRC_IN
        )
        sentIcon.colorFilter = PorterDuffColorFilter(
            color,
            PorterDuff.Mode.SRC_IN
        )
        readOwnIcon.colorFilter = PorterDuffColorFilter(
            color,
            PorterDuff.Mode.SRC_IN
        )
        sentStatusIcon.colorFilter = PorterDuffColorFilter(
            color,
            PorterDuff.Mode.SRC_IN
        )
    }

    fun showAnimated(read: Boolean) {
        if (read) {
            animateIcon(readIcon)
        } else {
            animateIcon(sentIcon)
        }
    }

    fun showReadOwnStatus() {
        statusView.background = readOwnIcon
    }

    fun showSentStatus() {
        statusView.background = sentStatusIcon
    }

    fun update(
        read: Boolean,
        visible: Boolean,
        own: Boolean
    ) {
        // When visible is false, the animated icon is shown. When visible is true, a read message
        // gets a static icon and an unread one hides the view; for example, visible=true,
        // read=true, own=false shows the static sent icon.
        if (visible) {
            if (read) {
                show()
                if (own) {
                    showReadOwnStatus()
                } else {
                    showSentStatus()
                }
            } else {
                hide()
            }
        } else {
            show()
            showAnimated(read)
        }
    }

    fun show() {
        statusView.visibility = View.VISIBLE
    }

    fun animateIcon(icon: AnimatedVectorDrawableCompat) {
        statusView.background = icon
        // Starts only when idle, so a repeated call leaves an animation that is already running as
        // it is.
        if (!icon.isRunning) {
            icon.start()
        }
    }

    val iconWidth: Int
        get() = if (statusView.visibility == View.VISIBLE) iconSize else 0
}
