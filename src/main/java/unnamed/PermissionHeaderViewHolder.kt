package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.R

/**
 * The search's header that asks for the contacts permission: its button asks again (the request
 * the adapter's listener makes); once the user said never, the header says so and the button goes.
 */
class PermissionHeaderViewHolder(itemView: View, onRequestPermission: () -> Unit) : RecyclerView.ViewHolder(itemView) {
    private val textView: TextView = itemView.findViewById<TextView>(R.id.shared_utils_permission_header_text)!!
    private val button: View = itemView.findViewById<View>(R.id.shared_utils_permission_header_button)!!

    init {
        button.setOnClickListener { onRequestPermission() }
    }

    fun bind(state: PermissionState) {
        val neverAsk = state == PermissionState.NEVER_ASK
        textView.setText(if (neverAsk) R.string.shared_utils_permission_header_denied else R.string.shared_utils_permission_header_ask)
        button.visibility = if (neverAsk) View.GONE else View.VISIBLE
    }
}
