/*
 * Builds a MessageUiState for one timeline message by combining chat permissions, experiment
 * flags, backend config and the message's own data into refs that enable reply, forward, share,
 * pin, edit and quote actions. Both lookup entry points fetch the chat info for the timeline's
 * current chat and end in buildWithChatInfo, which computes chat-level rights once and then lets
 * the local message dispatch to a callback object. Only data-wrapper messages fill the state; the
 * other message kinds just mark it complete. updateMessageRefs, hasUnreadMessages and
 * isDataAllowed supply per-message checks, and buildMessageLink supplies the optional label.
 */
package unnamed

import com.yandex.messaging.internal.MessageId
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.ChatId
import com.yandex.messaging.internal.entities.MessageData
import com.yandex.messaging.internal.entities.PersonalUserData
import com.yandex.messaging.internal.entities.PollMessageData
import com.yandex.messaging.internal.entities.RemovedMessageData
import com.yandex.messaging.internal.entities.StickerMessageData
import com.yandex.messaging.internal.entities.TechBaseMessage
import com.yandex.messaging.internal.entities.UnsupportedMessageData
import com.yandex.messaging.internal.entities.VoiceMessageData
import com.yandex.messaging.internal.entities.message.MessageRef
import com.yandex.messaging.internal.storage.CacheStorage
import java.util.Date

/**
 * The factory holds no mutable fields of its own; each build returns a fresh MessageUiState.
 */
class MessageStateFactory(
    private val timelineContext: TimelineContext,
    private val timelineReader: TimelineReader,
    private val pinnedMessageReader: PinnedMessageReader,
    private val cacheStorage: CacheStorage,
    private val messengerEnvironment: MessengerEnvironment,
    private val experimentConfig: ExperimentConfig,
    private val externalOperationsEnabler: DataFilter,
    private val chatBackendConfigReader: ChatBackendConfigReader,
    private val pendingStarsStorage: PendingStarsStorage,
    private val threadChatConfig: ThreadChatConfig,
    private val sdkPreferenceStore: SdkPreferenceStore
) {
    fun buildFromMessageId(messageId: MessageId?): MessageUiState? {
        // The !! makes a null messageId throw NullPointerException, while a message not found in
        // the timeline returns null instead of a state.
        val localMessage = timelineReader.findLocalMessage(messageId!!) ?: return null
        val serverMessageRef = timelineReader.findServerMessageRef(messageId)
        // The server ref may be null; when present, its chatId is replaced with the current chat's
        // id, so the link and every ref handed out carry that id.
        val chatInfo = cacheStorage.getChatInfo(timelineContext.getChatLocalId())
        return buildWithChatInfo(
            serverMessageRef?.copy(chatId = chatInfo.chatId),
            localMessage,
            chatInfo
        )
    }

    /**
     * Same path as buildFromMessageId but with the message and its server ref already in hand, so
     * it never returns null.
     */
    fun buildFromLocalMessage(
        serverMessageRef: ServerMessageRef?,
        localMessage: LocalMessage
    ): MessageUiState {
        val chatInfo = cacheStorage.getChatInfo(timelineContext.getChatLocalId())
        return buildWithChatInfo(
            serverMessageRef?.copy(chatId = chatInfo.chatId),
            localMessage,
            chatInfo
        )
    }

    /**
     * The chat-level flags below are computed once per call and captured by the callback; a null
     * serverMessageRef makes every ref assigned in the callback null and the link null.
     */
    fun buildWithChatInfo(
        serverMessageRef: ServerMessageRef?,
        localMessage: LocalMessage,
        chatInfo: ChatInfo
    ): MessageUiState {
        val permissions = RightsSet.from(chatInfo.permissions)
        val isWorkplacesEnabled = experimentConfig.isEnabled(ExperimentFlag.messengerWorkplaces)
        val isDefaultOrganization =
            sdkPreferenceStore.currentOrganizationIdOrDefault == PersonalUserData.Organization.a
        // Example: with the workplaces experiment on and a current organization other than
        // PersonalUserData.Organization.a, this is true, which forces isActive and isSwipeable to
        // false.
        val isWorkplacesDisabledForUser = isWorkplacesEnabled && !isDefaultOrganization
        val isFeatureReady = messengerEnvironment.isFeatureReady()
        // isActive only gates the tooltip, in the non-dependant branch.
        val isActive = (timelineContext.isActive()) && isFeatureReady && !isWorkplacesDisabledForUser
        // Write permission counts only for the "U" role; canAnswer and canEditMessageContent both
        // build on it.
        val canWrite = (permissions.has(RightType.Write) && isRoleUser())
        // Example: a "U" member with Write who is neither owner nor admin gets canAnswer false, so
        // the dependant branch gives no quoteRef.
        val canAnswer = (canWrite && (permissions.isOwner || chatInfo.isAdmin))
        val canEditReplyTo = (chatInfo.isAdmin || chatInfo.isMember || permissions.isOwner)
        val canEditMessageContent = (canWrite && !chatInfo.isChannel)
        // Swipe-to-reply needs a secret chat the user is a member of; it drives quoteRef and
        // isSwipeable in the non-dependant branch.
        val canDisplaySwipeToReply = (chatInfo.isSecret && chatInfo.isMember)
        val canPinMessage = ((permissions.has(RightType.PinMessage) || chatInfo.isAdmin) && isRoleUser())
        // A message counts as pinned only when its ref equals the latest pinned ref, and such a
        // message gets no pinAvailableRef.
        val isPinnedMessage = (serverMessageRef != null && (serverMessageRef
                == pinnedMessageReader.getLatestServerMessageRef()))
        // Computed before dispatch and used only as a label when sharing is disabled.
        val publicLink = buildMessageLink(serverMessageRef)
        val messageState = MessageUiState()
        // Every callback except onDataWrapper only sets isComplete, leaving the other fields of
        // the state at their defaults.
        localMessage.accept(object : MessageDataCallback<Unit> {
            override fun onUnsupportedMessage(
                timestamp: Date?,
                author: String,
                data: UnsupportedMessageData
            ) {
                messageState.isComplete = true
            }

            override fun onRemovedMessage(
                timestamp: Date?,
                data: RemovedMessageData
            ) {
                messageState.isComplete = true
            }

            override fun onTechBaseMessage(
                timestamp: Date?,
                data: TechBaseMessage,
                initiator: String,
                isDraftMessageStatusForUpdate: Boolean
            ) {
                messageState.isComplete = true
            }

            override fun onDataWrapper(
                dataWrapper: MessageDataWrapper<out MessageData>,
                fillDependantFields: Boolean
            ) {
                fillMessageState(dataWrapper, fillDependantFields)
            }

            override fun onDateOnly(timestamp: Date?) {
                messageState.isComplete = true
            }

            private fun fillMessageState(
                dataWrapper: MessageDataWrapper<out MessageData>,
                fillDependantFields: Boolean
            ) {
                val messageData = dataWrapper.data
                val isWrappedMessageForwarded = dataWrapper.isForwarded
                val isEditable = dataWrapper.isEditable
                val isLocalMessageHasForward = dataWrapper.hasForwards()
                // Voice messages are kept out of quoting through this flag.
                val isAllowedReactionType = messageData !is VoiceMessageData

                // canBeReplied feeds reactionRef in the dependant branch, and canBeForwarded feeds
                // forwardRef in both branches.
                val canBeReplied = (isDataAllowedFor(messageData) && isEditable)
                val canBeForwarded = (isAllowed(messageData) && isEditable)
                // True only for polls, and a poll never gets a quoteRef.
                val canBeEdited = messageData is PollMessageData

                // FORWARDED wins over HAS_FORWARDS when both hold.
                messageState.forwardType = when {
                    isWrappedMessageForwarded -> MessageForwardType.FORWARDED
                    isLocalMessageHasForward -> MessageForwardType.HAS_FORWARDS
                    else -> MessageForwardType.DEFAULT
                }

                val isSharingAllowed = chatBackendConfigReader.isSharingEnabled()
                // Star state is shown only when reactions are enabled, the user can write, the
                // message is editable and not a sticker, and the rights allow reactions; otherwise
                // null hides it.
                if (chatBackendConfigReader.isReactionsEnabled()
                    && canWrite
                    && isEditable
                    && messageData !is StickerMessageData
                    && RightsSet.from(chatInfo.permissions).canUseReactions()
                ) {
                    val messageRef = MessageRef.make(chatInfo.chatId, dataWrapper.historyId)
                    val pendingStarState = pendingStarsStorage.getPendingStarState(messageRef)
                    // A pending local star change takes precedence over the wrapper's stored flag.
                    messageState.starState = pendingStarState ?: dataWrapper.isStarred
                } else {
                    messageState.starState = null
                }
                messageState.authorId = messageData.senderId

                // Forwarded messages keep the forwarded author and date in their id.
                messageState.status = when {
                    isWrappedMessageForwarded -> MessageId.forwarded(
                        dataWrapper.historyId,
                        dataWrapper.forwardedAuthor,
                        dataWrapper.forwardedDate
                    )

                    else -> MessageId.plain(dataWrapper.historyId)
                }
                // Sets editRef and pinRef regardless of fillDependantFields.
                updateMessageRefs(
                    serverMessageRef,
                    isEditable,
                    chatInfo,
                    messageState,
                    permissions
                )
                // The two branches differ in which rights gate each ref: this one ties reactions
                // to editability, sharing to canEditReplyTo and quoting to canAnswer, and leaves
                // tooltip, isSecret and isSwipeable untouched.
                if (fillDependantFields) {
                    messageState.reactionRef = if (canBeReplied) serverMessageRef else null
                    messageState.forwardRef = if (canBeForwarded && canEditMessageContent && !isWrappedMessageForwarded) {
                        serverMessageRef
                    } else {
                        null
                    }
                    messageState.shareRef = if (isEditable && canEditReplyTo) {
                        serverMessageRef
                    } else {
                        null
                    }
                    // Moderation-hidden, forwarded or already pinned messages cannot be pinned.
                    messageState.pinAvailableRef = when {
                        !canPinMessage || messageData.hiddenByModeration || isWrappedMessageForwarded || isPinnedMessage -> null
                        else -> serverMessageRef
                    }
                    messageState.quoteRef = when {
                        !isAllowedReactionType
                                || !canAnswer
                                || isWrappedMessageForwarded
                                || canBeEdited -> null

                        else -> serverMessageRef
                    }
                    messageState.isUnavailable = !isEditable
                    // Example: an editable, non-forwarded message with sharing disabled gets
                    // publicLink as its label; with sharing enabled, the label is null.
                    messageState.label = when {
                        isWrappedMessageForwarded || !isEditable -> null
                        !isSharingAllowed -> publicLink
                        else -> null
                    }
                } else {
                    // This branch shows the tooltip only when active, allows reactions regardless
                    // of editability, requires membership for sharing, and uses swipe-to-reply
                    // instead of canAnswer for quoting.
                    val tooltip = dataWrapper.tooltip
                    val dataAllowedFor = isDataAllowedFor(messageData)
                    messageState.tooltip = if (isActive) tooltip else null
                    messageState.reactionRef = if (dataAllowedFor) serverMessageRef else null
                    messageState.forwardRef = if (canBeForwarded && canEditMessageContent && !isWrappedMessageForwarded) {
                        serverMessageRef
                    } else {
                        null
                    }
                    messageState.shareRef = if (isEditable && chatInfo.isMember) {
                        serverMessageRef
                    } else {
                        null
                    }
                    messageState.pinAvailableRef = when {
                        !canPinMessage || messageData.hiddenByModeration || isWrappedMessageForwarded || isPinnedMessage -> null
                        else -> serverMessageRef
                    }
                    messageState.quoteRef = when {
                        !isAllowedReactionType
                                || !canDisplaySwipeToReply
                                || isWrappedMessageForwarded
                                || canBeEdited -> null

                        else -> serverMessageRef
                    }
                    messageState.isSecret = chatInfo.isSecret
                    // Example: a secret chat member with the feature ready gets swipe, unless the
                    // message is forwarded or workplaces are disabled for the user.
                    messageState.isSwipeable =
                        canDisplaySwipeToReply
                                && isFeatureReady
                                && !isWrappedMessageForwarded
                                && !isWorkplacesDisabledForUser
                    messageState.isUnavailable = !isEditable
                    messageState.label = when {
                        isWrappedMessageForwarded || !isEditable -> null
                        !isSharingAllowed -> publicLink
                        else -> null
                    }
                }
            }

            // Forwarding rule per type: voice and polls each depend on their own experiment flag,
            // and all other types are allowed.
            private fun isAllowed(messageData: MessageData): Boolean {
                return when (messageData) {
                    is VoiceMessageData -> {
                        experimentConfig.isEnabled(ExperimentFlag.voiceMessageForwardEnabled)
                    }

                    is PollMessageData -> {
                        experimentConfig.isEnabled(ExperimentFlag.messengerUserPollForwards)
                    }

                    else -> {
                        true
                    }
                }
            }

            private fun isDataAllowedFor(messageData: MessageData): Boolean {
                return isDataAllowed(chatInfo, messageData)
            }
        })
        return messageState
    }

    /**
     * Returns early on a null ref, leaving editRef and pinRef untouched.
     */
    private fun updateMessageRefs(
        messageRef: ServerMessageRef?,
        messageModifiable: Boolean,
        chatInfo: ChatInfo,
        messageState: MessageUiState,
        permissions: RightsSet
    ) {
        if (messageRef == null) return
        // Blocked chats, non-editable messages and chats rejected by the thread config get neither
        // ref.
        val messageWriteable: Boolean = (!chatInfo.isBlocked
                && messageModifiable
                && threadChatConfig.isThreadChatAllowed(chatInfo))
        if (messageWriteable) {
            // True for deleted chats, for members, or for the "U" role with moderate rights or
            // admin status; the message's author is not checked.
            val isOwnMessage: Boolean =
                chatInfo.isDeleted
                        || chatInfo.isMember
                        || (isRoleUser() && (permissions.canModerate() || chatInfo.isAdmin))
            val hasUnread: Boolean = hasUnreadMessages(messageRef)
            val canPin: Boolean = isOwnMessage && !chatInfo.isChannel && !hasUnread
            // Because canPin requires !hasUnread, editRef is set exactly when hasUnread is true
            // and pinRef only when it is false, so both are never set together. Example: no unread
            // messages, a member and not a channel gives pinRef = messageRef and editRef = null.
            messageState.editRef = if (!canPin && hasUnread) messageRef else null
            messageState.pinRef = if (canPin) messageRef else null
        } else {
            messageState.editRef = null
            messageState.pinRef = null
        }
    }

    private fun hasUnreadMessages(messageRef: ServerMessageRef): Boolean {

        val chatId = ChatId.parse(messageRef.requiredChatId)
        // Thread ids always count as having no unread messages.
        if (chatId is ChatId.ThreadId) {
            return false
        }
        val timelineKey = chatId.withTimestamp(messageRef.timestamp).toKey()
        val chatInfo = cacheStorage.findChatInfo(timelineKey)
        // A missing chat info counts as zero unread, so the result is false.
        return (if (chatInfo != null) chatInfo.unreadCount else 0) > 0
    }


    private fun isRoleUser(): Boolean {
        // Written with the literal first, so a null role compares unequal and yields false.
        return "U" == cacheStorage.getRole()
    }

    /**
     * The filter and the closed-chat check reject first; after that, voice needs the reply flag,
     * polls need the poll-forwards flag, and other types pass.
     */
    private fun isDataAllowed(chatInfo: ChatInfo, data: MessageData): Boolean {
        if (!externalOperationsEnabler.accepts(data)) return false
        if (chatInfo.isClosed()) return false
        if (data is VoiceMessageData) {
            return experimentConfig.isEnabled(ExperimentFlag.voiceMessageReplyEnabled)
        }
        return if (data is PollMessageData) {
            experimentConfig.isEnabled(ExperimentFlag.messengerUserPollForwards)
        } else true
    }

    private fun buildMessageLink(messageRef: ServerMessageRef?): String? {
        // Returns null when there is no ref or no chat title.
        if (messageRef == null) return null
        val chatTitle = timelineContext.getChatTitle()
            ?: return null
        val ownerName = timelineContext.getOwnerName()
        val encodedChatId = messageRef.chatId
        // A valid encoded chat id yields a chat link with the decoded id; otherwise the public
        // pattern is built from the title, owner name and timestamp.
        if (encodedChatId != null && ChatIds.ChatIdCodec.isValid(encodedChatId)) {
            return messengerEnvironment.buildChatLink(
                chatTitle,
                ChatIds.ChatIdCodec.decode(encodedChatId),
                messageRef.timestamp
            )
        }
        // Use public pattern when chat id is not available
        return messengerEnvironment.buildPublicLink(
            chatTitle,
            ownerName,
            messageRef.timestamp
        )
    }

    /**
     * Consulted first in isDataAllowed, so a message it rejects gets no reactionRef through that
     * check.
     */
    interface DataFilter {
        fun accepts(data: MessageData?): Boolean
    }
}
