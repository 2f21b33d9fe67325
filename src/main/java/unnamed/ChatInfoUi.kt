package unnamed

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.yandex.bricks.BrickSlotView
import ui.ViewProvider

/**
 * The chat info screen's views (layout msg_b_chat_info): the chat's avatar and name, the slot of its
 * members count and the notifications switch.
 */
class ChatInfoUi(activity: Activity) : ViewProvider<View> {
    override val root: View = BaseBrick.inflate(activity, R.layout.msg_b_chat_info)
    val avatar: ImageView = root.findViewById<ImageView>(R.id.chat_info_avatar)!!
    val name: TextView = root.findViewById<TextView>(R.id.chat_info_name)!!
    val participantsSlot: BrickSlotView = root.findViewById<BrickSlotView>(R.id.chat_info_participants)!!
    val notifications: SwitchCompat = root.findViewById<SwitchCompat>(R.id.chat_info_notifications)!!
}
