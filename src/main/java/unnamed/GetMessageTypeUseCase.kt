/*
 * Turns a server message reference into a flow of its numeric message type. The reference's chat
 * id locates the chat component, and its timeline controller supplies a flow of that message. Each
 * emitted message goes to a transformer that answers with a one-value flow. flatMapLatest at both
 * levels cancels inner work when a newer chat component or message arrives, and flowOn runs that
 * chain on the io dispatcher.
 */
package unnamed

import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.MessageData
import com.yandex.messaging.internal.entities.RemovedMessageData
import com.yandex.messaging.internal.entities.TechBaseMessage
import com.yandex.messaging.internal.entities.UnsupportedMessageData
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class GetMessageTypeUseCase(
    private val chatScopeBridge: ChatScopeBridge,
    private val dispatchers: CoroutineDispatchers
) : UseCase<ServerMessageRef, Int>(dispatchers.default()) {

    override fun run(params: ServerMessageRef): Flow<Int> {
        val chatId = params.requiredChatId
        return chatScopeBridge.chatComponentFlow(RequestImpl(chatId))
            .flatMapLatest { chatComponent ->
                chatComponent.timelineController.messageFlow(params)
                    .flatMapLatest {
                        it.transform(MessageTypeTransformer())
                    }
            }
            .flowOn(dispatchers.io())
    }

    /**
     * Maps every kind of message to its numeric message type.
     */
    private class MessageTypeTransformer : MessageDataCallback<Flow<Int>> {

        /**
         * isSent is ignored; regular and tech messages both report the type held in their own
         * data.
         */
        override fun transformMessage(dataWrapper: MessageDataWrapper<out MessageData>, isSent: Boolean): Flow<Int> =
            flowOf(dataWrapper.data.type)

        /**
         * The other kinds get fixed codes: placeholder, unsupported and removed messages each map
         * to a constant.
         */
        override fun transformPlaceholder(timestamp: Date?): Flow<Int> = flowOf(-3)

        override fun transformUnsupported(
            timestamp: Date?,
            author: String,
            data: UnsupportedMessageData
        ): Flow<Int> = flowOf(8)

        override fun transformTech(
            timestamp: Date?,
            data: TechBaseMessage,
            initiator: String,
            isOutgoing: Boolean
        ): Flow<Int> = flowOf(data.type)

        override fun transformRemoved(timestamp: Date?, data: RemovedMessageData): Flow<Int> =
            flowOf(-1)
    }
}
