package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.yandex.bricks.BrickSlotView
import com.yandex.bricks.BrickSlotWrapper
import com.yandex.messaging.R

/**
 * The chat screen's view: the header slot (the toolbar) above the content slot (the timeline and
 * the input). A brick inserted into a slot takes the place of the one before it.
 */
class ChatViewHolder(context: Context) {
    private val container = LayoutInflater.from(context).inflate(R.layout.messaging_ui_chat, null) as FrameLayout
    private val headerSlot = Slot(container.findViewById<BrickSlotView>(R.id.messaging_ui_chat_header_slot)!!)
    private val contentSlot = Slot(container.findViewById<BrickSlotView>(R.id.messaging_ui_chat_content_slot)!!)

    fun container(): FrameLayout = container

    fun headerSlot(): Slot = headerSlot

    fun contentSlot(): Slot = contentSlot

    class Slot internal constructor(view: BrickSlotView) {
        private val wrapper = BrickSlotWrapper(view)

        fun insert(brick: BaseBrick) {
            wrapper.replaceBrick(brick)
        }
    }
}
