package unnamed;

import android.database.Cursor;

import java.util.List;

/**
 * Room DAO of the messages_view table: the messages of the chats as they are shown, with their
 * history ids, flags, data and translations. MessagesViewDaoImpl is its generated implementation.
 */
public abstract class MessagesViewDao {
    public abstract long insert(MessageEntity message);

    public abstract int updateFullByMsgId(long msgInternalId, long historyId, long previousHistoryId, long sequenceNumber, long version, long flags, String data, Integer dataType, double time, String customPayload, String replyData, String author, long viewsCount, long forwardsCount, String notificationMeta);

    public abstract int updateFlags(long msgInternalId, long flags);

    public abstract int updateCounts(long msgInternalId, long viewsCount, long forwardsCount);

    public abstract int updateViewsCountByMsgId(long msgInternalId, long viewsCount);

    public abstract int updateData(long msgInternalId, String data, Integer dataType);

    public abstract int clearPreviousIdByHistory(long chatInternalId, long setPrevToZeroGeNeq, long historyId);

    public abstract void deleteAll();

    public abstract void insertLastMessage(String msgInternalId);

    public abstract int deleteChatMessagesInvalid(long chatInternalId);

    public abstract int deleteChatMessagesUpTo(long chatInternalId, long lastHistoryId);

    public abstract int updateTranslation(long chatInternalId, long historyId, long version, String originalLang, String translatedLang, String translatedText);

    public abstract int clearTranslation(long chatInternalId, long historyId);

    public abstract int updateDataByHistory(long chatInternalId, long historyId, String data, Integer type);

    public abstract int updateHistoryIds(long chatInternalId, long historyId, long previousHistoryId, long sequenceNumber, String messageId);

    public abstract int deleteByHistory(long chatInternalId, long historyId);

    public abstract Long findInternalId(long chatInternalId, long historyId);

    public abstract boolean existsInternalId(long msgInternalId);

    public abstract boolean existsInHistory(long chatInternalId, long historyId);

    public abstract boolean hasMessagesForHostsOrHistory(String chatId, List<Long> ids, int dataType);

    public abstract Cursor getAllForChat(long chatInternalId);

    public abstract Cursor getOlderThan(long chatInternalId, long historyId);

    public abstract Cursor getNewerThan(long chatInternalId, long historyId);

    public abstract Cursor getFromHistoryAsc(long chatInternalId, long fromHistoryId, int limit);

    public abstract Cursor getFromHistoryAscReordered(long chatInternalId, long fromHistoryId, int limit);

    public abstract Cursor getLatestForChat(long chatInternalId, int limit);

    public abstract Cursor getRangeSorted(long chatInternalId, long fromHistoryId, long toHistoryId, int limit, boolean desc);

    public abstract Cursor getRangeWithFlags(long chatInternalId, long fromHistoryId, long toHistoryId, int limit, long flags, boolean desc);

    public abstract Cursor getRangeWithDataTypes(long chatInternalId, long fromHistoryId, long toHistoryId, int limit, int[] dataTypes, boolean desc);

    public abstract Cursor getRangeInclusive(long chatInternalId, long fromHistoryId, long toHistoryId);

    public abstract Cursor getRangeLimited(long chatInternalId, long fromHistoryId, long toHistoryId, int limit);

    public abstract Cursor getByHostsOrHistory(long chatInternalId, List<Long> ids, boolean desc);

    public abstract Cursor getByOriginalMessage(String originalChatId, long originalMessageHistoryId);

    public abstract Cursor getByMessageId(long chatInternalId, String messageId);

    public abstract Cursor getByHistory(long chatInternalId, long historyId);

    public abstract Cursor getNextMessage(long chatInternalId, long fromHistoryId);

    public abstract String findAuthorByHistoryId(long chatInternalId, long historyId);

    public abstract String findAuthorByMessageId(long chatInternalId, String messageId);

    public abstract Long findLatestChatId();

    public abstract Long findFirstHistoryId(long chatInternalId);

    public abstract Long findLatestSequenceNumber(long chatInternalId);

    public abstract int countFromHistory(long chatInternalId, long historyId);

    public abstract int countNewerThanMessage(long chatInternalId, long msgInternalId);

    public abstract List<Long> getHistoryIdsInRange(long chatInternalId, long historyId);

    public abstract int countNewer(long chatInternalId, long historyId);

    public abstract int countBetween(long chatInternalId, long startHistoryId, long endHistoryId);

    public abstract MessageEntity.MessageTranslation2 findTranslationInfo(long chatInternalId, long historyId);

    public abstract MessageEntity.MessageSummary findNext(long chatInternalId, long historyId);

    public abstract MessageEntity.MessageSummary findPrevious(long chatInternalId, long historyId);

    public abstract MessageEntity.MessageSummary findByHistory(long chatInternalId, long historyId);

    public abstract MessageEntity.MessageSummary findAtOrBefore(long chatInternalId, long historyId);

    public abstract List<Long> getHostHistoryIds(long hostHistoryId);

    public abstract List<MessageEntity.MessageFlagPair> getFlagsForHistory(long chatInternalId, long messageHistoryId);

    public abstract List<MessageEntity.OriginalMessageRef> getOriginalRefs(long chatInternalId, long forwardedAuthorHistoryId);

    public abstract String findDataByOriginal(String originalChatId, long originalMessageHistoryId);
}
