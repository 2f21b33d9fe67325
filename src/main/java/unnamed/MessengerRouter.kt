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

    /** Opens the screen that [arguments] name (their key), on top of the current one. */
    fun navigateTo(arguments: MessagingArguments)

    /** Opens the image viewer with [args] for a result that comes back under [openSource]; [sharedView] is the image it grows from. */
    fun openImageViewer(source: Intention, args: ImageViewerArgs, sharedView: View?, openSource: ImageOpenSource)

    fun openChatList(args: ChatListArgs)

    fun openProfile(args: UserProfileArgs)

    fun openCall(args: CallArgs)

    fun openShare(args: ShareArgs)
}
