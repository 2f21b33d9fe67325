package unnamed

import com.yandex.messaging.action.MessagingAction

/** Opens the messenger's screens (the activity module binds it as the screen's Router too). */
interface MessengerRouter : Router {
    /** Opens the screen that [action] names; [source] is where the request came from. */
    fun handleAction(source: Intention, action: MessagingAction)

    /** Opens the chat screen with [params]. */
    fun open(params: ChatRouteParams)

    /** Opens the screen that [arguments] name (their key), on top of the current one. */
    fun navigateTo(arguments: MessagingArguments)
}
