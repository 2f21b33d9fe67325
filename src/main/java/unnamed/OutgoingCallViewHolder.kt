/*
 * Binds a timeline row for an outgoing call message. bind reads the message's call info and shows
 * a status or duration text, the message time and a success or failure icon, then stores the call
 * GUID. drawBubble paints the bubble behind the call container. Click handlers are attached only
 * when interaction is enabled, and the long click passes the stored GUID to the error handler.
 */
package unnamed

class OutgoingCallViewHolder(dependencies: unnamed.ChatDependencies) :
    unnamed.ItemBinding(
        view = unnamed.ViewInflater.inflate(dependencies.container, unnamed.R.layout.technical_outgoing_call_message),
        bindingDependencies = dependencies
    ) {
    private val actions: unnamed.ToastErrorHandler = dependencies.toastErrorHandler
    private val callContainer: androidx.constraintlayout.widget.ConstraintLayout = itemView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(unnamed.R.id.outgoing_call_container)!!
    private val successIcon: android.widget.ImageView = itemView.findViewById<android.widget.ImageView>(unnamed.R.id.successful_call)!!
    private val failedIcon: android.widget.ImageView = itemView.findViewById<android.widget.ImageView>(unnamed.R.id.failed_call)!!
    private val additionalInfo: android.widget.TextView = itemView.findViewById<android.widget.TextView>(unnamed.R.id.additional_info)!!
    private val timeView: android.widget.TextView = itemView.findViewById<android.widget.TextView>(unnamed.R.id.time)!!
    /**
     * Formats call durations for status 1, using the container's context.
     */
    private val callDurationFormatter: unnamed.DurationFormatter = unnamed.DurationFormatter(callContainer.context)

    /**
     * Set by bind and read when the long-click listener fires, so the listener sees the GUID of
     * the message bound last.
     */
    private var callGuid: String? = null

    private fun formatCallStatus(callInfo: com.yandex.messaging.internal.entities.message.calls.CallInfo): String {
        // Status 1 is a call that took place: its duration is shown instead of a status text
        return when (callInfo.callStatus) {
            1 -> callDurationFormatter.formatDuration(callInfo.duration)
            // Statuses 2 and 5 share one text, and any other status leaves the label empty.
            2 -> itemView.context.getString(unnamed.R.string.call_canceled_for_caller_text)
            3 -> itemView.context.getString(unnamed.R.string.call_declined)
            4 -> itemView.context.getString(unnamed.R.string.call_failed)
            5 -> itemView.context.getString(unnamed.R.string.call_canceled_for_caller_text)
            else -> ""
        }
    }

    override fun drawBubble(c: android.graphics.Canvas, bubbles: unnamed.BubbleStyles, isOutgoing: Boolean, singleLine: Boolean) {
        val drawable = bubbles.getDrawable(isOutgoing, singleLine, true, false)
        androidx.core.graphics.drawable.DrawableCompat.setLayoutDirection(drawable, itemView.layoutDirection)
        // The bubble spans the container horizontally but starts at the row's top, not the
        // container's.
        drawable.setBounds(callContainer.left, 0, callContainer.right, callContainer.bottom)
        drawable.draw(c)
    }

    fun getActionTarget(): unnamed.ChatRequest {
        // Throws if chatId() returns null.
        return ChatRequests.existing(chatId()!!)
    }

    override fun bind(cursor: unnamed.MessageCursor, state: unnamed.ItemBinding.BindingState) {
        super.bind(cursor, state)
        // Any other message type makes this cast throw ClassCastException.
        val techCallInfoMessage = cursor.messageData as com.yandex.messaging.internal.entities.TechCallInfoMessage
        val callInfo = techCallInfoMessage.callInfo
        additionalInfo.setText(formatCallStatus(callInfo))
        callGuid = techCallInfoMessage.callInfo.callGuid

        // With no date, the time text is left as it was, which on a reused holder is the previous
        // message's time.
        if (cursor.messageDate != null) {
            timeView.setText(android.text.format.DateFormat.getTimeFormat(itemView.context).format(cursor.messageDate))
        }
        setGrouping(unnamed.Operand.ofUnit(cursor.messageTime))
        if (techCallInfoMessage.callInfo.callStatus == 1) {
            // Using INVISIBLE rather than GONE keeps both icons' space reserved in the layout.
            successIcon.setVisibility(android.view.View.VISIBLE)
            failedIcon.setVisibility(android.view.View.INVISIBLE)
        } else {
            successIcon.setVisibility(android.view.View.INVISIBLE)
            failedIcon.setVisibility(android.view.View.VISIBLE)
        }

        if (interactionConfig().isEnabled) {
            callContainer.setOnClickListener{ viewActions().onMessageClick(boundItem().key) }
            callContainer.setOnLongClickListener{ actions.handleError(callGuid) }
        } else {
            // Clearing the listeners stops a reused holder from keeping ones set for an earlier
            // message.
            callContainer.setOnClickListener(null)
            callContainer.setOnLongClickListener(null)
        }
    }

    companion object {
        @androidx.annotation.LayoutRes
        val layoutId: kotlin.Int = unnamed.R.layout.technical_outgoing_call_message

        /** Rows of this holder are of the type of its layout (the timeline's adapter asks for it). */
        val viewType: kotlin.Int get() = layoutId
    }

}
