/*
 * Turns one local message into a flow of display info for a chat: author id, text, date, status
 * and two flags. run checks that it is on the UI thread, then passes the message a
 * MessageInfoHandler visitor, and the callback that matches the message kind builds the flow.
 * Ordinary, moderated and removed messages give a flow with one element. Technical and unsupported
 * messages give callbackFlows that emit each text their observable reports and close the
 * subscription when collection stops. The base UseCase is constructed with the io dispatcher.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import com.yandex.messaging.internal.entities.DivMessageData
import com.yandex.messaging.internal.entities.GalleryMessageData
import com.yandex.messaging.internal.entities.MediaMessageData
import com.yandex.messaging.internal.entities.MessageData
import com.yandex.messaging.internal.entities.PollMessageData
import com.yandex.messaging.internal.entities.RemovedMessageData
import com.yandex.messaging.internal.entities.TechBaseMessage
import com.yandex.messaging.internal.entities.TechMeetingStartedMessage
import com.yandex.messaging.internal.entities.TextMessageData
import com.yandex.messaging.internal.entities.UnsupportedMessageData
import java.util.Date
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class MessageInfoFlowUseCase(
    private val context: Context,
    private val messageModerationHelper: MessageModerationHelper,
    private val technicalMessageObservable: TechnicalMessageObservable,
    private val unsupportedMessageObservable: UnsupportedMessageObservable,
    dispatchers: Dispatchers2
) : UseCase<MessageInfoFlowUseCase.InfoParams, MessageInfoFlowUseCase.InfoResult>(dispatchers.io) {

    data class InfoParams(val chatRequest: ChatRequest, val localMessage: LocalMessage)

    /**
     * removed is true only for results built by createRemoved. textGenerated is false only for
     * results built by createData, where the text comes from the message content itself.
     */
    data class InfoResult(
        val authorId: String?,
        val plainText: CharSequence?,
        val date: Date?,
        val status: MessageTime,
        val removed: Boolean,
        val textGenerated: Boolean
    )

    /**
     * Inner so it can reach the outer moderation helper and observables. A new handler is built on
     * every run call, so these strings are loaded once per call.
     */
    inner class MessageInfoHandler(
        private val context: Context,
        private val chatRequest: ChatRequest
    ) : MessageDataCallback<Flow<InfoResult>> {

        private val hiddenText: String = context.getString(StringIds.moderation_action_hide_text)
        private val removedText: String = context.getString(StringIds.removed_message_text)
        private val moderatedText: String = context.getString(StringIds.moderated_out_message_text)

        /**
         * Media follows the same path as all other data, so it gets the same moderation and
         * forwarding handling.
         */
        override fun createMedia(dataWrapper: MessageDataWrapper<MediaMessageData>, moderate: Boolean) = createData(dataWrapper, moderate)

        override fun createData(dataWrapper: MessageDataWrapper<out MessageData>, moderate: Boolean): Flow<InfoResult> {
            val date = dataWrapper.date
            // Status is OTHER whenever moderate is false, and the author id below is dropped
            // whenever moderate is true.
            val status = resolveStatus(dataWrapper, moderate)
            val senderId = if (moderate) null else dataWrapper.authorId
            val forwarded = dataWrapper.isForwarded
            val data = dataWrapper.data
            // Forwarded content gets an arrow prefix, so a forwarded "hi" becomes "→ hi". Data
            // types not listed here yield null text, unless moderation hides them.
            val text: String? = when {
                // When shouldShow returns false, the hidden text replaces the content of any data
                // type.
                !messageModerationHelper.shouldShow(data, moderate) -> hiddenText
                data is TextMessageData -> data.text.let { if (forwarded) "→ $it" else it }
                data is MediaMessageData -> data.handle(MessageTextResolver(context.resources))
                    .let { if (forwarded) "→ $it" else it }
                // A poll with a null title still yields the emoji followed by a space.
                data is PollMessageData -> ("📊 " + (data.title ?: "")).let { if (forwarded) "→ $it" else it }
                else -> null
            }
            return flowOf(InfoResult(senderId, text, date, status, removed = false, textGenerated = false))
        }

        override fun createModerated(date: Date?): Flow<InfoResult> =
            flowOf(InfoResult(null, moderatedText, date, MessageTime.OTHER, removed = false, textGenerated = true))

        override fun createRemoved(date: Date?, data: RemovedMessageData): Flow<InfoResult> {
            // Only a group size of exactly 1 uses the singular string. Any other count, including
            // 0, goes through the plural resource, with the count used both as the quantity and as
            // the format argument; for example, 3 selects the form for 3 and inserts "3".
            val text = if (data.removedGroupSize == 1) removedText
            else context.resources.getQuantityString(
                PluralIds.removed_messages,
                data.removedGroupSize,
                data.removedGroupSize
            )
            return flowOf(InfoResult(null, text, date, MessageTime.OTHER, removed = true, textGenerated = true))
        }

        /**
         * Every text the observable emits becomes a fresh InfoResult with the initiator as author,
         * so the flow can update over time.
         */
        override fun createTechBase(
            date: Date?,
            data: TechBaseMessage,
            initiator: String,
            withSenderName: Boolean
        ): Flow<InfoResult> = createTechnicalFlow(
            technicalMessageObservable,
            data,
            initiator,
            chatRequest,
            withSenderName
        ).map { text ->
            InfoResult(
                initiator,
                data.prefixMeetingText(text),
                date,
                MessageTime.OTHER,
                removed = false,
                textGenerated = true
            )
        }

        /**
         * The author is used both as the subscription key and as the authorId of each result.
         */
        override fun createUnsupported(
            date: Date?,
            author: String,
            data: UnsupportedMessageData
        ): Flow<InfoResult> = createUnsupportedFlow(unsupportedMessageObservable, author).map { text ->
            InfoResult(
                author,
                text,
                date,
                MessageTime.OTHER,
                removed = false,
                textGenerated = true
            )
        }
    }

    override fun run(params: InfoParams): Flow<InfoResult> {
        // The caller must be on the UI thread, and this is checked before the visitor is built.
        ThreadUtils.assertUiThread()
        return params.localMessage.accept(MessageInfoHandler(context, params.chatRequest))
    }

    /**
     * For div and gallery messages, the message's own text is preferred, and the base description
     * is used only when that text is null or empty.
     */
    class MessageTextResolver(resources: Resources) : BaseMessageTextResolver(resources) {
        override fun describeDiv(divMessageData: DivMessageData): String =
            divMessageData.text?.takeIf { it.isNotEmpty() } ?: super.describeDiv(divMessageData)

        override fun describeGallery(galleryMessageData: GalleryMessageData): String =
            galleryMessageData.text?.takeIf { it.isNotEmpty() }
                ?: super.describeGallery(galleryMessageData)
    }

    /**
     * Only meeting-started messages get PREFIX, joined to the text by a single space.
     */
    private fun TechBaseMessage.prefixMeetingText(text: CharSequence): CharSequence =
        if (this is TechMeetingStartedMessage) "${TechMeetingStartedMessage.PREFIX} $text" else text

    /**
     * The first matching branch wins, so a message that is both read and from the server is READ,
     * not SENT.
     */
    private fun resolveStatus(m: MessageDataWrapper<out MessageData>, moderate: Boolean) = when {
        moderate && m.isRead -> MessageTime.READ
        moderate && m.isServerMessage -> MessageTime.SENT
        moderate && m.data.isDetained -> MessageTime.DETAINED
        moderate -> MessageTime.SENDING
        else -> MessageTime.OTHER
    }

    private fun createTechnicalFlow(
        technicalObservable: TechnicalMessageObservable,
        data: TechBaseMessage,
        senderId: String,
        chatRequest: ChatRequest,
        withSenderName: Boolean
    ): Flow<CharSequence> {
        return callbackFlow {
            // withSenderName picks subscribe or listen. Either call returns a nullable handle that
            // must stay open for as long as texts are wanted.
            val isAlive = if (withSenderName) {
                technicalObservable.subscribe(object : TechnicalMessageObservable.Listener {
                    override fun onText(text: CharSequence) {
                        trySend(text)
                    }
                }, data, senderId, chatRequest)
            } else {
                technicalObservable.listen(object : TechnicalMessageObservable.Listener {
                    override fun onText(text: CharSequence) {
                        trySend(text)
                    }
                }, data, senderId, chatRequest)
            }

            // callbackFlow requires awaitClose to keep the producer alive. When the collector
            // cancels, the handle is closed so the listener stops sending.
            awaitClose {
                isAlive?.close()
            }
        }
    }

    private fun createUnsupportedFlow(
        unsupportedObservable: UnsupportedMessageObservable,
        senderId: String
    ): Flow<CharSequence> {
        return callbackFlow {
            // Same pattern as the technical flow, but keyed only by the sender id.
            val isAlive = unsupportedObservable.subscribe(object : UnsupportedMessageObservable.Listener {
                override fun onText(text: CharSequence) {
                    trySend(text)
                }
            }, senderId)

            awaitClose {
                isAlive?.close()
            }
        }
    }

    companion object
}
