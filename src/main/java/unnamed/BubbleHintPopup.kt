/*
 * Shows a hint bubble as a popup window over an anchor view and keeps it placed next to that
 * anchor while it is on screen. show inflates the bubble, fills in the message, applies the style,
 * and registers one pre-draw listener on both the bubble and the anchor. On each draw pass that
 * listener moves the window and turns the arrow through updateArrowPosition. Closing goes through
 * animateDismiss, which fades the content before the window closes. The window's dismiss callback
 * then runs release, which detaches the listener and drops the window and anchor, and finally
 * calls onDismissListener.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.isLaidOut
import com.yandex.passport.R

/**
 * Popup represented as a message positioned over anchor view.
 * It also has close button, shown when [onCloseListener] is present.
 * @property context Used in views.
 * @property message Message to be shown to user. Use [messageId] instead of [message] for text resources.
 * @property messageId String resource id to be shown to user. Use [message] instead of [messageId] for simple text.
 * @property style Style of Bubble
 * @property backgroundColor Color of Bubble and Arrow. Only relevant for [ChatBackgroundStyle.CUSTOM_BACKGROUND] style.
 * @property locationPrecision Point used to position the popup for [ChatBackgroundStyle.DARK] style.
 * @property actionPositive Positive action button if any.
 * @property actionNegative Negative action button if any.
 * @property onClickListener Called when popup is clicked.
 * @property onDismissListener Called whenever popup is dismissed.
 * @property onCloseListener If present, close button is shown and calls it.
 * @property dismissOnOutsideTouchIsEnabled Controls popup behavior on touch outside.
 */
open class BubbleHintPopup(
    open val context: Context,
    private val message: String? = null,
    private val messageId: Int? = null,
    private val style: ChatBackgroundStyle,
    private val backgroundColor: Int? = null,
    private val locationPrecision: Point,
    private val actionPositive: ActionButton? = null,
    private val actionNegative: ActionButton? = null,
    private val onClickListener: (() -> Unit)?,
    private val onDismissListener: () -> Unit,
    private val onCloseListener: (() -> Unit)? = null,
    private val dismissOnOutsideTouchIsEnabled: Boolean = false,
    private val messageInit: ((TextView) -> Unit)? = null
) {
    /**
     * Set by show after the window is displayed and cleared by release. While it is null, window
     * updates and dismiss calls do nothing.
     */
    private var popupWindow: HintPopupWindow? = null
    private var anchorView: View? = null
    /**
     * The same instance is added to both the bubble's and the anchor's tree observer. Keeping it
     * here lets release and updateArrowPosition remove it from each.
     */
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    /**
     * Non-null while the fade-out runs. animateDismiss uses it to ignore further dismiss requests
     * until onHideAnimationEnd clears it.
     */
    private var hideAnimator: ViewPropertyAnimator? = null

    /**
     * Pixel distance the DARK style shifts its target point left and down before positioning.
     */
    private val arrowOffset = context.resources.getDimensionPixelSize(R.dimen.bubble_arrow_offset)

    /**
     * Returns true so the pending draw goes ahead, because a false result from an
     * OnPreDrawListener would cancel that frame.
     */
    private fun repositionArrow(arrowView: ImageView, anchor: View, bubbleView: View): Boolean {
        updateArrowPosition(arrowView, anchor, bubbleView)
        return true
    }

    private fun onContentClick(view: View) {
        dismiss()
    }

    private fun onCloseClick(view: View) {
        onCloseListener?.invoke()
        dismiss()
    }

    /**
     * release runs before onDismissListener, so the caller is notified only after the listeners
     * and references are gone.
     */
    private fun onPopupDismissed() {
        release()
        onDismissListener()
    }

    private fun onPositiveClick(listener: () -> Unit, popup: HintPopupWindow, view: View) {
        listener()
        popup.dismiss()
    }

    private fun hideButton(button: Button, action: ActionButton?) {
        button.visibility = View.GONE
    }

    /**
     * Caps the message width at four fifths of the screen width, minus the unconstrained measured
     * width of the given view, or minus nothing when that view is GONE. show passes the close icon
     * here. Example: a 1080 px screen gives 864, and a 48 px icon leaves 816. The cap only lowers
     * maxWidth and never raises it.
     */
    private fun limitMessageWidth(message: TextView, arrowView: ImageView) {
        val maxPopupWidth = (context.resources.displayMetrics.widthPixels * 4.0 / 5).toInt()
        val viewWidth = if (arrowView.visibility == View.GONE) {
            0
        } else {
            val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            arrowView.measure(unspecified, unspecified)
            arrowView.measuredWidth
        }
        if (message.maxWidth > maxPopupWidth - viewWidth) {
            message.maxWidth = maxPopupWidth - viewWidth
        }
    }

    /**
     * Edits the margin in place without reassigning layoutParams. This is enough because show
     * calls it before the bubble is first laid out.
     */
    private fun setMessageRightMargin(message: TextView, marginResId: Int) {
        val marginParams = message.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.rightMargin = context.resources.getDimensionPixelSize(marginResId)
    }

    private fun setViewWidth(view: View, width: Int) {
        val layoutParams = view.layoutParams
        layoutParams.width = width
        view.layoutParams = layoutParams
    }

    /**
     * Shows popup window over [anchor].
     */
    open fun show(anchor: View) {
        anchorView = anchor
        val bubbleView = LayoutInflater.from(context).inflate(R.layout.bubble_hint, null)
        val background = bubbleView.findViewById<LinearLayout>(R.id.bubble_background)
        val message = bubbleView.findViewById<TextView>(R.id.bubble_message)
        val positive = bubbleView.findViewById<Button>(R.id.bubble_positive)
        val negative = bubbleView.findViewById<Button>(R.id.bubble_negative)
        val divider = bubbleView.findViewById<View>(R.id.bubble_divider)
        val arrow = bubbleView.findViewById<ImageView>(R.id.bubble_arrow)
        val layoutButtons = bubbleView.findViewById<LinearLayout>(R.id.bubble_layout_buttons)
        val closeView = bubbleView.findViewById<ImageView>(R.id.bubble_close)

        if (this.message != null) {
            message.text = this.message
        } else {
            // message wins when both are given. With neither, requireNotNull throws
            // IllegalArgumentException and nothing is shown.
            message.setText(requireNotNull(this.messageId) { "message or messageId should be specified" })
        }

        // CUSTOM_BACKGROUND tints the arrow and background only when backgroundColor is set, and
        // otherwise keeps the layout's own colours. DARK has no arrow and is later positioned from
        // locationPrecision.
        when (style) {
            ChatBackgroundStyle.CUSTOM_BACKGROUND -> backgroundColor?.let { color ->
                arrow.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                background.background.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
            ChatBackgroundStyle.DARK -> {
                arrow.visibility = View.GONE
                background.setBackgroundResource(R.drawable.bubble_background_dark)
            }
        }

        hideButton(positive, actionPositive)
        hideButton(negative, actionNegative)

        divider.visibility = View.GONE
        layoutButtons.gravity = Gravity.CENTER
        setViewWidth(positive, ViewGroup.LayoutParams.MATCH_PARENT)

        val listener: ViewTreeObserver.OnPreDrawListener =
            ViewTreeObserver.OnPreDrawListener { repositionArrow(arrow, anchor, bubbleView) }
        preDrawListener = listener

        playEntranceAnimation(bubbleView)

        bubbleView.setOnClickListener { v -> onContentClick(v) }

        // Without onCloseListener the close icon is hidden and the message gets the margin meant
        // for no close button. limitMessageWidth then subtracts nothing for the icon.
        if (onCloseListener == null) {
            closeView.visibility = View.GONE
            setMessageRightMargin(message, R.dimen.bubble_message_margin_without_close)
            closeView.setOnClickListener(null)
        } else {
            closeView.visibility = View.VISIBLE
            setMessageRightMargin(message, R.dimen.bubble_message_margin_with_close)
            closeView.setOnClickListener { v -> onCloseClick(v) }
        }

        // Registered on both trees, so the bubble is repositioned whenever either one draws.
        bubbleView.viewTreeObserver.addOnPreDrawListener(listener)
        anchor.viewTreeObserver.addOnPreDrawListener(listener)

        // The width is capped before messageInit runs, so the caller's messageInit can still
        // change the text view afterwards, including its max width.
        limitMessageWidth(message, closeView)
        messageInit?.invoke(message)

        val popup = HintPopupWindow(bubbleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        popup.isOutsideTouchable = dismissOnOutsideTouchIsEnabled
        popup.isFocusable = false
        popup.setBackgroundDrawable(null)
        popup.setOnDismissListener { this.onPopupDismissed() }
        // With onClickListener set, this handler replaces the plain animated dismiss set above: it
        // runs the caller's listener and then dismisses the window.
        onClickListener?.let { listener ->
            bubbleView.setOnClickListener { v -> onPositiveClick(listener, popup, v) }
        }
        // The window is shown at 0,0 with no gravity. Its real position comes from the pre-draw
        // pass through updateArrowPosition, which moves the window only once popupWindow is set on
        // the next line.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0)
        this.popupWindow = popup
    }

    private fun updateArrowPosition(arrow: ImageView, anchor: View, bubbleView: View) {
        // An anchor that is no longer laid out ends the hint: the listener is detached from the
        // anchor and the bubble fades out. A bubble that is not yet attached is skipped until a
        // later pass.
        if (!anchor.isLaidOut) {
            anchor.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            dismiss()
            return
        }
        if (!bubbleView.isAttachedToWindow) return

        val arrowPlacement = when (style) {
            ChatBackgroundStyle.CUSTOM_BACKGROUND -> {
                ArrowPlacement.create(anchor, bubbleView)
            }
            ChatBackgroundStyle.DARK -> {
                // Copies locationPrecision, so the shift is never stored back. Example: a point of
                // (500, 300) with arrowOffset 12 becomes (488, 312).
                val correctedCursorPoint = Point(locationPrecision)
                correctedCursorPoint.x -= arrowOffset
                correctedCursorPoint.y += arrowOffset
                PopupPositioner(anchor, bubbleView, correctedCursorPoint)
            }
        }

        val position = arrowPlacement.computePosition()
        popupWindow?.update(position.x, position.y, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Both the rotation and the horizontal shift come from the placement chosen above and the
        // position it computed.
        arrow.rotation = arrowPlacement.alpha
        arrow.translationX = arrowPlacement.offset(position, arrow.width).toFloat()

        val arrowLp = arrow.layoutParams as FrameLayout.LayoutParams
        // Layout params are reassigned only when gravity changes, because reassigning them
        // requests a new layout and this code runs on every pre-draw.
        if (arrowLp.gravity != arrowPlacement.gravity) {
            arrowLp.gravity = arrowPlacement.gravity
            arrow.layoutParams = arrowLp
        }
    }

    private fun playEntranceAnimation(content: View) {
        content.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.bubble_entrance
            )
        )
    }

    /**
     * Releases view with listeners of popup.
     */
    fun release() {
        // Removes the listener from the content's root observer and from the anchor's, then drops
        // the content and both references. After this, dismiss and dismissPopup return without
        // doing anything.
        popupWindow?.contentView?.rootView?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        anchorView?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        preDrawListener = null
        popupWindow?.setContentView(null)
        popupWindow = null
        anchorView = null
    }

    /**
     * Performs hiding animation before closing the popup
     */
    open fun dismiss() {
        // Animated close. dismissPopup closes at once without the fade.
        animateDismiss { popupWindow?.dismissNow() }
    }

    /**
     * Performs instant closure
     */
    open fun dismissPopup() {
        popupWindow?.dismissNow()
    }

    /**
     * Safely hides popup content before calling [dismissAction].
     */
    open fun animateDismiss(dismissAction: () -> Unit) {
        // Returns when no window is shown or a fade is already running, so repeated dismiss calls
        // during the 220 ms fade start nothing new.
        val popup = popupWindow ?: return
        if (hideAnimator != null) {
            return
        }
        val animator = popup.contentView.animate().apply {
            alpha(0F).scaleX(0.95F).scaleY(0.95F)
            interpolator = AccelerateInterpolator()
            duration = 220L
            // When the fade ends, the dismiss action runs first and hideAnimator is cleared after
            // it.
            withEndAction { onHideAnimationEnd(dismissAction, this@BubbleHintPopup) }
        }
        hideAnimator = animator
        animator.start()
    }

    class ActionButton

    private fun onHideAnimationEnd(dismissAction: () -> Unit, popup: BubbleHintPopup) {
        dismissAction()
        popup.hideAnimator = null
    }

    companion object {

    }
}
