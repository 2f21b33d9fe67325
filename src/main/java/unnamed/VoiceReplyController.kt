package unnamed

import android.view.View
import com.yandex.bricks.BrickSlotView
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.ReplyData

/**
 * The voice message a timeline row quotes: while the row is bound ([bind]) the reply's voice slot
 * is shown for it, until [release]. The slot gets no player: the quote is not played from the row.
 */
class VoiceReplyController {
    private var root: View? = null
    private var slot: BrickSlotView? = null
    var boundMessage: ServerMessageRef? = null
        private set

    fun attach(view: View) {
        root = view
    }

    fun bind(chatId: String, messageRef: ServerMessageRef?, isOwn: Boolean, reply: ReplyData, slotProvider: () -> BrickSlotView) {
        val target = slotProvider()
        target.visibility = View.VISIBLE
        slot = target
        boundMessage = messageRef
    }

    fun release() {
        slot?.visibility = View.GONE
        slot = null
        boundMessage = null
    }
}
