/*
 * Declares the read and write operations over stored chats: counts, cursors over all, active,
 * pending or per-chat rows, lookups between string ids and internal long ids, flag setting and
 * insertion. Only getChatVersion has a body, built on findById, so implementations supply every
 * other method.
 */
package unnamed;

import android.database.Cursor;

import java.util.List;

public interface ChatDao {

    int count();

    int countForChat(long internalId);

    int countUnread();

    Cursor queryAll();

    ChatRecord.Summary getSummary(long id);

    Cursor queryActive();

    Cursor queryPending();

    ChatRecord findById(String id);

    /** The stored version of the chat; 0 for a chat not stored. */
    default long getChatVersion(String chatId) {
        ChatRecord chat = findById(chatId);
        return chat == null ? 0L : chat.version;
    }

    Long findIdByName(String userId);

    Cursor queryByChat(long seqNo);

    ChatRecord findByName(long id);

    int setFlag(String chatId, boolean flag);

    List<String> listNames(int limit);

    List<Long> listIds();

    void insert(ChatRecord chat);

    Cursor queryChats();

    String getChatId(long id);

    Cursor queryForChat(long id);

    int countRows();

    ChatRecord findByChatId(String userId);

    Long findInternalId(String chatId);
}
