/*
 * Streams the UI state of one message's context menu in a chat. A snapshot from a chat reader is
 * emitted first, if a reader opens. Live menu updates then follow the chat component flow, and the
 * menu is subscribed again each time a new component arrives. Callers of subscribe receive each
 * state through its dispatch to their listener.
 */
package unnamed

import com.yandex.messaging.internal.ClientMessageRef
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MessageMenuUseCase(
    private val chatScopeBridge: ChatScopeBridge,
    private val dispatchers: AppDispatchers
) : BaseUseCase<MessageMenuUseCase.Params, MessageUiState>(dispatchers.useCaseDispatcher()) {

    /**
     * The nullable element type lets the reader snapshot be null; filterNotNull drops such values
     * before any collector sees them.
     */
    override fun run(params: Params): Flow<MessageUiState> = flow<MessageUiState?> {
        chatScopeBridge.openChatReader(params.chatRequest)?.let { reader ->
            emit(reader.state().messageUiState(params.messageRef))
        }
        // flatMapLatest cancels the previous menu flow whenever a new component arrives, which
        // runs its awaitClose and closes the old menu subscription.
        emitAll(chatScopeBridge.chatComponentFlow(params.chatRequest)
            .flatMapLatest { menuFlow(it.timelineItemMenu, params.messageRef) }
            .flowOn(dispatchers.chatDispatcher()))
    }.filterNotNull()

    private fun menuFlow(
        menu: TimelineItemMenu, messageRef: ClientMessageRef
    ): Flow<MessageUiState> = callbackFlow {
        val subscription = menu.subscribe(object : TimelineItemMenu.Listener {
            override fun onMenu(menu: MessageUiState) {
                // trySend does not suspend the listener callback; if the channel cannot take the
                // state, that state is dropped.
                trySend(menu)
            }
        }, messageRef)
        // Keeps the flow open until the collector cancels, then releases the menu subscription,
        // which may be null.
        awaitClose {
            subscription?.close()
        }
    }

    fun subscribe(
        chatRequest: ChatRequest,
        messageRef: ClientMessageRef,
        listener: MessageForwardType
    ): Subscription {
        return observe(Params(chatRequest, messageRef)) { deliver(listener, it) }
    }

    private fun deliver(listener: MessageForwardType, messageUiState: MessageUiState) {
        messageUiState.dispatch(listener)
    }

    data class Params(val chatRequest: ChatRequest, val messageRef: ClientMessageRef)
}
