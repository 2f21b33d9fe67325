package unnamed

import androidx.fragment.app.FragmentActivity
import com.yandex.messaging.R

/** The chat the activity shows: the chat screen in its main container, opened by the chat's id. */
class SelectedChatProvider(private val activity: FragmentActivity) {
    fun selectedChatId(): String? {
        val shown = activity.supportFragmentManager.findFragmentById(R.id.main) as? MessengerChatFragment ?: return null
        return (ChatRouteParams(shown.requireArguments()).chatRequest as? ExistingChatRequest)?.chatId
    }
}

/** A chat's id in the form its request gives it ([ChatRequest.id]). */
object ChatIdCodec {
    fun encode(chatId: String): String = ChatRequests.chatIdOf(chatId).id()
}
