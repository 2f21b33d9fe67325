/*
 * Shows a star overlay on a message row while the message counts as starred and starts a new
 * group. bind derives the MessageRef key and the cursor's starred flag. onBind lets any pending
 * state in PendingStarsStorage override that flag, then collects the storage's flow for the key so
 * later changes refresh it too. updateVisibility adds or removes the lazily inflated overlay,
 * positions it, and gives the Overlay.Listener the content width and a touch handler. unbind and
 * onUnbind cancel the collector's coroutines.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Build
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.yandex.messaging.internal.entities.message.MessageRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.filter

class StarDecorationsView(
    private val pendingStarsStorage: PendingStarsStorage,
    scopes: CoroutineScopes,
    private val container: ViewGroup,
    private val anchor: View,
) : DecorationBase(container, anchor), Overlay, KeyedBrick<MessageRef> {
    /**
     * Inflated on the first access to holder. The original paddings and text are captured once, so
     * setTextHidden can restore them later.
     */
    private val overlayHolder = lazy {
        val context = container.context
        val overlayView = LayoutInflater.from(context).inflate(R.layout.msg_view_stars, null, false)
        overlayView.setOnClickListener {
            // The key is read at click time, so the click opens the chat of whichever message is
            // bound then. Nothing happens once unbind has cleared clickHandler.
            val handler = clickHandler
            handler?.openChat(boundHelper.key().chatId)
        }
        val textView = overlayView.findViewById<TextView>(R.id.text)
        // Relative paddings need API 17, and older versions fall back to left and right.
        val textStartPadding = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.paddingStart
        } else {
            textView.paddingLeft
        }
        val textEndPadding = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.paddingEnd
        } else {
            textView.paddingRight
        }
        val drawablePadding = textView.compoundDrawablePadding
        val initialText = textView.text
        OverlayViewHolder(
            overlayView = overlayView,
            textView = textView,
            textStartPadding = textStartPadding,
            textEndPadding = textEndPadding,
            drawablePadding = drawablePadding,
            text = initialText,
        )
    }

    /**
     * Only the children of this scope are cancelled on unbind and onUnbind, so the scope stays
     * usable for the next bind.
     */
    private val scope: CoroutineScope = scopes.createScope(true)
    private val boundHelper = BoundKeyHelper<MessageRef>(this)

    /**
     * visible is the effective starred state, and pendingVisible is the cursor's flag that is used
     * when storage holds no entry.
     */
    private var visible = false
    private var pendingVisible = false
    /**
     * Records whether setTextHidden last hid the text, so a repeated call with the same value does
     * nothing.
     */
    private var textEmpty = false
    /**
     * Stars are shown only when this is true. bind sets it from the cursor's isNewGroupStart.
     */
    private var attached = true
    private var offsetX = 0
    private var clickHandler: ChatCallbacks? = null
    private var listener: Overlay.Listener? = null

    val holder: OverlayViewHolder
        get() = overlayHolder.value

    /**
     * While the overlay is shown, every relayout reports the new content width.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        reportWidth()
    }

    class Factory(
        private val pendingStarsStorage: BrickProvider<PendingStarsStorage>,
        private val scopes: CoroutineScopes,
    ) {
        fun create(container: ViewGroup, anchor: View): StarDecorationsView {
            return StarDecorationsView(pendingStarsStorage.get(), scopes, container, anchor)
        }
    }

    fun bind(cursor: MessageCursor, messageClickHandler: ChatCallbacks) {
        // Prefers the remote id and falls back to the raw id when it is null.
        val messageId = cursor.getRemoteIdRaw() ?: cursor.getRawId()
        val ref = MessageRef.make(cursor.getChatId(), messageId)
        this.clickHandler = messageClickHandler
        pendingVisible = cursor.isStarredFlagSet
        // The new attached value takes effect at the next updateVisibility call, not here.
        attached = cursor.isNewGroupStart
        boundHelper.bind(container, ref)
    }

    fun unbind() {
        boundHelper.release()
        scope.coroutineContext.cancelChildren()
        clickHandler = null
    }

    override fun setOffset(offset: Int) {
        offsetX = offset
        updateVisibility()
    }

    override fun setListener(listener: Overlay.Listener?) {
        this.listener = listener
    }

    override fun onBind() {
        super.onBind()
        refreshPending()
        val key = boundHelper.key()
        // Only emissions that differ from the current visible flag trigger a refresh.
        // refreshPending then rereads the storage instead of using the emitted value.
        pendingStarsStorage.getPendingStarFlow(key)
            .toFlow()
            .filter { it != isVisibleFlag() }
            .collectIn(scope) {
                refreshPending()
            }
    }

    override fun onUnbind() {
        super.onUnbind()
        scope.coroutineContext.cancelChildren()
    }

    override fun getListener(): Overlay.Listener? {
        return listener
    }

    override fun onDataChanged() {
        super.onDataChanged()
        refreshPending()
    }

    override fun areItemsTheSame(prevKey: MessageRef, newKey: MessageRef): Boolean {
        return prevKey == newKey
    }

    fun updatePosition() {
        val anchor = holder.overlayView
        val offset = DimenUtils.dpToPx(16)
        // Anchored bottom-end. The x offset is the overlay's end padding minus offsetX, and the y
        // offset is its bottom padding plus 16dp. For example, an end padding of 8px with offsetX
        // 20 gives -12.
        placeOverlay(Gravity.BOTTOM or Gravity.END, anchor.paddingEnd - offsetX, anchor.paddingBottom + offset, true)
    }

    fun reportWidth() {
        val listener = getListener()
        // Reports the width without padding, e.g. a width of 100 with paddings of 8 and 12 gives
        // 80.
        listener?.onWidthChanged(holder.overlayView.width - holder.overlayView.paddingStart - holder.overlayView.paddingEnd)
    }

    fun shouldShowStars(): Boolean {
        return visible && attached
    }

    // Hides the text and shrinks the end padding so only the icon stays visible.
    fun setTextHidden(hidden: Boolean) {
        if (textEmpty == hidden) return
        textEmpty = hidden
        if (hidden) {
            holder.textView.text = ""
            val view = holder.textView
            // With the text gone, the end padding becomes textStartPadding minus drawablePadding,
            // e.g. 12 - 4 = 8.
            val endPadding = holder.textStartPadding - holder.drawablePadding
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.setPaddingRelative(view.paddingStart, view.paddingTop, endPadding, view.paddingBottom)
            } else {
                view.setPadding(view.paddingLeft, view.paddingTop, endPadding, view.paddingBottom)
            }
        } else {
            holder.textView.text = holder.text
            val view = holder.textView
            val endPadding = holder.textEndPadding
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.setPaddingRelative(view.paddingStart, view.paddingTop, endPadding, view.paddingBottom)
            } else {
                view.setPadding(view.paddingLeft, view.paddingTop, endPadding, view.paddingBottom)
            }
        }
        updateVisibility()
    }

    fun updateVisibility() {
        val show = shouldShowStars()
        // Removing the listener first means the add below never registers it twice, and a hidden
        // overlay stops reporting widths.
        holder.overlayView.removeOnLayoutChangeListener(layoutChangeListener)
        if (show) {
            // Lets the overlay draw beyond the container's bounds.
            container.clipChildren = false
            addOverlayView(holder.overlayView)
            layoutOverlay()
            updatePosition()
            listener?.setTouchListener(AnchorTouchListener(holder.overlayView))
            holder.overlayView.addOnLayoutChangeListener(layoutChangeListener)
            reportWidth()
        } else {
            removeOverlay()
            // A width of 0 and a null touch listener tell the listener that nothing is shown.
            listener?.onWidthChanged(0)
            listener?.setTouchListener(null)
        }
    }

    fun refreshPending() {
        val stored = pendingStarsStorage.getPendingStarState(boundHelper.key())
        // A stored pending state wins over the cursor flag. For example, a stored false hides the
        // stars even when the cursor says starred.
        val next = stored ?: pendingVisible
        if (next != visible) {
            visible = next
            updateVisibility()
        }
    }

    class AnchorTouchListener(
        private val anchorView: View,
    ) : View.OnTouchListener {
        /**
         * The gesture is claimed only when the touch lands inside the anchor's hit rect, and a tap
         * there performs the anchor's click.
         */
        private val tapDetector = GestureDetectorHelper(anchorView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                return hitTest(anchorView, e)
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return hitTest(anchorView, e).also {
                    if (it) anchorView.performClick()
                }
            }
        })

        fun hitTest(view: View, event: MotionEvent): Boolean {
            // One Rect is reused for every event.
            view.getHitRect(hitRect)
            return hitRect.contains(event.x.toInt(), event.y.toInt())
        }

        private val hitRect = Rect()

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            return tapDetector.onTouchEvent(event)
        }
    }

    data class OverlayViewHolder(
        val overlayView: View,
        val textView: TextView,
        val textStartPadding: Int,
        val textEndPadding: Int,
        val drawablePadding: Int,
        val text: CharSequence,
    )

    /**
     * The flow filter in onBind compares emissions against this value.
     */
    fun isVisibleFlag(): Boolean {
        return visible
    }
}
