/*
 * Holds one search's found users, chats and messages as three separate lists: the constructor
 * rejects a null list and wraps each list in an unmodifiable view, and the getters return those
 * views.
 */
package unnamed;

import com.yandex.messaging.internal.search.SearchItem;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** The answer of one search: the users, the chats and the messages found, each in the backend's order. */
public final class SearchResult {
    private final List<SearchItem.UserItem> users;
    private final List<SearchItem.ChatItem> chats;
    private final List<SearchItem.MessageItem> messages;

    public SearchResult(List<SearchItem.UserItem> users, List<SearchItem.ChatItem> chats, List<SearchItem.MessageItem> messages) {
        Intrinsics.checkNotNullParameter(users, "users");
        Intrinsics.checkNotNullParameter(chats, "chats");
        Intrinsics.checkNotNullParameter(messages, "messages");
        // unmodifiableList wraps rather than copies, so later changes the caller makes to the
        // passed list still show through, while callers of the getters cannot change it.
        this.users = Collections.unmodifiableList(users);
        this.chats = Collections.unmodifiableList(chats);
        this.messages = Collections.unmodifiableList(messages);
    }

    public List<SearchItem.UserItem> getUsers() {
        return users;
    }

    public List<SearchItem.ChatItem> getChats() {
        return chats;
    }

    public List<SearchItem.MessageItem> getMessages() {
        return messages;
    }
}
