/*
 * Turns the callback-based chat display observer into a Flow: each avatar load emits the chat's
 * name and drawable, and the subscription is closed once the flow's collector goes away.
 */
package unnamed

import android.graphics.drawable.Drawable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class GetChatDisplayDataUseCase(
    dispatchers: Dispatchers,
    private val displayChatObservable: DisplayChatObservable,
) : UseCase<GetChatDisplayDataUseCase.Params, DisplayData>(dispatchers.useCaseDispatcher()) {

    override fun run(params: Params): Flow<DisplayData> = callbackFlow {
        val subscription = displayChatObservable.observe(
            request = params.chatRequest,
            avatarSizeRes = params.avatarSizeRes,
            callback = object : ProfileBindable {
                override fun onAvatarLoaded(name: String, avatar: Drawable) {
                    // trySend does not suspend, so an update the channel cannot accept is dropped.
                    trySend(DisplayData(name, avatar))
                }
            },
        )
        awaitClose { subscription?.close() }
    }

    data class Params(
        val chatRequest: ChatRequest,
        val avatarSizeRes: Int,
    )
}
