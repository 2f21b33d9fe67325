/*
 * Builds SearchItem instances from raw field values through a shared INSTANCE, checking that
 * required strings are non-null first. Most methods pass their arguments straight to the matching
 * constructor.
 */
package com.yandex.messaging.internal.search;

import com.yandex.messaging.internal.ServerMessageRef;

import kotlin.jvm.internal.Intrinsics;

public final class SearchItemFactory {

    public static final SearchItemFactory INSTANCE = new SearchItemFactory();

    public final SearchItem.ChatItem createChatItem(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return new SearchItem.ChatItem(id);
    }

    public final SearchItem.DepartmentItem createDepartmentItem(long id, String name, long organizationId, long version, int membersCount) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new SearchItem.DepartmentItem(id, name, organizationId, version, membersCount);
    }

    public final SearchItem.GroupItem createGroupItem(long id, String name, long organizationId, long version, int membersCount) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new SearchItem.GroupItem(id, name, organizationId, version, membersCount);
    }

    /**
     * The only method that derives a value: it wraps chatId and timestamp in a new
     * ServerMessageRef, so the item and its reference always take their chat from the same
     * argument. For example, ("c1", 100, ...) gives a reference of ("c1", 100).
     */
    public final SearchItem.MessageItem createMessageItem(String chatId, long timestamp, String authorId, String text, boolean isOwn) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(authorId, "authorId");
        Intrinsics.checkNotNullParameter(text, "text");
        return new SearchItem.MessageItem(chatId, new ServerMessageRef(chatId, timestamp), authorId, text, isOwn);
    }

    public final SearchItem.UserItem createUserItem(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return new SearchItem.UserItem(id);
    }
}
