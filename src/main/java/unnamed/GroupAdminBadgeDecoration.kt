/*
 * Draws the header above a labeled message group: the author avatar on the leading edge, the
 * author name and, for admins, an admin badge after it. The view holder's header bounds are
 * updated to serve as a touch area. User info is observed lazily per sender and cached with its
 * avatar drawable; loaded avatars trigger redraws through the invalidator. The offset and header
 * height methods reserve the space that drawing assumes, and clearCaches releases the
 * observations.
 */
package unnamed

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class GroupAdminBadgeDecoration(
    activity: Activity,
    typefaceProvider: AppTypefaces,
    private val displayUserObservable: BrickProvider<ImageLoader>,
    private val invalidator: Invalidator
) {
    private val resources = activity.resources
    private val avatarSize = resources.getDimensionPixelSize(R.dimen.msg_group_header_height)
    private val gapSize = DimenUtils.dp(5)
    private val badgeWidth = resources.getDimensionPixelSize(R.dimen.msg_group_header_badge_width)
    private val topOffset = resources.getDimensionPixelSize(R.dimen.msg_group_header_title_offset)
    private val badgeSpacing = resources.getDimensionPixelSize(R.dimen.msg_group_header_badge_spacing)
    private val adminBadgeText = resources.getString(R.string.group_chat_admin_badge)
    private val namePaint = TextPaint().apply {
        textSize = DimenUtils.sp(12).toFloat()
        color = activity.getColorFromAttr(R.attr.messagingCommonTextSupportingColor)
        isAntiAlias = true
        textAlign = Paint.Align.LEFT
        typeface = typefaceProvider.getSemiBoldFont()
    }
    private val adminBadgePaint = TextPaint().apply {
        textSize = DimenUtils.sp(12).toFloat()
        color = activity.getColorFromAttr(R.attr.messagingCommonAccentColor)
        isAntiAlias = true
        textAlign = Paint.Align.LEFT
        typeface = typefaceProvider.getBoldFont()
    }
    /**
     * Scratch rectangle reused on every draw, first for the whole header area and then for the
     * avatar square.
     */
    private val drawBounds = Rect()
    private val userInfoCache = HashMap<String, UserInfo>()
    private val avatarCache = HashMap<String, Drawable>()
    private var adminIds: Set<String> = HashSet()

    /**
     * Closes every user observation and detaches avatar callbacks so they stop invalidating; the
     * next draw observes each sender again.
     */
    fun clearCaches() {
        for (it in userInfoCache.values) {
            it.close()
        }
        for (it in avatarCache.values) {
            it.callback = null
        }
        userInfoCache.clear()
        avatarCache.clear()
    }

    /**
     * Returns early for unlabeled groups, which also get no offsets or header height from the
     * methods below.
     */
    fun drawGroupHeader(parent: RecyclerView, child: View, canvas: Canvas) {
        val group = parent.h0(child) as TimelineViewHolder
        if (!group.groupArgs.isLabeled) {
            return
        }
        Assertions.assertEquals(0, child.paddingTop)
        Assertions.assertEquals(0, child.paddingBottom)

        val senderId: String = group.groupArgs.authorId()
        val rightToLeft = child.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val paddingLeft = if (rightToLeft) 0 else badgeWidth
        val paddingRight = if (rightToLeft) badgeWidth else 0

        child.getHitRect(drawBounds)
        // Widens the child rect by badgeWidth on the leading side (left in LTR, right in RTL) and
        // extends it upward by avatarSize into the reserved header space.
        drawBounds.set(
            drawBounds.left + child.paddingLeft - paddingLeft,
            drawBounds.top - avatarSize,
            drawBounds.right - child.paddingRight + paddingRight,
            drawBounds.bottom
        )

        val userInfo = getUserInfo(senderId)
        var name: String = userInfo.name
        var nameWidth = namePaint.measureText(name)

        // Since the bounds were widened by badgeWidth, this is roughly the child width left after
        // the avatar column.
        val maxNameWidth = drawBounds.width() - badgeWidth
        val adminTextToDraw: String?
        val adminTextWidth: Float
        // An over-wide name is ellipsized and the admin badge dropped entirely.
        if (maxNameWidth < nameWidth) {
            name = TextUtils.ellipsize(name, namePaint, maxNameWidth.toFloat(), TextUtils.TruncateAt.END).toString()
            nameWidth = namePaint.measureText(name)
            adminTextToDraw = null
            adminTextWidth = 0f
        } else if (adminIds.contains(senderId)) {
            val fullAdminText = adminBadgeText
            val fullAdminTextWidth = adminBadgePaint.measureText(fullAdminText)
            // For example, with maxNameWidth 200, name 120 and spacing 8 there are 72 px left: a
            // 60 px badge is drawn whole, a 90 px badge is ellipsized to 72, and below gapSize (5
            // dp) it is omitted.
            val remainingWidth = maxNameWidth - nameWidth - badgeSpacing
            if (remainingWidth < fullAdminTextWidth) {
                if (remainingWidth < gapSize) {
                    adminTextToDraw = null
                    adminTextWidth = 0f
                } else {
                    adminTextToDraw = TextUtils.ellipsize(fullAdminText, adminBadgePaint, remainingWidth.toFloat(), TextUtils.TruncateAt.END).toString()
                    adminTextWidth = adminBadgePaint.measureText(adminTextToDraw)
                }
            } else {
                adminTextToDraw = fullAdminText
                adminTextWidth = fullAdminTextWidth.toFloat()
            }
        } else {
            adminTextToDraw = null
            adminTextWidth = 0f
        }

        val textY = drawBounds.top + topOffset

        // In RTL the name is right-aligned after the avatar column and the badge sits to its left.
        if (rightToLeft) {
            val nameRight = drawBounds.right - badgeWidth
            val nameLeft = nameRight - nameWidth
            if (adminTextToDraw != null) {
                val adminTextX = nameLeft - badgeSpacing - adminTextWidth
                canvas.drawText(adminTextToDraw, adminTextX, textY.toFloat(), adminBadgePaint)
            }
            canvas.drawText(name, nameLeft, textY.toFloat(), namePaint)
            // Header bounds span from the name's far edge to the avatar side and exclude the
            // badge.
            group.headerBounds.set(
                nameLeft.toInt(),
                drawBounds.top,
                drawBounds.right,
                drawBounds.top + avatarSize
            )
        } else {
            val nameLeft = drawBounds.left + badgeWidth
            canvas.drawText(name, nameLeft.toFloat(), textY.toFloat(), namePaint)
            if (adminTextToDraw != null) {
                val adminTextX = nameLeft + nameWidth + badgeSpacing
                canvas.drawText(adminTextToDraw, adminTextX, textY.toFloat(), adminBadgePaint)
            }
            group.headerBounds.set(
                drawBounds.left,
                drawBounds.top,
                (nameLeft + nameWidth).toInt(),
                drawBounds.top + avatarSize
            )
        }

        // Avatar is a square of avatarSize at the top of the header on the leading edge.
        val avatarLeft = if (rightToLeft) {
            drawBounds.right - avatarSize
        } else {
            drawBounds.left
        }

        val avatarRight = if (rightToLeft) {
            drawBounds.right
        } else {
            drawBounds.left + avatarSize
        }

        drawBounds.set(
            avatarLeft,
            drawBounds.top,
            avatarRight,
            drawBounds.top + avatarSize
        )

        val avatar = userInfo.avatar
        avatar.bounds = drawBounds
        avatar.draw(canvas)
    }

    /**
     * Returns (authorId, groupId) for the first child whose bounds contain the touch; if that
     * child lacks either id the search stops with null rather than trying later children.
     */
    fun findAuthorAt(parent: RecyclerView, e: MotionEvent): Pair<String, String>? {
        val ex = e.x.toInt()
        val ey = e.y.toInt()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val item = parent.h0(child) as ItemBinding
            if (item.bounds.contains(ex, ey)) {
                val groupId = item.groupId ?: return null
                val authorId = item.authorId ?: return null
                return authorId to groupId
            }
        }
        return null
    }

    /**
     * Both sides reserve badgeWidth regardless of layout direction, so drawing can use either side
     * for the avatar.
     */
    fun getItemOffsetLeft(parent: RecyclerView, child: View): Int {
        val group = parent.h0(child) as TimelineViewHolder
        return if (group.groupArgs.isLabeled) badgeWidth else 0
    }

    fun getItemOffsetRight(parent: RecyclerView, child: View): Int {
        val group = parent.h0(child) as TimelineViewHolder
        return if (group.groupArgs.isLabeled) badgeWidth else 0
    }

    fun getHeaderHeight(parent: RecyclerView, child: View): Int {
        val group = parent.h0(child) as TimelineViewHolder
        return if (group.groupArgs.isLabeled) {
            avatarSize
        } else {
            0
        }
    }

    /**
     * Detaches the previous drawable's callback so only the current avatar triggers invalidation,
     * then redraws.
     */
    private fun setAvatar(senderId: String, newAvatar: Drawable) {
        avatarCache[senderId]?.callback = null
        newAvatar.callback = object : InvalidateDrawableCallback {
            override fun invalidateDrawable(who: Drawable) {
                invalidator.invalidate()
            }
        }
        avatarCache[senderId] = newAvatar
        invalidator.invalidate()
    }

    /**
     * Observes a sender only once; the observer callback may fire later with a new avatar, which
     * goes through setAvatar.
     */
    private fun getUserInfo(senderId: String): UserInfo {
        var userInfo = userInfoCache[senderId]
        if (userInfo == null) {
            userInfo = displayUserObservable.get().observeUser(senderId, R.dimen.msg_group_header_avatar_size) { avatar, _ ->
                setAvatar(senderId, avatar)
            }
            userInfoCache[senderId] = userInfo
        }

        return userInfo
    }

    /**
     * Replaces the admin set and redraws so badges appear or disappear.
     */
    fun setAdminIds(value: Set<String>) {
        this.adminIds = value
        invalidator.invalidate()
    }
}
