package unnamed

import android.content.Context
import io.flutter.plugin.common.EventChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sends the unread count of the chat an open-chat request names to a Flutter event sink: read from
 * the signed-in user's storage (the chat list's count of the chat), at the start and again on each
 * change of the chat, each new value once, on the main thread. Nothing is sent while no user is
 * signed in or the user has no such chat.
 */
class ChatUnreadMessagesCountCoroutine(
    private val context: Context,
    private val sink: EventChannel.EventSink,
    private val openChatRequest: ChatDescriptor,
) {
    private var job: Job? = null

    fun start() {
        job = MainScope().launch {
            val profile = MessengerComponents.appComponent(context).profileHolder().awaitProfile()
            val logic = profile.appDispatchers.logic
            val user = profile.userComponentHolder.userComponent ?: return@launch
            val request = openChatRequest.request ?: return@launch
            val chat = withContext(logic) { user.chatRepository.findChatComponent(request)?.chat() } ?: return@launch
            user.chatEventHub.chatChangedFlow(chat.chatInternalId)
                .map { user.cacheStorage.chatListQuery(false).list().firstOrNull { it.internalId == chat.chatInternalId }?.unseenCount ?: 0 }
                .flowOn(logic)
                .distinctUntilChanged()
                .collect { sink.success(it) }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
