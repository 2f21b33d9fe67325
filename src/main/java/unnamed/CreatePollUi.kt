package unnamed

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.R
import ui.ViewProvider

/** The create-poll screen: a close button, the list of the poll's rows and the submit button. */
class CreatePollUi(activity: Activity) : ViewProvider<View> {

    override val root: View = activity.layoutInflater.inflate(R.layout.messaging_app_create_poll, null)

    fun closeButton(): View = root.findViewById<View>(R.id.messaging_app_create_poll_close)!!

    fun pollList(): RecyclerView = root.findViewById<RecyclerView>(R.id.messaging_app_create_poll_list)!!

    fun submitButton(): Button = root.findViewById<Button>(R.id.messaging_app_create_poll_submit)!!
}
