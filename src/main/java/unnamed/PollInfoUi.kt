package unnamed

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.R
import ui.ViewProvider

/** The poll results screen: a close button and the list of the poll's rows. */
class PollInfoUi(activity: Activity) : ViewProvider<View> {

    override val root: View = activity.layoutInflater.inflate(R.layout.messaging_app_poll_info, null)

    fun closeButton(): View = root.findViewById<View>(R.id.messaging_app_poll_info_close)!!

    fun list(): RecyclerView = root.findViewById<RecyclerView>(R.id.messaging_app_poll_info_list)!!
}
