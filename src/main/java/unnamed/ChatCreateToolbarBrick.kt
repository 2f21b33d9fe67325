package unnamed

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.yandex.messaging.R

/** The toolbar of the chat creation screen: its title, and up (back) to the screen it came from. */
class ChatCreateToolbarBrick(private val activity: Activity) : BaseBrick() {

    private val toolbar = Toolbar(activity).apply {
        setTitle(R.string.messaging_core_chat_create_title)
        setNavigationOnClickListener { activity.onBackPressed() }
    }

    override fun getView(): View = toolbar
}
