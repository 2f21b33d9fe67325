/*
 * Builds a live, styled preview of a chat thread's last seen message. The chat info stream
 * supplies the last seen message id. That id loads the message, and the message's info flow yields
 * plain text. Each text goes through the span builder and is then handed to the spannable
 * observable. Every flatMapLatest level cancels its older inner stream once a newer upstream value
 * arrives, so only the newest chat state drives the output.
 */
package unnamed

import android.app.Activity
import android.text.SpannableStringBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class GetThreadMessagePreviewUseCase internal constructor(
    private val activity: Activity,
    private val getChatInfoUseCase: GetChatInfoUseCase,
    private val getMessageInfoFlowUseCase: MessageInfoFlowUseCase,
    private val getMessageUseCase: GetMessageUseCase,
    private val spannableMessageObservable: SpannableMessageObservable,
    private val messageSpanCreator: MessageSpanCreator,
    private val dispatchers: MessagingDispatchers,
) : UseCase<ChatRequest, CharSequence>(dispatchers.useCaseDispatcher) {

    private val spanBuilder = SpanBuilder(messageSpanCreator)

    init {
        // The icon is set once, at construction, on the same creator that spanBuilder and the
        // spannable observable later use.
        messageSpanCreator.setIcon(ThemeAttrs.resolve(activity, R.attr.bro_messaging_threadsListMessagePreview_threadIcon))
    }

    override fun run(chatRequest: ChatRequest): Flow<CharSequence> {
        val localChatId = chatRequest.localChatId
        return getChatInfoUseCase.observe(chatRequest).flatMapLatest { chatInfo ->
            val lastSeenMessage = chatInfo.lastSeenMessage ?: return@flatMapLatest emptyFlow()
            val getTargetMessageParams = GetMessageUseCase.TargetMessageParams(
                localChatId = localChatId,
                targetMessageId = lastSeenMessage.messageId,
            )
            getMessageUseCase.run(getTargetMessageParams).flatMapLatest { targetMessage ->
                val infoParams = MessageInfoFlowUseCase.InfoParams(
                    localChatId = localChatId,
                    localMessage = targetMessage.localMessage,
                )
                getMessageInfoFlowUseCase.createInfoFlow(infoParams)
                    .map { it.plainText }
                    .conflate()
                    .map(spanBuilder::build)
                    .flatMapLatest { plainText ->
                        val result = SpannableStringBuilder(plainText)
                        spannableMessageObservable.observe(result, messageSpanCreator)
                    }
            }
        }
    }

}
