package unnamed

import com.yandex.messaging.internal.entities.BusinessItem

/** Takes the users picked in the group chooser (ChatCreateChooserBrick) on to the next step. */
fun interface ChatCreateChooserDelegate {
    fun submit(items: Array<BusinessItem>)
}

/** How the group chooser is laid out: whether it shows its own toolbar. */
data class ChatCreateChooserConfiguration(val needToolbar: Boolean = true) {
    fun isToolbarVisible(): Boolean = needToolbar
}
