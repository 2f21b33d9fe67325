/*
 * Wraps a database Cursor whose rows each describe a chat, a user, or both, read by fixed column
 * index. The id getters and read methods all read the cursor's current row, so moveToPosition must
 * come first. readAll walks every row, drops rows a SharingFilter rejects, and turns the rest into
 * search items; close releases the cursor.
 */
package unnamed

import android.database.Cursor
import com.yandex.messaging.internal.entities.ChatFlags
import com.yandex.messaging.internal.search.SearchItem
import com.yandex.messaging.internal.search.SearchItemFactory
import java.io.Closeable

class SharingCursor(private val cursor: Cursor) : Closeable {
    val chatId: String? get() = cursor.getString(0)

    val userId: String? get() = cursor.getString(1)

    val count: Int get() = cursor.count

    fun moveToPosition(position: Int) = cursor.moveToPosition(position)

    /**
     * Returns null when column 0 holds no chat id; every boolean chat kind is decoded from the
     * single flags integer in column 5.
     */
    fun readChat(): PersistentChat? {
        val chatId = chatId ?: return null

        val flags = cursor.getInt(5).toLong()

        return PersistentChat(
            internalId = cursor.getLong(3),
            chatId = chatId,
            addresseeId = cursor.getString(4),
            isChannel = ChatFlags.isChannel(flags),
            isPublic = ChatFlags.isPublic(flags),
            isSelf = ChatFlags.isSelf(flags),
            isStub = ChatFlags.isStub(flags),
            isSupport = ChatFlags.isSupport(flags),
            parentChatId = if (cursor.isNull(6)) null else cursor.getString(6),
            isTransient = cursor.getInt(7) != 0,
            isPredicted = ChatFlags.isPredicted(flags),
            null,
            null,
        )
    }

    fun readUserEntry(): UserEntry? {
        val userId = userId ?: return null
        // A user counts as invisible only when column 8 is non-null and exactly 1, so 0 or 2 both
        // give false.
        return UserEntry(
            userId = userId,
            invisible = !cursor.isNull(8) && cursor.getInt(8) == 1
        )
    }

    fun readAll(filter: SharingFilter): List<SearchItem> = sequence {
        for (i in 0 until count) {
            moveToPosition(i)
            val chat = readChat()
            // A row is skipped if either its chat or its user is present and fails the filter,
            // even when the other would match.
            if (chat != null && !filter.matchesChat(chat)) {
                continue
            }
            val user = readUserEntry()
            if (user != null && !filter.matchesUser(user)) {
                continue
            }
            // A row with both ids becomes a chat item; a row with neither makes error throw
            // IllegalStateException, so readAll returns no list at all.
            val chatId = chatId
            val userId = userId
            val item = when {
                chatId != null -> {
                    SearchItemFactory.createChatItem(chatId)
                }
                userId != null -> {
                    SearchItemFactory.createUserItem(userId)
                }
                else -> {
                    error("wrong search type")
                }
            }
            yield(item)
        }
    }.toList()

    override fun close() {
        cursor.close()
    }

    companion object
}
