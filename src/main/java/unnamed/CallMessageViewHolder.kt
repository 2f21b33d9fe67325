/*
 * Shows a technical call message in a chat timeline. The view is inflated from LAYOUT_ID, the
 * constructor caches its child views, and bind fills them from a TechCallInfoMessage with a status
 * text, a time and a success or failure icon. drawBubble paints the chat bubble only behind the
 * call container. Bind stores the call guid that a later long click passes on, and it also sets or
 * clears the click listeners, so no click reaches this holder before its first bind.
 */
package unnamed

import android.graphics.Canvas
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.messaging.internal.entities.TechCallInfoMessage
import com.yandex.messaging.internal.entities.message.calls.CallInfo

class CallMessageViewHolder(dependencies: ChatDependencies) : ItemBinding(
    ViewInflater.inflate(
        dependencies.container,
        LAYOUT_ID
    ), dependencies
) {

    private val messageActions: MessageActions = dependencies.messageActions
    private val callSelector: ToastErrorHandler = dependencies.toastErrorHandler
    /**
     * Null until the first bind; each bind overwrites it with the current message's guid, which
     * onCallLongClick reads back.
     */
    private var callGuid: String? = null
    private val callContainer: ConstraintLayout
    private val successIcon: ImageView
    private val failedIcon: ImageView
    private val additionalInfoView: TextView
    private val timeView: TextView
    private val durationFormatter: DurationFormatter

    init {
        // The !! makes construction fail at once if the inflated layout lacks any of these ids.
        callContainer = itemView.findViewById<ConstraintLayout>(R.id.incoming_call_container)!!
        successIcon = itemView.findViewById<ImageView>(R.id.successful_call)!!
        failedIcon = itemView.findViewById<ImageView>(R.id.failed_call)!!
        additionalInfoView = itemView.findViewById<TextView>(R.id.additional_info)!!
        timeView = itemView.findViewById<TextView>(R.id.time)!!
        durationFormatter = DurationFormatter(dependencies.container.context)
    }

    // Status 1 is a completed call, shown with its duration; the other known codes get a text label.
    private fun getStatusText(info: CallInfo): String {
        return when (info.callStatus) {
            1 -> durationFormatter.formatDuration(
                info.duration
            )

            2 -> itemView.context.getString(
                R.string.call_missed
            )

            3 -> itemView.context.getString(
                R.string.call_declined
            )

            4 -> itemView.context.getString(
                R.string.call_failed
            )

            5 -> itemView.context.getString(
                R.string.call_missed
            )

            else -> ""
        }
    }

    override fun drawBubble(
        c: Canvas, bubbles: BubbleStyles, isOutgoing: Boolean, singleLine: Boolean
    ) {
        val drawable = bubbles.getDrawable(isOutgoing, singleLine, false, false)
        // The bounds come from the call container rather than the whole item, so the bubble wraps
        // only the call block; setting the layout direction first lets the drawable mirror itself
        // in right-to-left layouts.
        androidx.core.graphics.drawable.DrawableCompat.setLayoutDirection(drawable, itemView.layoutDirection)
        drawable.setBounds(
            callContainer.left,
            callContainer.top,
            callContainer.right,
            callContainer.bottom
        )
        drawable.draw(c)
    }

    override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
        // A call message needs both cursor flags set; when assertions are disabled the check is
        // skipped and binding goes on.
        val isCallMessage = cursor.isSpecialErrorCode && cursor.isSpecialStatusCode
        if (!Assertions.isDisabled() && !isCallMessage) {
            Assertions.fail("isCallTechnicalMessage is false")
        }
        super.bind(cursor, state)
        // The cast throws ClassCastException if the cursor holds any other message type.
        val message = cursor.messageData as TechCallInfoMessage
        val info = message.callInfo
        callGuid = info.callGuid
        additionalInfoView.text = getStatusText(info)
        // Follows the device's 12/24-hour preference, so the same date shows as 14:05 or as 2:05
        // PM.
        timeView.text = DateFormat.getTimeFormat(itemView.context)
            .format(cursor.messageDate)
        setGrouping(Operand.ofLabeled(cursor.messageTime, cursor.author))
        // INVISIBLE rather than GONE keeps the space of both icons, so a status change between
        // rebinds does not shift the layout.
        if (message.callInfo.callStatus == 1) {
            successIcon.visibility = View.VISIBLE
            failedIcon.visibility = View.INVISIBLE
        } else {
            successIcon.visibility = View.INVISIBLE
            failedIcon.visibility = View.VISIBLE
        }
        // The else branch clears the listeners because the holder can be rebound; without it, a
        // handler from an earlier interactive bind would stay attached.
        if (interactionConfig().isEnabled) {
            callContainer.setOnClickListener { onCallClick(it) }
            callContainer.setOnLongClickListener { onCallLongClick(it) }
        } else {
            callContainer.setOnClickListener(null)
            callContainer.setOnLongClickListener(null)
        }
    }

    private fun onCallClick(view: View) {
        viewActions().onMessageClick(boundItem().key)
    }

    /**
     * Passes the guid stored by the latest bind, and the returned Boolean tells the view whether
     * the long click was consumed.
     */
    private fun onCallLongClick(view: View): Boolean {
        return callSelector.handleError(callGuid)
    }

    companion object {
        val LAYOUT_ID: Int = R.layout.technical_incoming_call_message

        /** Rows of this holder are of the type of its layout (the timeline's adapter asks for it). */
        val viewType: Int get() = LAYOUT_ID
    }
}
