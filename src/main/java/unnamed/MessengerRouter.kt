package unnamed

import com.yandex.messaging.action.MessagingAction

/** Opens the messenger's screens. */
interface MessengerRouter {
    /** Opens the screen that [action] names; [source] is where the request came from. */
    fun handleAction(source: Intention, action: MessagingAction)
}
