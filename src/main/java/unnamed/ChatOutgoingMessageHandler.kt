/*
 * Sends outgoing chat messages through a chain of stages, each returning a Cancellable so a caller
 * can stop whichever stage is running. sendOutgoingMessage first stores a local copy in the cache
 * database if none exists. It then chooses a path: thread chats activate first, chats still
 * pending creation create a private chat first, voice messages upload their file, and messages
 * with attachments upload them in a coroutine. Every path ends in sendMessage, whose network call
 * writes the server's ShortMessageInfo back, saves media file data and reports metrics. The
 * constructor and sendOutgoingMessage assert that they run on logicLooper.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Looper
import com.yandex.messaging.internal.MessageRef
import com.yandex.messaging.internal.entities.ChatData
import com.yandex.messaging.internal.entities.DivMessageData
import com.yandex.messaging.internal.entities.EmptyMessageData
import com.yandex.messaging.internal.entities.FileMessageData
import com.yandex.messaging.internal.entities.ForwardMessageRef
import com.yandex.messaging.internal.entities.GalleryMessageData
import com.yandex.messaging.internal.entities.ImageMessageData
import com.yandex.messaging.internal.entities.MediaMessageData
import com.yandex.messaging.internal.entities.ReplyData
import com.yandex.messaging.internal.entities.ShortMessageInfo
import com.yandex.messaging.internal.entities.StickerMessageData
import com.yandex.messaging.internal.entities.UserData
import com.yandex.messaging.internal.entities.VoiceMessageData
import com.yandex.messaging.internal.pending.OutgoingAttachment
import com.yandex.messaging.internal.storage.CacheStorage
import com.yandex.messaging.internal.storage.StorageDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Implements MessageSender. Dependencies wrapped in BrickProvider are fetched with get() at the
 * moment they are used, not at construction.
 */
internal class ChatOutgoingMessageHandler(
    private val logicLooper: Looper,
    private val persistentChat: PersistentChat,
    private val cacheDatabase: CacheStorage,
    private val appDatabase: StorageDatabase,
    private val outgoingMessageFactory: OutgoingMessageFactory,
    private val fileUploader: BrickProvider<FileUploader>,
    private val newMessageCallFactory: NewMessageCallFactory,
    private val stickerUserPacksController: StickersController,
    private val messageSentReporter: MessageSentReporter,
    private val chatTimelineController: ChatTimelineController,
    private val chatActivationProcessor: ChatActivationProcessor,
    private val sendMessageTimeProfiler: SendMessageTimeProfiler,
    private val attachmentsUploader: BrickProvider<AttachmentsUploader>,
    dispatchers: Dispatchers,
    context: Context,
    apiCallsLazy: BrickProvider<MessengerApi>,
    private val yaDiskAttachmentsUploader: BrickProvider<YaDiskAttachmentsUploader>,
    private val yaDiskUploadCalculator: YaDiskUploadCalculator,
    private val messageDetainController: MessageDetainController
) : MessageSender {

    /**
     * Runs attachment uploads and chat activation. SupervisorJob keeps one failed child job from
     * cancelling the scope or its other jobs.
     */
    private val coroutineScope = CoroutineScope(dispatchers.io + SupervisorJob())
    private val resources = context.resources

    /**
     * Resolved on first access; only PendingChatCreation uses it.
     */
    private val apiCalls by lazy { apiCallsLazy.get() }

    /**
     * A snapshot read once and used for reporting. sendOrCreateChat reads chat info again instead
     * of using this field for isPending.
     */
    private val chatInfo: ChatRequestContext = cacheDatabase.getChatInfo(persistentChat.chatInternalId)

    /**
     * Computed once; false when the chat has no addresseeId.
     */
    private val addresseeKnown = persistentChat.addresseeId?.let {
        appDatabase.contactsStorage.isContactKnown(it)
    } ?: false

    init {
        // The handler must be created on logicLooper's thread.
        Assertions.assertSameLooper(logicLooper, Looper.myLooper())
    }

    /**
     * Builds reply data from the first forward ref only, and expects a non-empty array because
     * first() throws on an empty one. Returns null when refs are null, when the ref points to
     * another chat, or when no cached message has that timestamp.
     */
    private fun findReplyData(forwardRefs: Array<ForwardMessageRef>?): ReplyData? {
        if (forwardRefs == null) return null
        val fwdRef = forwardRefs.first()
        if (persistentChat.chatId != fwdRef.chatId) return null

        // The cursor is closed by use whether or not a row is found.
        val cu = cacheDatabase.getMessageCursorByTimestamp(persistentChat.chatInternalId, TimestampKey(fwdRef.timestamp))
        return cu.use {
            if (it.moveToFirst()) {
                ReplyData.fromCursor(resources, it, fwdRef.timestamp)
            } else {
                null
            }
        }
    }

    /**
     * Voice is checked before attachments, so a voice message with attachments still takes the
     * voice upload path. A null or empty attachment array sends directly.
     */
    private fun uploadIfNecessary(message: OutgoingMessage, timestamp: Long, sendCallback: SendCallback): Cancellable {
        return if (message.isVoice) {
            sendVoiceMessage(message, timestamp, sendCallback)
        } else {
            val atts = message.attachments
            if (atts != null && atts.isNotEmpty()) {
                // Marks the message as detained before the attachment coroutine starts.
                // Non-success upload results then overwrite this with a detention status.
                messageDetainController.detain(MessageRef.fromId(message.clientId))
                CancellableWrapper.from(AttachmentUploadCancelable(message, atts, timestamp, sendCallback))
            } else {
                sendMessage(message, timestamp, sendCallback)
            }
        }
    }

    /**
     * The asserts require VoiceMessageData and a non-null voiceFileUri. The cast and Uri.parse
     * below rely on both.
     */
    private fun sendVoiceMessage(outgoingMessage: OutgoingMessage, timestamp: Long, sendCallback: SendCallback): Cancellable {
        Assertions.assertTrue(outgoingMessage.data is VoiceMessageData)
        Assertions.assertNotNull(outgoingMessage.voiceFileUri)

        // The upload request carries the chat id, the client id and the recognition flag together
        // with the file URI.
        val voiceData = outgoingMessage.data as VoiceMessageData
        return FileUploadCancelable(VoiceUploadRequest(
            persistentChat.chatId,
            outgoingMessage.clientId,
            voiceData.wasRecognized,
            Uri.parse(outgoingMessage.voiceFileUri)
        ), outgoingMessage, timestamp, sendCallback)
    }

    /**
     * Removes the local copy only when its stored messageId is -1. refreshAll still runs whenever
     * a matching row exists, even if nothing was removed. A null ref.messageId throws
     * IllegalArgumentException before any transaction opens.
     */
    override fun deleteUnsentMessage(ref: MessageRef) {
        val clientId: String = requireNotNull(ref.messageId) { "messageId cannot be null" }
        cacheDatabase.beginTransaction().use { m ->
            val hasLocalId = cacheDatabase.getMessageCursor(persistentChat.chatInternalId, ref).use { cu ->
                val ret = cu.moveToFirst()
                if (ret) {
                    // A client id is expected to match exactly one row, flagged or in a system
                    // chat.
                    Assertions.assertEqual(1, cu.count)
                    Assertions.assertTrue(cu.isFlagOneSet || persistentChat.isSystemChat)
                    if (cu.messageId == -1L) m.removeMessage(persistentChat.chatInternalId, clientId)
                }
                ret
            }
            if (hasLocalId) m.refreshAll()
        }
    }

    /**
     * A message whose client id is already stored is not inserted again. In that case timestamp
     * stays -1 for the stages that follow.
     */
    override fun sendOutgoingMessage(
        message: OutgoingMessage,
        callback: SendCallback
    ): Cancellable {
        Assertions.assertSameLooper(logicLooper, Looper.myLooper())

        val messageId = message.clientId
        val messageRef = MessageRef.fromId(messageId)
        // -1 means no row was inserted in this call.
        var timestamp = -1L
        if (!isMessageStored(messageId)) {
            cacheDatabase.beginTransaction().use { m ->
                timestamp = appDatabase.defaultTimestamp
                message.data.let { data ->
                    if (data !is EmptyMessageData) {
                        m.dispatchPayload(message)
                        m.insertServerMessage(persistentChat, timestamp, message.clientId,
                            message.sortIndex, data, findReplyData(message.forwardRefs),
                            message.customPayload, message.isSilent)
                        // reportResponseTime later looks up the profiler entry by this timestamp.
                        sendMessageTimeProfiler.onSent(messageId, timestamp)
                    }
                }
                m.refreshAll()
            }
        }

        // Thread chats go through activation, which calls uploadIfNecessary directly and skips the
        // pending-chat check.
        val sendCall = if (persistentChat.isThreadChat) {
            activateIfNecessary(message, timestamp, callback)
        } else {
            sendOrCreateChat(message, timestamp, callback)
        }
        // Cancelling stops the active stage first, then tries to delete the local copy. That
        // deletion only removes rows whose messageId is still -1.
        return cancelable {
            sendCall.cancel()
            deleteUnsentMessage(messageRef)
        }
    }

    private fun activateIfNecessary(message: OutgoingMessage, timestamp: Long, sendCallback: SendCallback): Cancellable {
        return CancellableWrapper.from(ActivationCancelable(message, timestamp, sendCallback))
    }

    private fun isMessageStored(clientId: String): Boolean {
        return cacheDatabase.hasMessage(persistentChat.chatInternalId, clientId)
    }

    private fun sendOrCreateChat(
        outgoingMessage: OutgoingMessage,
        timestamp: Long,
        sendCallback: SendCallback
    ): Cancellable {
        // Reads fresh chat info rather than the chatInfo snapshot.
        val isPending = cacheDatabase.getChatInfo(persistentChat.chatInternalId).isPending
        return if (isPending) {
            // Creating a pending chat needs an addressee. A null one throws IllegalStateException.
            val addresseeId = checkNotNull(persistentChat.addresseeId) { "addresseeId cannot be null" }
            PendingChatCreation(addresseeId, outgoingMessage, timestamp, sendCallback)
        } else {
            uploadIfNecessary(outgoingMessage, timestamp, sendCallback)
        }
    }

    /**
     * Passes seqNo from the server's info together with the chat type and request id from the
     * construction-time snapshot.
     */
    private fun reportMessageSent(info: ShortMessageInfo, outgoingMessage: OutgoingMessage) {
        messageSentReporter.reportSent(
            outgoingMessage,
            persistentChat.chatId,
            chatInfo.requestId(),
            chatInfo.chatType,
            info.seqNo,
            outgoingMessage.isSilent,
            addresseeKnown
        )
    }

    /**
     * take returns null when the profiler has nothing for this timestamp, and then nothing is
     * reported. After reporting, the entry is removed explicitly.
     */
    private fun reportResponseTime(timestamp: Long) {
        sendMessageTimeProfiler.take(timestamp)?.let { measurement ->
            messageSentReporter.reportResponse(measurement, chatInfo.requestId(), chatInfo.isPending, MessageSentReporter.Kind.RESPONSE)
            sendMessageTimeProfiler.remove(timestamp)
        }
    }

    /**
     * Returns containsMessage's result for the server info. refreshAll runs either way before the
     * transaction closes.
     */
    private fun updateMessageInfo(messageRef: MessageRef, info: ShortMessageInfo): Boolean {
        val id = requireNotNull(messageRef.messageId) { "messageId cannot be null" }
        return cacheDatabase.beginTransaction().use { m ->
            val updated = m.containsMessage(persistentChat.chatInternalId, id, info)
            m.refreshAll()
            updated
        }
    }

    /**
     * Sticker use is recorded before the call is made, whatever its outcome.
     */
    private fun sendMessage(
        outgoingMessage: OutgoingMessage,
        timestamp: Long,
        sendCallback: SendCallback
    ): Cancellable {
        (outgoingMessage.data as? StickerMessageData)?.let {
            stickerUserPacksController.useSticker(it)
        }

        val messageRef = MessageRef.fromId(outgoingMessage.clientId)

        return newMessageCallFactory.createCall(
            outgoingMessage,
            object : DetentionCallback {
                // The server held the message back. The detention status is saved, response time
                // is reported and the sender is told it failed.
                override fun onDetentionReason(detentionReason: Int) {
                    messageDetainController.setDetentionStatus(messageRef, detentionReason)
                    reportResponseTime(timestamp)
                    sendCallback.onFailure()
                }

                // A null info skips the database update and reporting but still ends in onSuccess.
                override fun onShortMessageInfo(info: ShortMessageInfo?) {
                    info?.let {
                        // When updateMessageInfo returns false, fail() deletes the unsent local
                        // copy instead of saving media data or reporting the send.
                        if (!updateMessageInfo(messageRef, it)) {
                            fail()
                            return
                        }

                        (outgoingMessage.data as? MediaMessageData)?.dispatch(MediaMessageHandler(it))

                        reportMessageSent(it, outgoingMessage)
                        reportResponseTime(timestamp)
                    }
                    sendCallback.onSuccess()
                }

                private fun fail() {
                    deleteUnsentMessage(messageRef)
                    reportResponseTime(timestamp)
                    sendCallback.onSuccess()
                }
            }
        )
    }

    /**
     * Creates the private chat with the addressee as soon as it is constructed. When the chat is
     * ready, resend swaps activeCancelable for the upload or send stage, so cancel always reaches
     * the stage currently running.
     */
    private inner class PendingChatCreation(
        addressee: String,
        private val message: OutgoingMessage,
        private val timestamp: Long,
        private val sendCallback: SendCallback
    ) : Cancellable {
        private var activeCancelable: Cancellable? = null

        init {
            activeCancelable = apiCalls.createPrivateChat2(ChatCreationCallback(), addressee)
        }

        fun resend() {
            activeCancelable = uploadIfNecessary(message, timestamp, sendCallback)
        }

        override fun cancel() {
            activeCancelable?.cancel()
            activeCancelable = null
        }

        private inner class ChatCreationCallback : MessengerApi.ChatCallback {
            override fun onChatReady(chatData: ChatData, userData: UserData?) {
                cacheDatabase.beginTransaction().use { m ->
                    m.setChatFlag(chatData.chatId, true)
                    userData?.let {
                        m.updateUser(it, 0)
                    }
                    m.saveChat(chatData)
                    m.refreshAll()
                }
                // Runs after the transaction block has closed. It uses uploadIfNecessary, so the
                // pending check is not repeated.
                resend()
            }

            override fun onError(error: ChatError) {
                // Nothing is saved and no resend happens on error.
                sendCallback.onFailure()
            }
        }
    }

    /**
     * Uploads a file, then sends a message built from the upload result. At most one of
     * uploadCancelable and sendCancelable is meant to be set, because the upload one is cleared
     * before the send starts.
     */
    private inner class FileUploadCancelable(
        private val request: UploadRequest,
        private val message: OutgoingMessage,
        private val timestamp: Long,
        private val sendCallback: SendCallback
    ) : Cancellable {
        private var sendCancelable: Cancellable? = null
        private var uploadCancelable: Subscription? = null

        init {
            uploadCancelable = fileUploader.get().startUpload(request, FileUploadCallback())
        }

        /**
         * Cancels through the uploader by request and also closes the subscription, then cancels
         * any send already under way. Nulling both fields lets cancel run again without effect.
         */
        override fun cancel() {
            fileUploader.get().cancelUpload(request)
            uploadCancelable?.close()
            uploadCancelable = null
            sendCancelable?.cancel()
            sendCancelable = null
        }

        private inner class FileUploadCallback : FileUploader.UploadCallback {
            override fun onUploadSuccess(result: FileUploader.Result.Success) {
                // Flags a second success callback that arrives after a send has already started.
                Assertions.assertNull(sendCancelable)
                uploadCancelable = null
                // The new message takes the uploaded file info but keeps the original message's
                // timestamp and silent flag. The local insert timestamp is still passed on for
                // reporting.
                val newOutgoingMessage = outgoingMessageFactory.createUploadedMessage(message, result.fileInfo, message.timestamp, message.isSilent)
                sendCancelable = sendMessage(newOutgoingMessage, timestamp, sendCallback)
            }

            override fun onUploadFailed(error: FileUploader.Result.Failure) {
                uploadCancelable = null
                sendCallback.onFailure()
            }
        }
    }

    /**
     * Launches the upload on the IO scope as soon as it is constructed. When
     * yaDiskUploadCalculator is enabled, the yaDisk uploader receives the attachment list;
     * otherwise attachmentsUploader receives only the chat id and the message. Success sends the
     * uploaded message; every other result sets a detention status and reports failure.
     */
    private inner class AttachmentUploadCancelable(
        private val message: OutgoingMessage,
        private val attachments: Array<out OutgoingAttachment>,
        private val timestamp: Long,
        private val sendCallback: SendCallback
    ) : Subscription {

        private var innerCancelable: Subscription? = null

        private val coroutine = coroutineScope.launch {
            val uploadResult = if (!yaDiskUploadCalculator.isEnabled()) {
                attachmentsUploader.get().uploadAttachments(persistentChat.chatId, message)
            } else {
                yaDiskAttachmentsUploader.get()
                    .upload(message, attachments.toList())
            }

            // Detention reasons: 3 canceled, 4 rejected, 5 failed, 6 unknown result
            val cancelable = when (uploadResult) {
                is UploadResult.Success -> {
                    val newMessage = outgoingMessageFactory.createUploadedMessage(message, uploadResult.fileInfo, message.timestamp, message.isSilent)
                    sendMessage(newMessage, timestamp, sendCallback)
                }

                is UploadResult.Canceled -> {
                    messageDetainController.setDetentionStatus(MessageRef.fromId(message.clientId), 3)
                    sendCallback.onFailure()
                    Cancellable.empty()
                }

                is UploadResult.Rejected -> {
                    messageDetainController.setDetentionStatus(MessageRef.fromId(message.clientId), 4)
                    sendCallback.onFailure()
                    Cancellable.empty()
                }

                is UploadResult.Failed -> {
                    messageDetainController.setDetentionStatus(MessageRef.fromId(message.clientId), 5)
                    sendCallback.onFailure()
                    Cancellable.empty()
                }

                is UploadResult.Unknown -> {
                    messageDetainController.setDetentionStatus(MessageRef.fromId(message.clientId), 6)
                    sendCallback.onFailure()
                    Cancellable.empty()
                }
            }

            // Set only once the upload has finished. Before that, close relies on cancelling the
            // coroutine.
            innerCancelable = Subscriptions.fromCancellable(cancelable)
        }

        /**
         * Cancels the coroutine and closes any send that has already started.
         */
        override fun close() {
            coroutine.cancel()
            innerCancelable?.close()
        }
    }

    /**
     * Activates the thread chat in a coroutine, then continues with uploadIfNecessary.
     */
    private inner class ActivationCancelable(
        private val message: OutgoingMessage,
        private val timestamp: Long,
        private val sendCallback: SendCallback
    ) : Subscription {

        private var innerCancelable: Subscription? = null

        private val activationJob = coroutineScope.launch {
            try {
                chatActivationProcessor.activate()
                val cancelable = uploadIfNecessary(message, timestamp, sendCallback)
                innerCancelable = Subscriptions.fromCancellable(cancelable)
            } catch (error: ChatActivationException) {
                // shouldDropMessage decides whether the local copy is deleted. In either case an
                // empty cancelable is stored and the send goes no further.
                if (error.shouldDropMessage()) {
                    deleteUnsentMessage(MessageRef.fromId(message.clientId))
                }
                // Exceptions other than ChatActivationException are not caught here; SupervisorJob
                // keeps them from cancelling other jobs in the scope.
                innerCancelable = Subscriptions.fromCancellable(Cancellable.empty())
            }
        }

        /**
         * Cancels activation if it is still running and closes whatever stage followed it.
         */
        override fun close() {
            activationJob.cancel()
            innerCancelable?.close()
        }
    }

    /**
     * Runs after the server accepts a media message. File data is saved under the server's
     * timestamp from messageInfo: images, voice and files only when fileId is non-null, galleries
     * always, div and sticker messages never.
     */
    inner class MediaMessageHandler(private val messageInfo: ShortMessageInfo) : MediaMessageData.MessageHandler<Unit> {

        override fun onImage(data: ImageMessageData) {
            sendImageMessage(data)
        }

        override fun onDiv(data: DivMessageData) {
            handleDivMessage(data)
        }

        override fun onGallery(data: GalleryMessageData) {
            sendGalleryMessage(data)
        }

        override fun onVoice(data: VoiceMessageData) {
            sendVoiceMessage(data)
        }

        override fun onFile(data: FileMessageData) {
            sendFileMessage(data)
        }

        override fun onSticker(data: StickerMessageData) {
            handleStickerMessage(data)
        }

        fun sendFileMessage(fileMessageData: FileMessageData) {
            if (fileMessageData.fileId != null) {
                // A null fileId means there is no uploaded file to record.
                chatTimelineController.saveMediaFileData(persistentChat, messageInfo.timestamp, fileMessageData)
            }
        }

        fun sendGalleryMessage(galleryMessageData: GalleryMessageData) {
            // Saved without a fileId check, unlike the other media types.
            chatTimelineController.saveGalleryFileData(persistentChat, messageInfo.timestamp, galleryMessageData)
        }

        fun sendImageMessage(imageMessageData: ImageMessageData) {
            if (imageMessageData.fileId != null) {
                chatTimelineController.saveMediaFileData(persistentChat, messageInfo.timestamp, imageMessageData)
            }
        }

        fun sendVoiceMessage(voiceMessageData: VoiceMessageData) {
            if (voiceMessageData.fileId != null) {
                chatTimelineController.saveMediaFileData(persistentChat, messageInfo.timestamp, voiceMessageData)
            }
        }

        fun handleDivMessage(divMessageData: DivMessageData) {
            // no-op
        }

        fun handleStickerMessage(stickerMessageData: StickerMessageData) {
            // no-op
        }
    }
}
