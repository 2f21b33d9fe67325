/*
 * Hosts a messenger chat fragment inside a freshly inflated frame container, which serves as this
 * screen's view. Construction switches the activity to the messenger plugin's theme and adds the
 * fragment, and dispose restores the activity's earlier theme.
 */
package unnamed

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

class ChatFragmentBrick(
    private val fragmentActivity: HostActivity,
    openChatRequest: ChatDescriptor
) : Screen {

    /**
     * This is captured before the init block changes the theme, because property initializers run
     * in declaration order ahead of the later init block; dispose relies on this.
     */
    private val theme: Resources.Theme = fragmentActivity.theme

    private val container: FrameLayout

    init {
        val fragmentFactory = MessengerChatFragmentFactory(fragmentActivity)
        val intention = Intention.create(fragmentActivity, openChatRequest.chatId)
        val fragment = fragmentFactory.create(
                intention,
                openChatRequest.request,
            fragmentOptions = ChatFragmentOptions(false, true, true, false, isEmbedded = false, isReadOnly = false),
                chatSubtitle = openChatRequest.status?.value.toString(),
                runtimeType = openChatRequest.runtimeType
        )
        fragmentActivity.setTheme(
            Theme.fromValue(MessengerPlugin.getInstance().theme())
        )

        val view = LayoutInflater.from(fragmentActivity).inflate(R.layout.container_layout, null)
        // The cast fails if the layout's root is not a FrameLayout.
        container = view as FrameLayout
        // 4099: fade-in transition
        fragmentActivity.supportFragmentManager.l()
                .q(container.id, fragment)
                .z(4099)
                .j()
    }

    override fun getView(): View = container

    override fun dispose() {
        fragmentActivity.setTheme(theme)
    }
}
