package unnamed

import android.view.View
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.ui.imageviewer.ImageViewerArgs

/** Opens the messenger's screens (the activity module binds it as the screen's Router too). */
interface MessengerRouter : Router {
    /** Opens the screen that [action] names; [source] is where the request came from. */
    fun handleAction(source: Intention, action: MessagingAction)

    /** Opens the chat screen with [params]. */
    fun open(params: ChatRouteParams)

    /** Opens the chat [params] name, as the chat creation's list asks for it. */
    fun openChat(params: ChatOpenParams)

    /** Opens the screen of [arguments] (the screen their key names). */
    fun navigateTo(arguments: MessagingArguments)

    /** Opens the making of a group chat. */
    fun openGroupCreation(arguments: ChatCreateArguments)

    /** Opens the making of a channel. */
    fun openChannelCreation(arguments: ChatCreateArguments)

    /** Opens the image viewer with [args] for a result that comes back under [openSource]; [sharedView] is the image it grows from. */
    fun openImageViewer(source: Intention, args: ImageViewerArgs, sharedView: View?, openSource: ImageOpenSource)

    fun openChatList(args: ChatListArgs)

    fun openProfile(args: UserProfileArgs)

    fun openCall(args: CallArgs)

    fun openShare(args: ShareArgs)

    /** Opens the chat screen [request] names. */
    fun navigate(request: ChatScreenRequest)

    /** Goes back to the screen below. */
    fun goBack()

    /** The settings' routes: the user's profile editor, the screen of an intention, the own profile and the sign-out alert. */
    fun openProfileEditor()

    fun open(request: OpenIntention)

    fun goToProfile(arguments: ProfileArguments)

    fun showLogoutAlert(arguments: LogoutArguments)
}
