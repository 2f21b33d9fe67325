/*
 * Writes incoming and local chat messages into storage and describes each resulting timeline
 * change as an OperationChain.Operation recorded in the shared ChangeSet, keyed by the chat's
 * internal id. saveMessage is the main path: it filters messages by visible history, chat version
 * and acknowledgement, derives flags through MessageFlags, and merges newer stored reactions. It
 * then inserts or rewrites the row and handles forwarded copies, removed groups and moderation
 * replacements. Smaller methods change one field of a stored row through cursor callbacks that
 * serialize MessageData with Moshi and record a data update. GroupRemover merges neighbouring
 * removed-message placeholders into one group row.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.MessageSpan;
import com.yandex.messaging.internal.entities.ChatNamespaces;
import com.yandex.messaging.internal.entities.EmptyMessageData;
import com.yandex.messaging.internal.entities.GalleryMessageData;
import com.yandex.messaging.internal.entities.Message;
import com.yandex.messaging.internal.entities.MessageData;
import com.yandex.messaging.internal.entities.MessageDetentionReason;
import com.yandex.messaging.internal.entities.MessageReactions;
import com.yandex.messaging.internal.entities.MessageTranslation;
import com.yandex.messaging.internal.entities.ModeratedOutMessageData;
import com.yandex.messaging.internal.entities.NotificationMeta;
import com.yandex.messaging.internal.entities.PollMessageData;
import com.yandex.messaging.internal.entities.ReducedMessage;
import com.yandex.messaging.internal.entities.RemovedMessageData;
import com.yandex.messaging.internal.entities.ReplyData;
import com.yandex.messaging.internal.entities.ShortMessageInfo;
import com.yandex.messaging.internal.entities.message.CustomFromUserInfo;
import com.yandex.messaging.internal.entities.message.CustomPayload;
import com.yandex.messaging.internal.entities.message.PlainMessage;
import com.yandex.messaging.internal.entities.message.UpdateFields;
import com.yandex.messaging.internal.storage.StorageDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * All instance fields are final; every effect goes through the query objects taken from
 * StorageDatabase and through changes.
 */
public final class TimelineUpdater {

    public static final Companion Companion = new Companion();
    private static final String TAG = "TimelineUpdater";
    public final Context context;
    public final StorageDatabase database;
    public final EventStorage cacheWriter;
    public final Moshi moshi;
    public final MessagesViewDao messageQueries;
    public final FlagProvider moderationQueries;
    public final TimestampQueries timestampQueries;
    public final String currentUserId;
    public final TextFormatterFactory textFormatterFactory;
    public final ChatTimestamps chatTimestamps;
    /**
     * Built once in the constructor and shared with the row-update callbacks; several methods
     * still build their own MessageData adapter from moshi.
     */
    public final JsonAdapter<MessageData> messageDataAdapter;
    public final MessageLogger messageLogger;
    public final ChangeSet changes;

    public TimelineUpdater(Context context,
                           StorageDatabase database,
                           Moshi moshi,
                           CacheOwnerCredentials cacheOwnerCredentials,
                           TextFormatterFactory textFormatterFactory,
                           MessageLogger messageLogger,
                           ChangeSet changes) {
        this.context = context;
        this.database = database;
        this.moshi = moshi;
        this.textFormatterFactory = textFormatterFactory;
        this.messageLogger = messageLogger;
        this.changes = changes;

        // messageQueries comes from getUserStorage, cacheWriter from getChatsList,
        // timestampQueries from getDraftStorage, moderationQueries from getNotificationStorage and
        // chatTimestamps from getMetaStorage; trace calls by these assignments.
        messageQueries = database.getUserStorage();
        cacheWriter = database.getChatsList();
        timestampQueries = database.getDraftStorage();
        moderationQueries = database.getNotificationStorage();
        currentUserId = cacheOwnerCredentials.getCurrentUserId();
        chatTimestamps = database.getMetaStorage();

        messageDataAdapter = moshi.adapter(MessageData.class);
    }

    /**
     * Applies both fields of updateFields in turn. Bit 1024 (0x400), the bit this class also sets
     * for starred messages, follows isStarred, and urlPreviewDisabled is then written into the
     * message data.
     */
    public void updateFlags(final long chatInternalId, final long timestamp, final UpdateFields updateFields) {
        updateMessageFlags(chatInternalId, timestamp, 1024L, updateFields.isStarred());
        setUrlPreviewDisabled(chatInternalId, timestamp, updateFields.urlPreviewDisabled());
    }

    /**
     * Sets or clears one bit on every stored row returned for the chat and timestamp. Rows where
     * FlagUtils.setFlag returns the old value are skipped, so a repeated call records no
     * operations.
     */
    public void updateMessageFlags(long chatInternalId, long timestamp, long bit, boolean set) {
        for (MessageEntity.MessageFlagPair row : messageQueries.findFlagPairs(chatInternalId, timestamp)) {
            long clientId = row.getId();
            long oldFlags = row.getFlags();

            long newFlags = FlagUtils.setFlag(oldFlags, bit, set);

            if (oldFlags == newFlags) {
                continue;
            }

            // The stored flags are updated first, then a flags update for that row and a mark of
            // the message timestamp are recorded; with several matching rows the mark is recorded
            // once per changed row.
            cacheWriter.countBetween(clientId, newFlags);
            OperationChain.Operation op = messageQueries.buildFlagsUpdate(chatInternalId, clientId, newFlags);
            changes.recordOperation(chatInternalId, op);
            changes.markMessage(chatInternalId, timestamp);
        }
    }

    public boolean setModerationChoice(long chatInternalId, long timestamp, boolean value) {
        // ModerationUpdate here resolves to the nested class below, so a removed row gives false.
        // A null result from useFirstRow, as with no matching row, also becomes false.
        Boolean result = CursorExtKt.useFirstRow(messageQueries.queryMessage(moshi, chatInternalId, timestamp), new ModerationUpdate(value, this, chatInternalId));
        return result != null ? result : false;
    }

    /**
     * Stores each forwarded message as its own row just before the parent. Item i (counting from
     * 1) gets timestamp message.timestamp - i, so with a parent at 1000 and three items the copies
     * land at 999, 998 and 997. An existing row at that timestamp is rewritten (data, state
     * reference, flags). Otherwise a new row is inserted with a random UUID as its id and with the
     * parent's seqNo, edit version, author and sort key.
     */
    public void copyForwardedMessages(PersistentChat chat, Message message, MessageData messageData, boolean isOwn, Message[] frwd) {
        long chatInternalId = chat.chatInternalId;
        JsonAdapter<MessageData> messageAdapter = moshi.adapter(MessageData.class);
        OperationChain.Operation op;
        // Every copy carries 0x20. The 1 bit follows isOwn, the same own bit MessageFlags sets,
        // and 0x400 follows the parent's star.
        long messageFlags = isOwn ? 33L : 32L;
        if (message.isStarred) {
            messageFlags |= 0x400L;
        }
        // The loop starts at 1 so the first copy sits one below the parent. The i < 101 bound caps
        // the copies at 100 even when the array is longer.
        for (int i = 1; i <= frwd.length && i < 101; i++) {
            Message frwdItem = frwd[i - 1];
            MessageData itemData = frwdItem.data;

            long timestamp = message.timestamp - i;
            // Spans are rebuilt from each item's own text before it is serialized.
            parseTextSpans(itemData);
            // Copies inherit the parent's hiddenByModeration but read their own moderation choice,
            // stored under the chat id and the copy's timestamp.
            itemData.hiddenByModeration = messageData.hiddenByModeration;

            itemData.moderationUserChoice = moderationQueries.getBoolean(chat.chatId, timestamp);
            String data = messageAdapter.toJson(itemData);

            Long oldId = messageQueries.findMessageId(chatInternalId, timestamp);
            if (oldId != null) {
                op = messageQueries.buildDataUpdate(chatInternalId, oldId, data);
                changes.recordOperation(chatInternalId, op);
                // The state reference is written to cacheWriter and then recorded as a ref update,
                // in the same order as updateReducedMessageText.
                cacheWriter.updateRow(oldId, frwdItem.stateVersion, frwdItem.stateValue);
                op = messageQueries.buildRefUpdate(chatInternalId, oldId, frwdItem.stateVersion, frwdItem.stateValue);
                changes.recordOperation(chatInternalId, op);
                op = messageQueries.buildFlagsUpdate(chatInternalId, oldId, messageFlags);
                changes.recordOperation(chatInternalId, op);
            } else {
                // insertRow takes prevHistoryId before seqNo, so message.prevTimestamp and
                // message.seqNo appear in that order here. The copy also keeps the forwarded
                // item's author, chat id and timestamp.
                op = messageQueries.insertRow(
                        chatInternalId,
                        chat.chatId,
                        database.getDefaultTimestamp(),
                        UUID.randomUUID().toString(),
                        timestamp,
                        message.prevTimestamp,
                        message.seqNo,
                        message.editVersion,
                        messageFlags,
                        DoubleComparator.toSortKey(message.timestamp),
                        message.authorGuid,
                        data,
                        null,
                        null,
                        null,
                        frwdItem.authorGuid,
                        message.timestamp,
                        frwdItem.stateVersion,
                        frwdItem.chatId,
                        frwdItem.timestamp,
                        frwdItem.stateValue,
                        null,
                        null,
                        null,
                        null
                );
                changes.recordOperation(chatInternalId, op);
            }
        }
        // One mark at the parent timestamp covers all the copies.
        changes.markMessage(chatInternalId, message.timestamp);
    }

    /**
     * Replaces the items of a stored gallery message. The JSON comes from cacheWriter.fetchLabel
     * rather than from the cursor. It is parsed as GalleryMessageData, given the new items,
     * written back with updateByName and recorded as a data update on the cursor's row. Missing
     * JSON, a null parse, an IOException or no row all give false.
     */
    public boolean updateGalleryItems(final long chatInternalId, final long timestamp, final PlainMessage.Item[] items) {
        Boolean result = CursorExtKt.useFirstRow(messageQueries.queryMessage(moshi, chatInternalId, timestamp), new Function1<MessageCursor, Boolean>() {
            @Override
            public final Boolean invoke(MessageCursor cursor) {
                String messageDataStr = cacheWriter.fetchLabel(chatInternalId, timestamp);
                Assertions.assertNotNull(messageDataStr);
                // This check covers the case where assertNotNull does not stop execution.
                if (messageDataStr == null) {
                    return false;
                }
                JsonAdapter<GalleryMessageData> dataAdapter = moshi.adapter(GalleryMessageData.class);
                try {
                    GalleryMessageData galleryMessageData = dataAdapter.fromJson(messageDataStr);
                    if (galleryMessageData == null) {
                        return false;
                    }
                    galleryMessageData.items = items;
                    String changedMessageDataStr = dataAdapter.toJson(galleryMessageData);
                    cacheWriter.updateByName(chatInternalId, timestamp, changedMessageDataStr);
                    OperationChain.Operation op = messageQueries.buildDataUpdate(chatInternalId, cursor.getClientId(), changedMessageDataStr);
                    changes.recordOperation(chatInternalId, op);
                } catch (IOException e) {
                    // A parse failure is logged and reported as false instead of being rethrown,
                    // unlike in mergeReactions.
                    DebugLog.log(TAG, "gallery message data parsing failed");
                    return false;
                }
                return true;
            }
        });
        return result != null ? result : false;
    }

    public boolean updateMediaFileId(long chatInternalId, final long timestamp, final String fileId) {
        // FileIdUpdate here is the nested class. A removed row gives false, while a row whose data
        // is not MediaFileMessageData is still rewritten unchanged and gives true.
        Boolean result = CursorExtKt.useFirstRow(messageQueries.queryMessage(moshi, chatInternalId, timestamp), new FileIdUpdate(fileId, this, chatInternalId));
        return result != null ? result : false;
    }

    /**
     * Returns the row's local timestamp, either existing or freshly allocated. It returns -1 when
     * the message is dropped: when it lies at or before the visible history start, comes from an
     * older chat version, is already acknowledged, or falls inside a removed group. The
     * chat-version check runs before the acknowledgement lookup, so a newer chat version wipes the
     * cached chat before any row is searched.
     */
    public long saveMessage(PersistentChat chat, Message message, boolean notification) {

        Assertions.assertNotNull(message.authorGuid);
        Assertions.assertTrue(message.timestamp > 0);
        Assertions.assertTrue(message.timestamp > message.prevTimestamp);

        if (!Assertions.isDisabled()) {
            Assertions.assertEqualsWithMessage("Resolved chat must be same with chat of message", chat.chatId, message.chatId);
        }

        long chatInternalId = chat.chatInternalId;
        String chatId = chat.chatId;

        // The result is the previous timestamp to store: 0 when the visible history start cuts it
        // off, and null when the message itself is outside the visible history.
        Long timeStamp = computeVisibleTimestamp(chatInternalId, message.prevTimestamp, message.timestamp);

        if (timeStamp == null) {
            return -1;
        }

        if (!isWithinChatTimestamp(chatInternalId, message)) {
            return -1L;
        }

        if (isAcknowledged(chatInternalId, message)) {
            return -1L;
        }

        MessageData data = message.data;

        Assertions.assertUnset(data.moderationUserChoice);
        // assertUnset expects incoming data without a choice. The stored choice for this chat id
        // and timestamp is then filled in.
        data.moderationUserChoice = moderationQueries.getBoolean(chatId, message.timestamp);

        double sortKey = DoubleComparator.toSortKey(message.timestamp);
        MessageFlags messageFlags = new MessageFlags(chat, message);
        // A null value means no stored row was found by timestamp or payload id, which later
        // selects the insert branch.
        Long messageTimestamp = messageFlags.getExistingTimestamp();

        JsonAdapter<MessageData> messageAdapter = moshi.adapter(MessageData.class);
        JsonAdapter<CustomPayload> payloadAdapter = moshi.adapter(CustomPayload.class);
        JsonAdapter<NotificationMeta> notificationAdapter = moshi.adapter(NotificationMeta.class);

        String replyData = null;
        String messageData;

        // mergeReactions returns message.data itself, possibly with newer stored reactions or poll
        // results copied in.
        data = mergeReactions(chatInternalId, message, messageAdapter);

        if (messageFlags.isModeratedOut()) {
            message.authorGuid = "yamb";
        }

        // Removed and empty messages keep no custom payload.
        CustomPayload payload = messageFlags.isRemovedGroup() || messageFlags.isEmptyMessage() ? null : message.customPayload;

        String payloadData = payload != null ? payloadAdapter.toJson(payload) : null;

        NotificationMeta notificationMeta = message.notificationMeta;
        String notificationData = notificationMeta != null ? notificationAdapter.toJson(notificationMeta) : null;

        if (messageFlags.isRemovedGroup()) {
            // A removed message keeps its author only when it is the user's own; otherwise the
            // author becomes "yamb", as for moderated-out messages.
            if (!messageFlags.notifies()) {
                message.authorGuid = "yamb";
            }
            // Incoming removed data of another type is replaced by a single-message removed
            // placeholder.
            if (!(data instanceof RemovedMessageData)) {
                data = RemovedMessageData.singleMessage();
            }
        }

        // If the timestamp lies inside a removed group, no row is inserted, rewritten or recorded
        // and -1 is returned.
        if (isRemovedMessage(chatInternalId, message.timestamp)) {
            return -1;
        }

        Message[] frwd = message.forwarded;
        // An empty array is turned into null so later checks only test for null.
        if (frwd != null && frwd.length == 0) {
            frwd = null;
        }

        if (frwd != null && !messageFlags.isEmptyMessage() && Intrinsics.areEqual(frwd[0].chatId, message.chatId) && frwd.length == 1) {
            // a single message quoted from the same chat is kept as reply data
            JsonAdapter<ReplyData> replyAdapter = moshi.adapter(ReplyData.class);

            Resources resources = context.getResources();
            ReplyData reply = ReplyData.Companion.fromMessages(resources, frwd);

            replyData = replyAdapter.toJson(reply);
            // Clearing frwd means the quoted message is neither copied as a forwarded row nor
            // counted for the 0x200 flag below.
            frwd = null;
        }

        if (!messageFlags.isHidden() && frwd != null) {
            // notifies() is true for the user's own messages, so it becomes isOwn in the copies'
            // flags.
            copyForwardedMessages(chat, message, data, messageFlags.notifies(), frwd);
        }

        // Spans are rebuilt right before serialization so the stored JSON matches the current
        // text.
        parseTextSpans(data);

        messageData = messageAdapter.toJson(data);

        CustomFromUserInfo fromChannelInfo = message.customFrom;

        long flags = messageFlags.getFlags();
        if (frwd != null) {
            // 0x200 is set only when forwarded messages remain after the reply conversion above.
            flags |= 0x200L;
        }

        // An existing row is rewritten only when one of these holds. Otherwise it is left as
        // stored and only the steps from the empty-message check onward run.
        boolean needUpdate = notification || messageFlags.hasTimestampFromGuid() || messageFlags.hasChanges() || messageFlags.isFlagsChanged() || messageFlags.isHidden();

        String fromChannel;
        if (fromChannelInfo != null) {
            fromChannel = fromChannelInfo.userId;
        } else {
            fromChannel = null;
        }

        long timestampValue = messageTimestamp != null ? messageTimestamp : 0L;
        // New row: a default local timestamp is allocated, the message is logged and the full row
        // is inserted.
        if (messageTimestamp == null) {
            timestampValue = database.getDefaultTimestamp();
            messageLogger.log(chat, message);

            // The visible previous timestamp from computeVisibleTimestamp fills the prevHistoryId
            // slot, and message.version fills messageVersion.
            OperationChain.Operation op = insertMessage(
                    chatInternalId,
                    chatId,
                    timestampValue,
                    message.payloadId,
                    message.timestamp,
                    message.seqNo,
                    timeStamp,
                    message.editVersion,
                    flags,
                    sortKey,
                    message.authorGuid,
                    messageData,
                    payloadData,
                    fromChannel,
                    replyData,
                    message.version,
                    message.stateVersion,
                    message.stateValue,
                    notificationData,
                    null,
                    null,
                    null
            );
            changes.recordOperation(chatInternalId, op);
        } else if (needUpdate) {
            OperationChain.Operation op;
            // The stored record is rewritten under the existing local timestamp before the
            // timeline update is built.
            cacheWriter.insertFullRecord(
                    timestampValue,
                    message.timestamp,
                    timeStamp,
                    message.seqNo,
                    flags,
                    messageData,
                    DoubleComparator.toSortKey(message.timestamp),
                    payloadData,
                    replyData,
                    message.authorGuid,
                    message.version,
                    message.stateVersion,
                    message.stateValue,
                    notificationData
            );

            // Empty messages get no full timeline update here; they are handled by flagAsDeleted
            // below.
            if (!messageFlags.isEmptyMessage()) {
                op = messageQueries.buildFullUpdate(
                        chatInternalId,
                        timestampValue,
                        message.timestamp,
                        timeStamp,
                        message.seqNo,
                        message.editVersion,
                        flags,
                        messageData,
                        DoubleComparator.toSortKey(message.timestamp),
                        payloadData,
                        replyData,
                        message.authorGuid,
                        message.stateVersion,
                        message.stateValue,
                        notificationData
                );
                changes.recordOperation(chatInternalId, op);
            }

            if (messageFlags.isRemovedGroup()) {
                // A removed message is replaced in the timeline by a removed placeholder, together
                // with any related rows.
                markRemoved(chatInternalId, chatId, message.timestamp);
            }

            if (messageFlags.isModeratedOut()) {
                // A moderated-out message gets its replacement row unless its timestamp is
                // collapsed, and its related rows are removed.
                addReplacementMessages(
                        message,
                        chatInternalId,
                        timestampValue,
                        flags,
                        sortKey,
                        payloadData,
                        fromChannel,
                        messageData,
                        replyData,
                        message.stateVersion,
                        message.stateValue,
                        notificationData,
                        timeStamp
                );
            }
        }

        // Empty messages that are not hidden are flagged deleted and taken out of the timeline.
        if (messageFlags.isEmptyMessage() && !messageFlags.isHidden()) {
            flagAsDeleted(chat.chatInternalId, message.timestamp);
        }

        if (messageFlags.isHidden()) {
            // Hidden messages are merged into neighbouring removed groups when those groups sit
            // directly next to them.
            collapseRemovedGroup(chatInternalId, chatId, message.timestamp);
        }

        // Only the user's own messages in private chats other than saved messages mark the chat as
        // read up to the larger of version and timestamp: version 1500 with timestamp 1200 gives
        // 1500.
        if (chat.isPrivate && !chat.isSavedMessages && Intrinsics.areEqual(message.authorGuid, currentUserId)) {
            changes.markUnread(MathUtils.maxOf(message.version, message.timestamp));
        }

        // The message is marked on every path that reaches this point, including when no row was
        // inserted or rewritten.
        changes.markMessage(chatInternalId, message.timestamp);

        return timestampValue;
    }

    public boolean updateMessageData(final long chatInternalId, long timestamp, MessageData messageData) {
        // Serialized once before the query, so the row gets exactly this JSON. A removed row, or a
        // null result from useFirstRow, gives false.
        final String messageDataString = messageDataAdapter.toJson(messageData);
        Boolean result = CursorExtKt.useFirstRow(messageQueries.queryMessage(moshi, chatInternalId, timestamp), new Function1<MessageCursor, Boolean>() {
            @Override
            public final Boolean invoke(MessageCursor cursor) {
                if (cursor.isRemoved()) {
                    return false;
                }
                long clientId = cursor.getClientId();
                cacheWriter.findIdByKey(clientId, messageDataString);
                OperationChain.Operation op = messageQueries.buildDataUpdate(chatInternalId, clientId, messageDataString);
                changes.recordOperation(chatInternalId, op);
                return true;
            }
        });
        return result != null ? result : false;
    }

    /**
     * Keeps whichever reactions and poll results are newer. With stored reactions version 5 and
     * incoming 3, the stored reactions and version are copied into the incoming data; with equal
     * versions the incoming data stays. Poll results, choices and votes are taken as one set when
     * the stored results version is higher. The method modifies and returns message.data, and a
     * parse failure is rethrown unchecked.
     */
    public MessageData mergeReactions(long chatInternalId, Message message, JsonAdapter<MessageData> messageAdapter) {
        MessageData data = message.data;
        String storedDataStr = cacheWriter.fetchLabel(chatInternalId, message.timestamp);
        if (storedDataStr != null) {
            try {
                MessageData storedData = messageAdapter.fromJson(storedDataStr);
                long reactionsVersion = storedData.reactionsVersion;
                if (reactionsVersion > data.reactionsVersion) {
                    data.reactionsVersion = reactionsVersion;
                    data.reactions = storedData.reactions;
                }
                if (data instanceof PollMessageData && storedData instanceof PollMessageData
                        && ((PollMessageData) storedData).results.version > ((PollMessageData) data).results.version) {
                    ((PollMessageData) data).results = ((PollMessageData) storedData).results;
                    ((PollMessageData) data).myChoices = ((PollMessageData) storedData).myChoices;
                    ((PollMessageData) data).answerVotes = ((PollMessageData) storedData).answerVotes;
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return data;
    }

    /**
     * Writes the same JSON to every non-removed row of the chat from minTimestamp, recording one
     * data update per row. cacheWriter is not touched, and the cursor is closed by
     * try-with-resources. Returns false when no row qualified.
     */
    public boolean updateAllMessageData(String chatId, long chatInternalId, long minTimestamp, MessageData messageData) {
        String data = messageDataAdapter.toJson(messageData);
        boolean hasChanges = false;
        try (MessageCursor cursor = messageQueries.queryMessagesByChat(moshi, chatId, minTimestamp)) {
            while (cursor.moveToNext()) {
                if (!cursor.isRemoved()) {
                    long clientId = cursor.getClientId();
                    changes.recordOperation(chatInternalId, messageQueries.buildDataUpdate(chatInternalId, clientId, data));
                    hasChanges = true;
                }
            }
        }

        return hasChanges;
    }

    /**
     * Accepts only strictly newer reactions: stored version 4 and incoming 4 returns false. The
     * JSON goes to cacheWriter first and then to the typed row, and the method is true only when
     * updateTypedRow changes at least one row.
     */
    public boolean updateReactions(long chatInternalId,
                                   long timestamp, long reactionsVersion,
                                   MessageReactions reactions) {
        String messageDataStr = cacheWriter.fetchLabel(chatInternalId, timestamp);
        if (messageDataStr == null) {
            return false;
        }
        JsonAdapter<MessageData> messageDataAdapter = moshi.adapter(MessageData.class);
        try {
            MessageData messageData = messageDataAdapter.fromJson(messageDataStr);
            // prevent changes to newer reactions
            if (messageData.reactionsVersion >= reactionsVersion) {
                return false;
            }
            messageData.reactionsVersion = reactionsVersion;
            messageData.reactions = reactions;
            messageDataStr = messageDataAdapter.toJson(messageData);

            cacheWriter.updateByName(chatInternalId, timestamp, messageDataStr);

            int updatedRows = messageQueries.updateTypedRow(chatInternalId, timestamp, messageDataStr, messageData.type);

            if (updatedRows != 0) {
                // No operation object is built here; a null is recorded together with the mark of
                // the message timestamp.
                OperationChain.Operation noop = null;
                changes.recordOperation(chatInternalId, noop);
                changes.markMessage(chatInternalId, timestamp);
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The stored fields are updated first. Returns null when no stored row was updated; otherwise
     * it returns the seq update that carries the same values into the timeline.
     */
    public OperationChain.Operation buildReactionUpdate(
            long chatInternalId,
            String chatId,
            long timestamp,
            long timeStamp,
            long serverVersion
    ) {
        int rowsUpdated = cacheWriter.updateFields(chatInternalId, timestamp, timeStamp, serverVersion, chatId);
        if (rowsUpdated < 1) {
            return null;
        }

        return messageQueries.buildSeqUpdate(chatInternalId, timestamp, timeStamp, serverVersion, chatId);
    }

    /**
     * Returns null when the chat has no target language or the message has no translation row.
     * Otherwise it returns an insert of the stored translation matching the row's version and that
     * language, or a clear update when none is stored.
     */
    public OperationChain.Operation buildTranslationUpdate(long chatInternalId, long timestamp) {
        String language = database.getMessageQueue().getLanguage(chatInternalId);
        if (language == null) {
            return null;
        }

        MessageEntity.MessageTranslation2 row = messageQueries.findTranslationRow(chatInternalId, timestamp);
        if (row == null) {
            return null;
        }

        TranslationRecord record = timestampQueries.findTranslation(chatInternalId, timestamp, row.getVersion(), language);
        return record != null ?
                messageQueries.buildTranslationInsert(
                        record.getChatInternalId(),
                        record.getTimestamp(),
                        record.getVersion(),
                        record.getText(),
                        record.getLanguage(),
                        record.getSourceLanguage()
                ) :
                messageQueries.buildClearUpdate(chatInternalId, timestamp);
    }

    /**
     * Counts the removed rows between the two timestamps and builds a move from the position of
     * endTimestamp by that count. For example, 3 removed rows give move(position, 3), while 0
     * records a null operation.
     */
    public void notifyCount(long chatInternalId, long startTimestamp, long endTimestamp) {

        int removedCount = messageQueries.countRemoved(
                chatInternalId,
                startTimestamp,
                endTimestamp
        );

        OperationChain.Operation op = removedCount > 0 ?
                OperationChain.move(
                        messageQueries.getPosition(chatInternalId, endTimestamp),
                        removedCount
                ) : null;

        changes.recordOperation(chatInternalId, op);
    }

    public void setUrlPreviewDisabled(long chatInternalId, long timestamp, Boolean urlPreviewDisabled) {
        // Only the first row is changed, a removed row is not skipped, and a null
        // urlPreviewDisabled is written as null.
        try (MessageCursor cursor = messageQueries.queryMessage(moshi, chatInternalId, timestamp)) {
            if (cursor.moveToNext()) {
                MessageData data = cursor.getMessageData();
                data.urlPreviewDisabled = urlPreviewDisabled;
                String changedData = moshi.adapter(MessageData.class).toJson(data);

                long clientId = cursor.getClientId();

                // The same JSON goes to the stored row and to the timeline data update, followed
                // by a mark of the message.
                cacheWriter.findIdByKey(clientId, changedData);

                OperationChain.Operation op;
                op = messageQueries.buildDataUpdate(chatInternalId, clientId, changedData);
                changes.recordOperation(chatInternalId, op);
                changes.markMessage(chatInternalId, timestamp);
            }
        }
    }

    public void updateReducedMessage(long chatInternalId, long timestamp, final ReducedMessage message) {
        Assertions.assertTrue(timestamp > 0);
        try (MessageCursor cursor = messageQueries.queryMessage(moshi, chatInternalId, timestamp)) {
            // The row's client id, held here as cacheTimestamp, keys both the stored update and
            // the timeline operation. Nothing happens when no row matches.
            if (cursor.moveToFirst()) {
                long cacheTimestamp = cursor.getClientId();

                cacheWriter.countRows(cacheTimestamp, message.getStateVersion());
                OperationChain.Operation op = messageQueries.buildReducedUpdate(
                        chatInternalId,
                        cacheTimestamp,
                        message.getStateVersion()
                );
                changes.recordOperation(chatInternalId, op);
            }
        }
    }

    public void updateReducedMessageText(long chatInternalId, long timestamp, final ReducedMessage message) {
        Assertions.assertTrue(timestamp > 0);
        try (MessageCursor cursor = messageQueries.queryMessage(moshi, chatInternalId, timestamp)) {
            if (cursor.moveToFirst()) {
                long cacheTimestamp = cursor.getClientId();

                // Same steps as updateReducedMessage, but both the state version and the state
                // value are written.
                cacheWriter.updateRow(cacheTimestamp, message.getStateVersion(), message.getStateValue());
                OperationChain.Operation op = messageQueries.buildRefUpdate(
                        chatInternalId,
                        cacheTimestamp,
                        message.getStateVersion(),
                        message.getStateValue()
                );
                changes.recordOperation(chatInternalId, op);
            }
        }
    }

    /**
     * Compares message.chatVersion with the stored chat version. A lower version gives false and
     * an equal one gives true without writes. A higher version, or no stored version, is stored
     * and gives true. For example, with 7 stored, version 6 gives false, 7 gives true, and 8
     * clears the chat and stores 8.
     */
    public boolean isWithinChatTimestamp(long chatInternalId, Message message) {
        Long oldTimestamp = chatTimestamps.getTimestamp(chatInternalId);
        boolean hadTimestamp = oldTimestamp != null;
        if (oldTimestamp != null && message.chatVersion <= oldTimestamp) {
            return message.chatVersion >= oldTimestamp;
        }
        // a newer chat version drops everything cached for the chat
        if (hadTimestamp) {
            cacheWriter.countForId(chatInternalId);
            messageQueries.deleteAllForChat(chatInternalId);
            timestampQueries.deleteAll(chatInternalId);
            changes.recordOperation(chatInternalId, OperationChain.clear());
        }
        chatTimestamps.setTimestamp(chatInternalId, message.chatVersion);
        return true;
    }

    /**
     * Saves the translation unless one is already stored for that timestamp, version and language.
     * It returns an insert only when the chat's target language equals the translation's and the
     * message row exists at the same version. Otherwise it returns null, but the record saved
     * above stays.
     */
    public OperationChain.Operation applyTranslation(long chatInternalId, MessageTranslation messageTranslation) {
        TranslationRecord prevTranslation = timestampQueries.findTranslation(
                chatInternalId,
                messageTranslation.getTimestamp(),
                messageTranslation.getVersion(),
                messageTranslation.getLanguage()
        );

        // An existing record wins over the incoming text, so a repeated translation is not
        // overwritten.
        TranslationRecord translation = prevTranslation != null ?
                prevTranslation :
                new TranslationRecord(null, chatInternalId, messageTranslation.getTimestamp(), messageTranslation.getVersion(), messageTranslation.getText(), messageTranslation.getLanguage(), messageTranslation.getSourceLanguage(), 1, null);

        if (prevTranslation == null) {
            timestampQueries.insertTranslation(translation);
        }

        String language = database.getMessageQueue().getLanguage(chatInternalId);
        if (language == null) {
            return null;
        }

        MessageEntity.MessageTranslation2 row = messageQueries.findTranslationRow(
                chatInternalId,
                messageTranslation.getTimestamp()
        );

        if (row == null) {
            return null;
        }

        if (row.getVersion() != messageTranslation.getVersion()) {
            return null;
        }

        if (!Intrinsics.areEqual(language, translation.getLanguage())) {
            return null;
        }

        return messageQueries.buildTranslationInsert(
                translation.getChatInternalId(),
                translation.getTimestamp(),
                translation.getVersion(),
                translation.getText(),
                translation.getLanguage(),
                translation.getSourceLanguage()
        );
    }

    /**
     * Deletes the message's data from each store for this timestamp. It then records a clear of
     * the whole timeline rather than a single removal.
     */
    public void removeMessage(long chatInternalId, long timestamp) {
        cacheWriter.removeRows(chatInternalId, timestamp);
        messageQueries.clearChatMessages(chatInternalId, timestamp);
        cacheWriter.findLast(chatInternalId, timestamp);

        messageQueries.clearMessages(chatInternalId, timestamp);
        timestampQueries.deleteRange(chatInternalId, timestamp);
        changes.recordOperation(chatInternalId, OperationChain.clear());
    }

    /**
     * Replaces the message, and every row findRelatedIds returns for its timestamp, with one
     * removed placeholder. The placeholder has flags 16 (0x10, the removed bit in MessageFlags)
     * and author "yamb", and keeps the snapshot's local id, payload id, previous timestamp, seqNo
     * and sort key. Nothing happens when no snapshot is found.
     */
    public void markRemoved(long chatInternalId, String chatId, long timestamp) {
        StorageRecord.RecordInfo row = cacheWriter.loadSnapshot(chatInternalId, timestamp);
        if (row == null) {
            return;
        }

        // A removal is recorded only if the timeline currently holds the message, but the
        // placeholder is inserted either way.
        if (messageQueries.hasMessage(chatInternalId, timestamp)) {
            changes.recordOperation(chatInternalId, messageQueries.buildRemoveOp(chatInternalId, timestamp));
            timestampQueries.countForChat(chatInternalId, timestamp);
        }

        for (Number number : messageQueries.findRelatedIds(timestamp)) {
            long related = number.longValue();
            changes.recordOperation(chatInternalId, messageQueries.buildRemoveOp(chatInternalId, related));
            timestampQueries.countForChat(chatInternalId, related);
        }

        String messageDataStr = moshi.adapter(RemovedMessageData.class).toJson(RemovedMessageData.singleMessage());
        OperationChain.Operation op = messageQueries.insertRow(
                chatInternalId,
                chatId,
                row.getLocalId(),
                row.getPayloadId(),
                timestamp,
                row.getPrevTimestamp(),
                row.getSeqNo(),
                0L,
                16L,
                row.getSortKey(),
                "yamb",
                messageDataStr,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                null,
                null,
                null,
                null
        );
        changes.recordOperation(chatInternalId, op);
    }

    /**
     * Looks up the timestamp stored for messageId, deletes that entry and records its removal from
     * the timeline; false when nothing is found.
     */
    public boolean deleteMessageById(long chatInternalId, String messageId) {
        Long timestamp = cacheWriter.findIdForName(chatInternalId, messageId);
        if (timestamp != null) {
            cacheWriter.deleteByKey(chatInternalId, messageId);
            changes.recordOperation(chatInternalId, messageQueries.buildRemoveOp(chatInternalId, timestamp));
            return true;
        }
        return false;
    }

    /**
     * Adds 0x80 (the empty bit in MessageFlags) to the stored flags and removes the message from
     * the timeline. This happens only when both the stored row and the timeline message exist.
     */
    public void flagAsDeleted(long chatInternalId, long timestamp) {
        StorageRecord.RecordRef row = cacheWriter.findRange(chatInternalId, timestamp);
        if (row == null) {
            return;
        }

        if (messageQueries.hasMessage(chatInternalId, timestamp)) {
            long newFlags = row.getFlags() | 0x80L;
            cacheWriter.countBetween(row.getLocalId(), newFlags);

            changes.recordOperation(chatInternalId, messageQueries.buildRemoveOp(chatInternalId, timestamp));
            timestampQueries.countForChat(chatInternalId, timestamp);
        }
    }

    /**
     * With the history start at 100, timestamp 100 gives null, and timestamp 150 with prev 90
     * gives 0. Timestamp 150 with prev 120 gives 120. With no history start, prev is returned
     * unchanged.
     */
    public Long computeVisibleTimestamp(long chatInternalId, long prevTime, long timeStamp) {
        Long visibleSequence = database.getAccountStorage().findHistoryStart(chatInternalId);

        if (visibleSequence != null && timeStamp <= visibleSequence) {
            return null;
        }

        return visibleSequence != null && visibleSequence >= prevTime ? 0L : prevTime;
    }

    /**
     * Nothing happens for a message already inside a removed group or without a summary.
     */
    public void collapseRemovedGroup(long chatInternalId, String chatId, long timestamp) {
        if (isRemovedMessage(chatInternalId, timestamp)) {
            return;
        }

        MessageEntity.MessageSummary reduced = messageQueries.findSummary(chatInternalId, timestamp);
        if (reduced == null) {
            return;
        }

        // refreshRemovedGroup must run first because it sets lastTimestamp and removedCount, which
        // applyRemovedGroup uses for the merged row.
        GroupRemover remover = new GroupRemover(chatInternalId, chatId, timestamp, reduced);
        remover.refreshRemovedGroup();
        remover.applyRemovedGroup();
    }

    /**
     * Always saves the StorageRecord. A timeline row is inserted only when FlagUtils.isHiddenFlags
     * is false for these flags; otherwise null is returned. StorageRecord takes seqNo before
     * prevHistoryId, while insertRow takes prevHistoryId before seqNo.
     */
    public OperationChain.Operation insertMessage(long chatInternalId, String chatId, long timestamp, String messageId, long historyId, long seqNo, long prevHistoryId, long editVersion, long flags, double sortKey, String author, String data, String customPayload, String actorId, String replyData, long messageVersion, long stateVersion, long stateValue, String notificationMeta, String originalLang, String translatedLang, String translatedText) {
        StorageRecord record = new StorageRecord(
                null,
                chatInternalId,
                historyId,
                seqNo,
                prevHistoryId,
                timestamp,
                flags,
                messageId,
                sortKey,
                author,
                data,
                customPayload,
                replyData,
                messageVersion,
                stateVersion,
                stateValue,
                notificationMeta,
                1,
                null
        );
        cacheWriter.saveRecord(record);
        return FlagUtils.isHiddenFlags(Long.valueOf(flags)) ? null : messageQueries.insertRow(
                chatInternalId,
                chatId,
                timestamp,
                messageId,
                historyId,
                prevHistoryId,
                seqNo,
                editVersion,
                flags,
                sortKey,
                author,
                data,
                customPayload,
                actorId,
                replyData,
                null,
                null,
                stateVersion,
                null,
                null,
                stateValue,
                notificationMeta,
                originalLang,
                translatedLang,
                translatedText
        );
    }

    /**
     * Checks both the latest summary and the previous summary around messageId, since the group
     * containing it may be found by either lookup.
     */
    public boolean isRemovedMessage(long chatInternalId, long messageId) {

        if (isInRemovedGroup(messageQueries.findLatestSummary(chatInternalId, messageId), messageId)) {
            return true;
        }

        return isInRemovedGroup(messageQueries.findPreviousSummary(chatInternalId, messageId), messageId);
    }

    /**
     * Only a type -1 summary whose data parses as RemovedMessageData with a group size above 1
     * counts. Its range is (prevTimestamp, timestamp]. For a group with end 50, start 40 and size
     * 3, message 45 is inside, 40 is outside and 50 is inside.
     */
    public boolean isInRemovedGroup(MessageEntity.MessageSummary reduced, long messageId) {
        String data = reduced != null ? reduced.getData() : null;
        if (data == null) {
            return false;
        }

        if (reduced.getType() != null) {
            Integer type = reduced.getType();
            if (type != null && type == -1) {
                MessageData messageData = parseMessageData(reduced.getData());
                RemovedMessageData removedMessageData = messageData instanceof RemovedMessageData ? (RemovedMessageData) messageData : null;
                if (removedMessageData == null) {
                    return false;
                }

                long groupEnd = reduced.getTimestamp();
                long groupStart = reduced.getPrevTimestamp();

                boolean isInRemovedGroup = removedMessageData.removedGroupSize > 1 && groupStart < messageId && messageId <= groupEnd;

                return isInRemovedGroup;
            }
        }
        return false;
    }

    /**
     * Looks up the stored row by timestamp, then by payload id with the same large bound that
     * insertLocalMessage adds to local history ids.
     */
    public boolean isAcknowledged(long chatInternalId, Message message) {
        Long timestamp = cacheWriter.findLatest(chatInternalId, message.timestamp);

        if (timestamp == null && message.payloadId != null) {
            String payloadId = message.payloadId;
            timestamp = cacheWriter.findByName(chatInternalId, 9007199254740991L, payloadId);
        }

        // The message is acknowledged when the found value is at least message.version: 12 against
        // version 10 is true, and nothing found is false.
        boolean isAcknowledged = timestamp != null && timestamp >= message.version;

        return isAcknowledged;
    }

    public boolean setDetentionReason(final long chatInternalId, final String messageId, final @MessageDetentionReason int reason) {
        // Looks the row up by message id rather than by timestamp. DetentionUpdate resolves to the
        // nested class, so a removed row gives false.
        Boolean result = CursorExtKt.useFirstRow(messageQueries.queryMessageById(moshi, chatInternalId, messageId), new DetentionUpdate(reason, this, chatInternalId));
        return result != null ? result : false;
    }

    /**
     * Inserts the moderated-out message's row unless its timestamp is collapsed, with edit version
     * 0. It then removes every row findRelatedIds returns for the message timestamp.
     */
    public void addReplacementMessages(Message message, long chatInternalId, long timestamp, long flags, double sortKey, String payloadData, String fromChannel, String messageData, String replyData, long stateVersion, long stateValue, String notificationData, long timeStamp) {
        if (!messageQueries.isCollapsed(timestamp)) {
            OperationChain.Operation op = messageQueries.insertRow(
                    chatInternalId,
                    message.chatId,
                    timestamp,
                    message.payloadId,
                    message.timestamp,
                    timeStamp,
                    message.seqNo,
                    0L,
                    flags,
                    sortKey,
                    message.authorGuid,
                    messageData,
                    payloadData,
                    fromChannel,
                    replyData,
                    null,
                    null,
                    stateVersion,
                    null,
                    null,
                    stateValue,
                    notificationData,
                    null,
                    null,
                    null
            );
            changes.recordOperation(chatInternalId, op);
        }

        for (Number number : messageQueries.findRelatedIds(message.timestamp)) {
            long related = number.longValue();
            changes.recordOperation(chatInternalId, messageQueries.buildRemoveOp(chatInternalId, related));
            timestampQueries.countForChat(chatInternalId, related);
        }
    }

    /**
     * Parse failures are rethrown unchecked, so callers such as isInRemovedGroup do not handle
     * IOException.
     */
    public MessageData parseMessageData(String data) {
        try {
            return moshi.adapter(MessageData.class).fromJson(data);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Blank or null text clears the spans. Otherwise the text goes through a fresh formatter, and
     * URL spans are taken from the formatted string, so their offsets refer to that string rather
     * than to the raw text.
     */
    public void parseTextSpans(MessageData messageData) {
        String rawText = messageData.text;
        if (rawText == null || StringsKt.isBlank(rawText)) {
            messageData.textSpans = null;
            return;
        }

        CharSequence formatted = textFormatterFactory.create().format(rawText);

        String text = formatted.toString();

        ArrayList<MessageSpan> result = new ArrayList<>();
        for (UrlSpan span : UrlSpanFinder.findUrlSpans(text)) {
            int start = span.getStart();
            int end = span.getEnd();
            int kind = span.getKind();
            String uri = span.getUri().toString();
            result.add(new MessageSpan(start, end, kind, uri));
        }

        messageData.textSpans = result;
    }

    /**
     * Returns a delete at the message's position when countForChat reports more than zero,
     * otherwise null.
     */
    public OperationChain.Operation getPendingUpdate(long chatInternalId, long timestamp) {
        if (timestampQueries.countForChat(chatInternalId, timestamp) > 0) {
            int position = messageQueries.getPosition(chatInternalId, timestamp);
            return OperationChain.delete(position);
        }
        return null;
    }

    /**
     * Type -3 counts as a single message, and type -1 gives the parsed group size. Anything else,
     * or missing type or data, gives 0.
     */
    public int getRemovedGroupSize(MessageEntity.MessageSummary reduced) {
        if (reduced.getType() == null || reduced.getData() == null) {
            return 0;
        }

        Integer type = reduced.getType();
        if (type != null && type == -3) {
            return 1;
        }

        Integer removedType = reduced.getType();
        if (removedType != null && removedType == -1) {
            MessageData messageData = parseMessageData(reduced.getData());
            RemovedMessageData removedMessageData = messageData instanceof RemovedMessageData ? (RemovedMessageData) messageData : null;
            return removedMessageData != null ? removedMessageData.removedGroupSize : 0;
        }

        return 0;
    }

    public boolean updateMessageInfo(long chatInternalId, String messageId, ShortMessageInfo messageInfo) {
        Long timestampValue = computeVisibleTimestamp(chatInternalId, messageInfo.prevTimestamp, messageInfo.timestamp);
        if (timestampValue == null) {
            return false;
        }

        // messageId is passed in buildReactionUpdate's chatId slot, and the prev timestamp from
        // computeVisibleTimestamp goes in its timeStamp slot. The result is true only when a
        // stored row was updated.
        OperationChain.Operation op = buildReactionUpdate(chatInternalId, messageId, messageInfo.timestamp, timestampValue, messageInfo.seqNo);
        changes.recordOperation(chatInternalId, op);
        return op != null;
    }

    /**
     * Inserts a message composed locally under its local timestamp, which must lie strictly
     * between 0 and 2147483647. The history id is timestamp plus the large bound used in
     * payload-id lookups, seqNo, prevHistoryId and messageVersion are -1, and the author is the
     * current user.
     */
    public void insertLocalMessage(PersistentChat chat, long timestamp, String payloadId, double sortKey, MessageData messageData, ReplyData replyData, CustomPayload customPayload, boolean isStarred) {
        Assertions.assertTrue(timestamp > 0);
        Assertions.assertTrue(timestamp < 2147483647L);

        // A payload id already in the data must equal the given one; a missing one is filled in.
        if (messageData.payloadId == null) {
            messageData.payloadId = payloadId;
        } else {
            Assertions.assertEquals(payloadId, messageData.payloadId);
        }

        JsonAdapter<MessageData> messageAdapter = moshi.adapter(MessageData.class);
        JsonAdapter<ReplyData> replyAdapter = moshi.adapter(ReplyData.class);
        JsonAdapter<CustomPayload> payloadAdapter = moshi.adapter(CustomPayload.class);

        String replyJson = replyData != null ? replyAdapter.toJson(replyData) : null;
        String messageJson = messageAdapter.toJson(messageData);
        String payloadJson = customPayload != null ? payloadAdapter.toJson(customPayload) : null;

        // Flag 1 is set only for chats that ChatNamespaces does not treat as group chats; 0x400
        // follows isStarred.
        long flags = ChatNamespaces.isGroupChat(chat.chatId) ? 0L : 1L;

        if (isStarred) {
            flags |= 0x400L;
        }

        OperationChain.Operation op = insertMessage(
                chat.chatInternalId,
                chat.chatId,
                timestamp,
                payloadId,
                timestamp + 9007199254740991L,
                -1L,
                -1L,
                0L,
                flags,
                sortKey,
                currentUserId,
                messageJson,
                payloadJson,
                null,
                replyJson,
                -1L,
                0L,
                0L,
                null,
                null,
                null,
                null
        );
        changes.recordOperation(chat.chatInternalId, op);
    }

    /**
     * Holds no members.
     */
    public static final class Companion {
    }

    /**
     * Built once per incoming message in saveMessage. It finds the stored row by timestamp and
     * falls back to the payload id, which sets hasTimestampFromGuid. The flags are 1 for own, 0x10
     * for removed, 0x80 for empty, 8 for changed and 0x400 for starred. For example, a new own
     * starred message with editVersion 2 gets 1|8|0x400 = 0x409.
     */
    public final class MessageFlags {
        public final Long existingTimestamp;
        public final boolean hasChanges;
        public final boolean isEmptyMessage;
        public final boolean isRemovedGroup;
        public final boolean hasTimestampFromGuid;
        public final boolean notifies;
        public final boolean isModeratedOut;
        public final long flags;
        public final boolean flagsChanged;

        public MessageFlags(PersistentChat chat, Message message) {
            boolean sequencePresent;
            long oldFlags;

            long chatInternalId = chat.chatInternalId;

            MessageData messageData = message.data;

            boolean isRemovedMessage = messageData instanceof RemovedMessageData;
            boolean isEmpty = messageData instanceof EmptyMessageData;

            // An edit version above 1 counts as a change.
            sequencePresent = message.editVersion > 1;

            boolean isModerated = message.data instanceof ModeratedOutMessageData;
            boolean isOwn = isOwnMessage(chat, message);
            boolean isStarred = message.isStarred;

            StorageRecord.RecordRef ref = cacheWriter.findRange(chatInternalId, message.timestamp);
            Long timestamp = null;
            boolean hasTimestampFromGuid;

            oldFlags = 0;

            if (ref != null) {
                timestamp = ref.getLocalId();
                oldFlags = ref.getFlags();
            }

            hasTimestampFromGuid = false;
            if (timestamp == null && message.payloadId != null) {
                String payloadId = message.payloadId;
                // The lookup uses the same large bound that insertLocalMessage adds to local
                // history ids.
                StorageRecord.RecordRef payloadRef = cacheWriter.findEntry(chatInternalId, payloadId, 9007199254740991L);
                if (payloadRef != null) {
                    timestamp = payloadRef.getLocalId();
                    oldFlags = payloadRef.getFlags();
                    hasTimestampFromGuid = true;
                }
            }

            // Stored bits are combined with OR, so a changed, empty or removed state once stored
            // stays set on later saves.
            sequencePresent = FlagUtils.hasChangesBit(oldFlags) | sequencePresent;
            isEmpty = FlagUtils.hasEmptyBit(oldFlags) | isEmpty;
            isRemovedMessage = FlagUtils.hasRemovedBit(oldFlags) | isRemovedMessage;

            this.existingTimestamp = timestamp;
            this.hasChanges = sequencePresent;
            this.isEmptyMessage = isEmpty;
            this.isRemovedGroup = isRemovedMessage;
            this.hasTimestampFromGuid = hasTimestampFromGuid;
            // notifies is the own-message test, and saveMessage uses it for the author rewrite and
            // for forwarded-copy flags.
            this.notifies = isOwn;
            this.isModeratedOut = isModerated;
            long newFlags = (isOwn ? 1L : 0L) | (isRemovedMessage ? 0x10L : 0L) | (isEmpty ? 0x80L : 0L) | (sequencePresent ? 8L : 0L);
            this.flags = isStarred ? newFlags | 0x400L : newFlags;

            // Compared with the stored flags, or 0 when no row exists: a new plain message from
            // someone else gives 0 and so no change.
            this.flagsChanged = this.flags != oldFlags;
        }

        public final long getFlags() {
            return this.flags;
        }

        public final boolean isFlagsChanged() {
            return this.flagsChanged;
        }

        public final Long getExistingTimestamp() {
            return this.existingTimestamp;
        }

        public final boolean hasTimestampFromGuid() {
            return this.hasTimestampFromGuid;
        }

        public final boolean isRemovedGroup() {
            return this.isRemovedGroup;
        }

        public final boolean hasChanges() {
            return this.hasChanges;
        }

        public final boolean isEmptyMessage() {
            return this.isEmptyMessage;
        }

        public final boolean isModeratedOut() {
            return this.isModeratedOut;
        }

        public final boolean notifies() {
            return this.notifies;
        }

        public final boolean isOwnMessage(PersistentChat chat, Message message) {
            // A message is own when its author is the current user or the chat's current profile.
            return Intrinsics.areEqual(currentUserId, message.authorGuid) || Intrinsics.areEqual(chat.currentProfileId, message.authorGuid);
        }

        public final boolean isHidden() {
            // Removed and moderated-out messages are hidden; saveMessage skips forwarded copies
            // for them and collapses them into removed groups.
            return this.isRemovedGroup || this.isModeratedOut;
        }
    }

    /**
     * Merges a hidden message with removed groups directly before and after it. removedCount and
     * lastTimestamp carry the result of refreshRemovedGroup into applyRemovedGroup.
     */
    public final class GroupRemover {
        public final long chatId;
        public final String chatGuid;
        public final long messageId;
        public final MessageEntity.MessageSummary reducedInfo;
        public int removedCount;
        public long lastTimestamp;

        /**
         * Starts with a count of 1 for this message and with the summary's previous timestamp as
         * the group start.
         */
        public GroupRemover(long chatId, String chatGuid, long timestamp, MessageEntity.MessageSummary reduced) {
            this.chatId = chatId;
            this.chatGuid = chatGuid;
            this.messageId = timestamp;
            this.reducedInfo = reduced;
            this.lastTimestamp = reduced.getPrevTimestamp();
            this.removedCount = 1;
        }

        /**
         * Uses the summary returned by findPreviousSummary only when its prevTimestamp equals this
         * message's timestamp, so the row directly after it is used. Both rows are removed and one
         * group row is inserted at the later row's timestamp, starting at lastTimestamp, with size
         * count + removedCount. For example, a group of 2 followed by one of 3 becomes 5.
         */
        public final void applyRemovedGroup() {
            long timestamp = 0L;
            int count = 0;
            long seqNo = 0L;
            double sortKey = 0.0d;
            MessageEntity.MessageSummary previous = messageQueries.findPreviousSummary(chatId, messageId);
            if (previous != null) {
                long prevTimestamp = previous.getPrevTimestamp();
                timestamp = previous.getTimestamp();
                seqNo = previous.getSeqNo();
                sortKey = previous.getSortKey();
                if (prevTimestamp == messageId) {
                    count = TimelineUpdater.this.getRemovedGroupSize(previous);
                }
            }

            // Stops when there is no adjacent group, or when the adjacent row is not a removed
            // group.
            if (count <= 0) return;

            Assertions.assertTrue(timestamp > 0);
            Assertions.assertTrue(seqNo > 0);
            Assertions.assertTrue(sortKey > 0);

            changes.recordOperation(chatId, messageQueries.buildRemoveOp(chatId, timestamp));
            changes.recordOperation(chatId, messageQueries.buildRemoveOp(chatId, messageId));

            RemovedMessageData messageData = RemovedMessageData.group(count + removedCount);
            String messageDataStr = moshi.adapter(RemovedMessageData.class).toJson(messageData);
            OperationChain.Operation op = messageQueries.insertRow(
                    chatId,
                    chatGuid,
                    database.getDefaultTimestamp(),
                    UUID.randomUUID().toString(),
                    timestamp,
                    lastTimestamp,
                    seqNo,
                    0L,
                    16L,
                    sortKey,
                    "yamb",
                    messageDataStr,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    null
            );
            changes.recordOperation(chatId, op);
        }

        /**
         * Uses the summary returned by findNextSummary only when its timestamp equals this
         * message's prevTimestamp, so the row directly before it is used. Both rows are removed
         * and a group of size count + 1 is inserted at this message's timestamp. For example, a
         * group of 3 before the message becomes 4.
         */
        public final void refreshRemovedGroup() {
            long summaryPrevTimestamp = 0L;
            long summaryTimestamp = 0L;
            int count = 0;
            MessageEntity.MessageSummary reduced = messageQueries.findNextSummary(chatId, messageId);
            if (reduced != null) {
                summaryPrevTimestamp = reduced.getPrevTimestamp();
                summaryTimestamp = reduced.getTimestamp();
                if (reducedInfo.getPrevTimestamp() == summaryTimestamp) {
                    count = TimelineUpdater.this.getRemovedGroupSize(reduced);
                }
            }
            if (count <= 0) return;

            Assertions.assertTrue(summaryTimestamp > 0);

            changes.recordOperation(chatId, messageQueries.buildRemoveOp(chatId, summaryTimestamp));
            changes.recordOperation(chatId, messageQueries.buildRemoveOp(chatId, messageId));

            RemovedMessageData messageData = RemovedMessageData.group(count + 1);
            String messageDataStr = moshi.adapter(RemovedMessageData.class).toJson(messageData);
            OperationChain.Operation op = messageQueries.insertRow(
                    chatId,
                    chatGuid,
                    database.getDefaultTimestamp(),
                    UUID.randomUUID().toString(),
                    messageId,
                    summaryPrevTimestamp,
                    reducedInfo.getSeqNo(),
                    0L,
                    16L,
                    reducedInfo.getSortKey(),
                    "yamb",
                    messageDataStr,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    null
            );
            changes.recordOperation(chatId, op);

            // Records the new group's start and size so applyRemovedGroup extends this group
            // rather than the single message.
            lastTimestamp = summaryPrevTimestamp;
            removedCount = messageData.removedGroupSize;
        }
    }

    /**
     * Rewrites the data of the cursor's row after a change to it, in the stored message and in the
     * timeline (a change at its position). False when the row is removed.
     */
    private abstract static class RowDataUpdate implements Function1<MessageCursor, Boolean> {
        private final TimelineUpdater updater;
        private final long chatInternalId;

        RowDataUpdate(TimelineUpdater updater, long chatInternalId) {
            this.updater = updater;
            this.chatInternalId = chatInternalId;
        }

        abstract void change(MessageData data);

        @Override
        public final Boolean invoke(MessageCursor cursor) {
            // Removed rows are left untouched and reported as false.
            if (cursor.isRemoved()) {
                return false;
            }
            MessageData data = cursor.getMessageData();
            // change modifies the cursor's MessageData in place, so the JSON serialized next
            // includes it.
            change(data);
            String json = updater.messageDataAdapter.toJson(data);
            long clientId = cursor.getClientId();
            // The stored copy is written before the timeline data update, both with the same JSON.
            updater.cacheWriter.findIdByKey(clientId, json);
            updater.changes.recordOperation(chatInternalId, updater.messageQueries.buildDataUpdate(chatInternalId, clientId, json));
            return true;
        }
    }

    /** The user's choice to show (or not) a message hidden by moderation. */
    static final class ModerationUpdate extends RowDataUpdate {
        private final boolean value;

        ModerationUpdate(boolean value, TimelineUpdater updater, long chatInternalId) {
            super(updater, chatInternalId);
            this.value = value;
        }

        @Override
        void change(MessageData data) {
            data.moderationUserChoice = value;
        }
    }

    /** The id a media message's file got once uploaded. */
    static final class FileIdUpdate extends RowDataUpdate {
        private final String fileId;

        FileIdUpdate(String fileId, TimelineUpdater updater, long chatInternalId) {
            super(updater, chatInternalId);
            this.fileId = fileId;
        }

        @Override
        void change(MessageData data) {
            // Data of another type is left as is, but RowDataUpdate still rewrites the row and
            // returns true.
            if (data instanceof com.yandex.messaging.internal.entities.MediaFileMessageData) {
                ((com.yandex.messaging.internal.entities.MediaFileMessageData) data).fileId = fileId;
            }
        }
    }

    /** Why a message is held back from sending. */
    static final class DetentionUpdate extends RowDataUpdate {
        private final int reason;

        DetentionUpdate(int reason, TimelineUpdater updater, long chatInternalId) {
            super(updater, chatInternalId);
            this.reason = reason;
        }

        @Override
        void change(MessageData data) {
            data.detentionReason = reason;
        }
    }
}
