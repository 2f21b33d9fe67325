package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat

/**
 * The bubbles a timeline draws behind its messages: one for own (outgoing) messages and one for
 * others', with the corner next to the author's side squared when the message goes on a group
 * ([singleLine] false: a message followed by one of the same author).
 */
class BubbleStyles(context: Context) {
    private val radius = androidx.core.content.res.ResourcesCompat.getFloat(context.resources, R.dimen.yandex_messenger_bubble_corners_radius)
    private val outgoingColor = ContextCompat.getColor(context, R.color.messaging_ui_bubble_outgoing)
    private val incomingColor = ContextCompat.getColor(context, R.color.messaging_ui_bubble_incoming)

    fun getDrawable(isOutgoing: Boolean, singleLine: Boolean, hasTail: Boolean, isSecret: Boolean): Drawable {
        val tail = if (singleLine || hasTail) radius else radius / 4
        val radii = if (isOutgoing) {
            floatArrayOf(radius, radius, radius, radius, tail, tail, radius, radius)
        } else {
            floatArrayOf(radius, radius, radius, radius, radius, radius, tail, tail)
        }
        return GradientDrawable().apply {
            cornerRadii = radii
            setColor(if (isOutgoing) outgoingColor else incomingColor)
            if (isSecret) alpha = 0xCC
        }
    }
}
