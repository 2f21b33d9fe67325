/*
 * Runs one search and turns its reply into a SearchResult. The constructor starts api.search at
 * once with the session itself as callback. onSuccess filters the reply's three groups into item
 * lists and hands them to the listener, onError reports the failure, and close cancels the pending
 * call. ownGuid is kept only to mark which found messages the user wrote.
 */
package com.yandex.messaging.internal.search;

import com.yandex.messaging.internal.entities.ChatData;
import com.yandex.messaging.internal.entities.SearchData;
import com.yandex.messaging.internal.entities.SearchParams;
import com.yandex.messaging.internal.entities.message.PlainMessage;
import com.yandex.messaging.internal.entities.message.ServerMessage;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Cancellable;
import unnamed.MessengerApi;
import unnamed.SearchFilter;
import unnamed.SearchResult;
import unnamed.SearchTrace;
import unnamed.Subscription;

/**
 * One search call of the user's API: the query of the filter goes to the backend's search, its
 * answer comes back to the listener as a {@link SearchResult} (users, chats, messages), a failure
 * as onError. Closing the session cancels the call.
 */
public final class SearchSession implements MessengerApi.ErrorCallback<SearchData>, Subscription {

    /**
     * Gets the outcome of the session's one call: the built result, or the bare fact that it
     * failed.
     */
    public interface SearchResultListener {
        void onResult(SearchResult searchResult);

        void onError();
    }

    private final String ownGuid;
    private final SearchResultListener listener;
    private final Cancellable call;

    SearchSession(MessengerApi api, String ownGuid, SearchResultListener listener, SearchFilter filter, SearchTrace trace) {
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.ownGuid = ownGuid;
        this.listener = listener;
        // listener and ownGuid are assigned before the request starts, so a callback that reaches
        // onSuccess or onError finds them set.
        this.call = api.search(this, new SearchParams(filter.getQuery()), trace);
    }

    @Override
    public void onSuccess(SearchData data) {
        // The lists start empty, so a reply that lacks a group still yields a result with an empty
        // list in place of null.
        List<SearchItem.UserItem> users = new ArrayList<>();
        List<SearchItem.ChatItem> chats = new ArrayList<>();
        List<SearchItem.MessageItem> messages = new ArrayList<>();
        if (data.usersGroupsDepartments != null && data.usersGroupsDepartments.items != null) {
            for (SearchData.CommonSearchItem item : data.usersGroupsDepartments.items) {
                // Only USER entries that carry a guid are kept; any other entity in this group is
                // dropped.
                if (item != null && SearchData.CommonSearchEntity.USER.equals(item.entity) && item.data != null && item.data.guid != null) {
                    users.add(SearchItemFactory.INSTANCE.createUserItem(item.data.guid));
                }
            }
        }
        if (data.chats != null && data.chats.items != null) {
            for (ChatData chat : data.chats.items) {
                if (chat != null && chat.chatId != null) {
                    chats.add(SearchItemFactory.INSTANCE.createChatItem(chat.chatId));
                }
            }
        }
        if (data.messages != null && data.messages.items != null) {
            for (SearchData.MessageItem item : data.messages.items) {
                // A message is dropped unless it has both the server's part and the client's part.
                ServerMessage message = item == null ? null : item.serverMessage;
                if (message == null || message.serverMessageInfo == null || message.clientMessage == null) {
                    continue;
                }
                PlainMessage plain = message.clientMessage.plain;
                // Messages without a plain part, such as ones that carry no plain text, have
                // nothing to show and are skipped, as are those lacking a chat or an author id.
                if (plain == null || plain.chatId == null || plain.text == null || message.serverMessageInfo.from == null
                        || message.serverMessageInfo.from.userId == null) {
                    continue;
                }
                String author = message.serverMessageInfo.from.userId;
                // The last argument marks the user's own messages; with a null ownGuid, equals
                // returns false and no message is marked.
                messages.add(SearchItemFactory.INSTANCE.createMessageItem(plain.chatId, message.serverMessageInfo.timestamp,
                        author, plain.text, author.equals(ownGuid)));
            }
        }
        listener.onResult(new SearchResult(users, chats, messages));
    }

    @Override
    public boolean onError(int code) {
        // The error code is not passed on: the listener learns only that the search failed.
        listener.onError();
        return false;
    }

    @Override
    public void close() {
        // The guard lets close do nothing when api.search returned no handle; otherwise each call
        // of close cancels the call again.
        if (call != null) {
            call.cancel();
        }
    }
}
