/*
 * Turns a chat's info stream into a stream of its mute state, using the background dispatcher
 * handed to BaseUseCase. run chains two hand-written cold Flow wrappers: ChatMuteNotNullFlow drops
 * outcomes with no chat info, then ChatMuteStateFlow maps each ChatInfo to ChatMuteState(isMuted).
 * Collecting either wrapper collects its source with a collector that forwards to the downstream
 * one.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

class GetChatMuteStateUseCase(
    private val chatScopeHolder: ChatRepository,
    private val dispatchers: Dispatchers2,
) : BaseUseCase<ChatRequest, ChatMuteState>(dispatchers.background) {

    override fun run(chatRequest: ChatRequest): Flow<ChatMuteState> {
        val chatInfoFlow = chatScopeHolder.chatInfoFlow(chatRequest);
        val notNullFlow = ChatMuteNotNullFlow(chatInfoFlow);
        // Equal consecutive states are suppressed, so a chat update that leaves the mute flag
        // unchanged emits nothing new.
        return ChatMuteStateFlow(notNullFlow).distinctUntilChanged();
    }

    // Maps each chat info to its mute state
    class ChatMuteStateFlow(private val source: Flow<ChatInfo>) : Flow<ChatMuteState> {
        class ChatMuteStateMapCollector(private val dest: FlowCollector<ChatMuteState>) : FlowCollector<ChatInfo> {
            override suspend fun emit(value: ChatInfo) {
                dest.emit(ChatMuteState(value.isMuted));
            }
        }

        override suspend fun collect(collector: FlowCollector<ChatMuteState>) {
            source.collect(ChatMuteStateMapCollector(collector));
        }
    }

    // Passes on only the outcomes that carry a chat info
    class ChatMuteNotNullFlow(private val source: Flow<ChatInfoResult<ChatInfo, ChatError>>) : Flow<ChatInfo> {
        class ChatMuteNotNullCollector(private val dest: FlowCollector<ChatInfo>) : FlowCollector<ChatInfoResult<ChatInfo, ChatError>> {
            override suspend fun emit(value: ChatInfoResult<ChatInfo, ChatError>) {
                // An outcome whose getOrNull is null is skipped silently and does not end the
                // flow.
                val res = value.getOrNull();
                if (res != null) {
                    dest.emit(res);
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<ChatInfo>) {
            source.collect(ChatMuteNotNullCollector(collector))
        }
    }
}
