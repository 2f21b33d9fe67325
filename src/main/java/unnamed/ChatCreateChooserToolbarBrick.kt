package unnamed

import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.yandex.messaging.R

/**
 * The toolbar of the group chooser: its title, up (back) to the screen it came from, and a submit
 * item, hidden until the chooser shows it.
 */
class ChatCreateChooserToolbarBrick(activity: Activity) : BaseBrick() {

    private val toolbar = Toolbar(activity).apply {
        setTitle(R.string.messaging_core_create_group)
        setNavigationOnClickListener { activity.onBackPressed() }
    }

    private val submitItem: MenuItem = toolbar.menu.add(R.string.chat_create_chooser_submit).setVisible(false)

    fun submitMenuItem(): MenuItem = submitItem

    override fun getView(): View = toolbar
}
