/*
 * Builds a chat-creation contact chooser: a selectable user list and a user carousel that mirror
 * each other's selections, plus an optional toolbar and a bottom submit button with a hint.
 * Selecting a user in either brick is forwarded to the other. Submitting, from the toolbar menu
 * item or the button, passes the carousel's selected items to the delegate. A keyboard listener is
 * registered between onStart and onStop. While the keyboard is up, the bottom button, the hint and
 * the list's bottom margin are hidden. When the keyboard closes, they are restored.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import com.yandex.bricks.BrickSlotView
import com.yandex.messaging.internal.entities.BusinessItem

class ChatCreateChooserBrick(
    activity: Activity,
    userCarouselBuilder: UserCarouselComponent.Builder,
    userListBuilder: UserListComponent.Builder,
    permissionManager: Dependencies,
    source: Intention,
    inviteHelper: InviteHelper,
    private val chatCreateChooserDelegate: ChatCreateChooserDelegate,
    private val chatCreateChooserToolbarBrick: BrickProvider<ChatCreateChooserToolbarBrick>,
    configuration: ChatCreateChooserConfiguration
) : BaseBrick() {

    private val rootView = inflate(activity, ResourceIds2.chat_create_chooser) as ViewGroup
    private val toolbarSlot = rootView.findViewById<BrickSlotView>(ViewIds.toolbar_slot)!!
    private val toolbarContainer = rootView.findViewById<View>(ViewIds.user_list_slot)!!
    private val submitButton = rootView.findViewById<View>(ViewIds.submit_button)!!
    private val submitHint = rootView.findViewById<View>(ViewIds.submit_hint)!!
    private val keyboardHelper = KeyboardHelper(rootView)
    private val bottomMarginPx = toolbarContainer.resources.getDimensionPixelSize(Dimens.chooser_bottom_margin)

    /**
     * The callback reads userListBrick only when it fires. It therefore relies on no selection
     * arriving before userListBrick is assigned below. Deselecting in the carousel is ignored, so
     * only the list can drive deselection.
     */
    private val carouselBrick: UserCarouselBrick = userCarouselBuilder
        .setCallback(
            object : UserCarouselCallback {
                override fun onItemSelected(item: BusinessItem) {
                    userListBrick.selectItem(item)
                }

                override fun onItemDeselected(item: BusinessItem) = Unit
            }
        )
        .setRoot(rootView)
        .setConfiguration(UserCarouselConfiguration.Builder().build())
        .setHost(UserCarouselHost.ContactsChooser)
        .build()
        .create()

    private val userListBrick: UserListBrick = userListBuilder
        .delegate(
            object : BusinessItemListener {

                override fun onInviteClick() {
                    inviteHelper.openInvite(source)
                }

                // Throws if called. The list is configured Selectable, so clicks are expected to
                // arrive through onItemSelected instead.
                override fun onItemClick(item: BusinessItem) {
                    throw IllegalStateException("user list should be selectable and can't call this")
                }

                // Keeps the carousel in step with the list's checkboxes. The carousel is what
                // submitSelection reads.
                override fun onItemSelected(item: BusinessItem, selected: Boolean) {
                    if (selected) {
                        carouselBrick.selectUser(item)
                    } else {
                        carouselBrick.deselectUser(item)
                    }
                }
            }
        )
        .configuration(
            UserListConfiguration(
                UserListConfiguration.ListMode.Selectable, false, DimenUtils.dpToPx(22), null, null, 0, true
            )
        )
        .permissionManager(permissionManager)
        .build().userListBrick()


    /**
     * Captures the constructor's configuration, so the toolbar check in onKeyboardStateChanged
     * uses the same value as init.
     */
    private val layoutListener = KeyboardHelper.Listener { isVisible -> onKeyboardStateChanged(configuration, isVisible) }

    init {
        userListBrick.attachTo(rootView.findViewById(ViewIds.user_list_slot))
        carouselBrick.attachTo(rootView.findViewById(ViewIds.user_carousel_slot))

        if (configuration.isToolbarVisible()) {
            chatCreateChooserToolbarBrick.get().attachTo(toolbarSlot)
            // Returning true marks the menu click as handled.
            chatCreateChooserToolbarBrick.get().submitMenuItem().setOnMenuItemClickListener { submitSelection(); true }
        } else {
            toolbarSlot.visibility = View.GONE
        }

        submitButton.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onConfirmClicked(view: View) {
        submitSelection()
    }

    override fun getView(): View {
        return rootView
    }

    /**
     * Registration here is paired with the unregister in onStop, so the listener is live only
     * while the brick is started.
     */
    override fun onStart() {
        super.onStart()
        keyboardHelper.register(layoutListener)
    }

    /**
     * Submits whatever the carousel currently holds, in its order. An empty selection is passed on
     * as an empty array.
     */
    fun submitSelection() {
        chatCreateChooserDelegate.submit(carouselBrick.getSelectedItems().toTypedArray())
    }

    override fun onStop() {
        super.onStop()
        keyboardHelper.unregister(layoutListener)
    }

    /**
     * The toolbar submit item stands in for the bottom button while the keyboard is visible.
     * toolbarContainer is the user_list_slot view, so zeroing its bottom margin lets the list use
     * the space the button frees.
     */
    private fun onKeyboardStateChanged(configuration: ChatCreateChooserConfiguration, isVisible: Boolean) {
        if (isVisible) {
            if (configuration.isToolbarVisible()) chatCreateChooserToolbarBrick.get().submitMenuItem().setVisible(true)
            submitButton.visibility = View.GONE
            submitHint.visibility = View.GONE
            (toolbarContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
        } else {
            if (configuration.isToolbarVisible()) chatCreateChooserToolbarBrick.get().submitMenuItem().setVisible(false)
            // Defers the restore to a later message on the current thread's looper rather than
            // applying it inside the keyboard callback.
            Handler().post { restoreLayout() }
        }
    }

    private fun restoreLayout() {
        submitButton.visibility = View.VISIBLE
        submitHint.visibility = View.VISIBLE
        (toolbarContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = bottomMarginPx
    }
}
