/*
 * Changes the membership of one chat through the server API: adding or removing a single member
 * with a role, and leaving the chat or a thread. Each public request method first asserts it runs
 * on the logic looper, then reads what it needs from the persistent chat and the database, builds
 * the request parameters and hands a callback to the API. The callbacks then refresh the chat,
 * update the local cache, notify role-change observers, tell the caller and report analytics.
 * Every request targets the injected persistent chat's id.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yandex.messaging.internal.entities.BusinessItem;
import com.yandex.messaging.internal.entities.ChangeChatMembersParams;
import com.yandex.messaging.internal.entities.EmptyResponse;
import com.yandex.messaging.internal.entities.JoinThreadData;
import com.yandex.messaging.internal.entities.LeaveParams;
import com.yandex.messaging.internal.entities.LeaveThreadParams;
import com.yandex.messaging.internal.entities.chatcreate.AddRemoveUserError;
import com.yandex.messaging.internal.entities.chatcreate.GroupChatData;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.StorageDatabase;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

public final class ChatMembershipController {
    public static final Companion Companion = new Companion(null);
    public final Analytics2 analytics;
    public final StorageDatabase appDatabase;
    public final MessengerApi apiCalls;
    public final ChatRefresher chatRefresher;
    public final ChatRoleChangesObservable chatRoleChanges;
    public final ChangeChatMemberErrors errorObservable;
    /**
     * Built from the logic looper passed to the constructor; in this class it serves only to check
     * that calls arrive on that looper.
     */
    public final Handler logicHandler;
    public final CacheStorage messengerCacheStorage;
    public final PersistentChat persistentChat;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Tells the caller how a leave request ended: onConflict after a 409 reply, onSuccess after a
     * successful one. Callers may pass null to get no notification.
     */
    public interface ActionCallback {
        void onConflict();

        void onSuccess();
    }

    public ChatMembershipController(ChatRoleChangesObservable chatRoleChangesObservable, ChangeChatMemberErrors errorObservable, StorageDatabase appDatabase, CacheStorage messengerCacheStorage, Looper logicLooper, MessengerApi apiCalls, PersistentChat persistentChat, ChatRefresher chatRefresher, Analytics2 analytics) {
        Intrinsics.checkNotNullParameter(chatRoleChangesObservable, "chatRoleChangesObservable");
        Intrinsics.checkNotNullParameter(errorObservable, "errorObservable");
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(messengerCacheStorage, "messengerCacheStorage");
        Intrinsics.checkNotNullParameter(logicLooper, "logicLooper");
        Intrinsics.checkNotNullParameter(apiCalls, "apiCalls");
        Intrinsics.checkNotNullParameter(persistentChat, "persistentChat");
        Intrinsics.checkNotNullParameter(chatRefresher, "chatRefresher");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.chatRoleChanges = chatRoleChangesObservable;
        this.errorObservable = errorObservable;
        this.appDatabase = appDatabase;
        this.messengerCacheStorage = messengerCacheStorage;
        this.apiCalls = apiCalls;
        this.persistentChat = persistentChat;
        this.chatRefresher = chatRefresher;
        this.analytics = analytics;
        this.logicHandler = new Handler(logicLooper);
    }

    public final Cancellable addMember(String memberId) {
        Intrinsics.checkNotNullParameter(memberId, "memberId");
        return addMemberWithRole(memberId, ChatMemberRole.Member);
    }

    /**
     * Adds one member under the given role. The id is tried as a user uid and as a group id, and
     * only if both parses fail is it taken as a user guid, so the guid array is filled only when
     * neither number array is. Returns the API's Cancellable for the pending request.
     */
    public final Cancellable addMemberWithRole(String memberId, ChatMemberRole chatMemberRole) {
        MentionsLog mentionsLog = MentionsLog.INSTANCE;
        Looper looper = this.logicHandler.getLooper();
        Intrinsics.checkNotNullExpressionValue(looper, "logicHandler.looper");
        // Callers must be on the looper the logic handler was built with.
        Assertions.assertSameLooper(looper, Looper.myLooper());
        Long uid = BusinessItem.Companion.parseUserUid(memberId);
        Long groupId = BusinessItem.Companion.parseGroupId(memberId);
        String userGuid = null;
        if (groupId == null && uid == null) {
            boolean isValid = UserIdValidator.INSTANCE.isValid(memberId);
            // The guid check runs only while assertions are enabled; with them disabled, an
            // invalid id is still sent as a guid.
            if (!Assertions.isDisabled() && !isValid) {
                Assertions.fail("Invalid userId");
            }
            userGuid = memberId;
        }
        String chatId = this.persistentChat.chatId;
        // default-argument constructors: the "remove" side is left at its default
        ChangeChatMembersParams.AddRemove users = new ChangeChatMembersParams.AddRemove(userGuid != null ? new String[]{userGuid} : null, null, 2, null);
        ChangeChatMembersParams.AddRemoveLong uids = new ChangeChatMembersParams.AddRemoveLong(uid != null ? new Long[]{Long.valueOf(uid.longValue())} : null, null, 2, null);
        ChangeChatMembersParams.AddRemoveLong groups = new ChangeChatMembersParams.AddRemoveLong(groupId != null ? new Long[]{Long.valueOf(groupId.longValue())} : null, null, 2, null);
        // Read synchronously from the database on the logic looper and sent with the request,
        // together with the role's API name.
        long version = this.appDatabase.chatsDao().getChatVersion(this.persistentChat.chatId);
        String roleName = chatMemberRole.getApiName();
        final ChangeChatMembersParams changeChatMembersParams = new ChangeChatMembersParams(chatId, users, uids, groups, version, roleName);
        return this.apiCalls.changeChatMembers(new GroupChatCallback(this.chatRefresher) {
            @Override
            public void onSuccess(GroupChatData groupChatData) {
                Intrinsics.checkNotNullParameter(groupChatData, "response");
                super.onSuccess(groupChatData);
                if (uid == null && groupId == null) {
                    if (computeAddedUsers(changeChatMembersParams, groupChatData).contains(memberId)) {
                        chatRoleChanges.onRoleAdded(chatMemberRole, memberId);
                        logAddMember(memberId);
                    }
                } else {
                    chatRoleChanges.onRoleAdded(chatMemberRole, memberId);
                }
            }
        }, changeChatMembersParams);
    }

    public final Cancellable addSubscriber(String memberId) {
        Intrinsics.checkNotNullParameter(memberId, "memberId");
        return addMemberWithRole(memberId, ChatMemberRole.Subscriber);
    }

    /**
     * Returns the guids the request asked to add, minus every guid the server listed in its
     * errors, with null arrays treated as empty. Example: add is [a, b, c] and the errors name b,
     * so the result is [a, c]. List.remove drops only the first match, so a guid requested twice
     * and failed once still appears once. Only the guid array is read; uids and group ids never
     * show up here.
     */
    public final List<String> computeAddedUsers(ChangeChatMembersParams changeChatMembersParams, GroupChatData groupChatData) {
        String[] add = changeChatMembersParams.getUsers().getAdd();
        if (add == null) {
            add = new String[0];
        }
        AddRemoveUserError[] errors = groupChatData.getErrors();
        if (errors == null) {
            errors = new AddRemoveUserError[0];
        }
        // Copied into a mutable list so failed guids can be removed without touching the request's
        // own array.
        List users = CollectionsKt.mutableListOf(Arrays.copyOf(add, add.length));
        for (AddRemoveUserError addRemoveUserError : errors) {
            TypeIntrinsics.asMutableCollection(users).remove(addRemoveUserError.getGuid());
        }
        return users;
    }

    /**
     * Mirror of computeAddedUsers for the remove side: the requested guids minus those named in
     * the server's errors, with null arrays treated as empty.
     */
    public final List<String> computeRemovedUsers(ChangeChatMembersParams changeChatMembersParams, GroupChatData groupChatData) {
        String[] remove = changeChatMembersParams.getUsers().getRemove();
        if (remove == null) {
            remove = new String[0];
        }
        AddRemoveUserError[] errors = groupChatData.getErrors();
        if (errors == null) {
            errors = new AddRemoveUserError[0];
        }
        List users = CollectionsKt.mutableListOf(Arrays.copyOf(remove, remove.length));
        for (AddRemoveUserError addRemoveUserError : errors) {
            TypeIntrinsics.asMutableCollection(users).remove(addRemoveUserError.getGuid());
        }
        return users;
    }

    /**
     * Leaves the current conversation, sending a thread context to leaveThreadRequest and any
     * other context to leaveChatRequest. Leaving a private chat is flagged as an assertion failure
     * while assertions are enabled; with them disabled, the request is sent anyway.
     */
    public final Cancellable leaveChat(ActionCallback actionCallback, final ChatRequestContext chatRequestContext) {
        Cancellable cancellable;
        Intrinsics.checkNotNullParameter(chatRequestContext, "info");
        MentionsLog mentionsLog = MentionsLog.INSTANCE;
        Looper looper = this.logicHandler.getLooper();
        Intrinsics.checkNotNullExpressionValue(looper, "logicHandler.looper");
        Assertions.assertSameLooper(looper, Looper.myLooper());
        // The context's isThread flag picks the request, not any flag on the persistent chat.
        if (chatRequestContext.isThread) {
            cancellable = leaveThreadRequest(actionCallback, chatRequestContext);
        } else {
            boolean isPrivate = this.persistentChat.isPrivate;
            if (!Assertions.isDisabled() && isPrivate) {
                Assertions.fail("Can't leave from private chat");
            }
            cancellable = leaveChatRequest(actionCallback, chatRequestContext);
        }
        return cancellable;
    }

    /**
     * Sends a leave request with the chat id and its stored version. A 409 reply is handled here:
     * the chat is force-refreshed, the caller gets onConflict, and true marks the code as handled.
     * Any other error code returns false and the caller is not notified. On success the chat is
     * refreshed, then the caller is notified, then the leave is logged.
     */
    public final Cancellable leaveChatRequest(final ActionCallback actionCallback, final ChatRequestContext chatRequestContext) {
        Intrinsics.checkNotNullParameter(chatRequestContext, "info");
        return this.apiCalls.leaveChat(new MessengerApi.ErrorCallback<EmptyResponse>() {
            @Override
            public boolean onError(int code) {
                if (code != 409) {
                    return false;
                }
                ChatMembershipController.this.chatRefresher.forceRefresh();
                ActionCallback callback = actionCallback;
                if (callback != null) {
                    callback.onConflict();
                }
                return true;
            }

            @Override
            public void onSuccess(EmptyResponse emptyResponse) {
                Intrinsics.checkNotNullParameter(emptyResponse, "response");
                ChatMembershipController.this.chatRefresher.refresh();
                ActionCallback callback = actionCallback;
                if (callback != null) {
                    callback.onSuccess();
                }
                logLeaveChat(chatRequestContext);
            }
        }, new LeaveParams(this.persistentChat.chatId, this.appDatabase.chatsDao().getChatVersion(this.persistentChat.chatId)));
    }

    /**
     * Leaves a thread; unlike leaveChatRequest, no chat version is sent. A 409 reply is handled
     * the same way as in leaveChatRequest.
     */
    public final Cancellable leaveThreadRequest(final ActionCallback actionCallback, final ChatRequestContext chatRequestContext) {
        Intrinsics.checkNotNullParameter(chatRequestContext, "info");
        return this.apiCalls.leaveThread(new MessengerApi.ErrorCallback<JoinThreadData>() {
            @Override
            public boolean onError(int code) {
                if (code != 409) {
                    return false;
                }
                ChatMembershipController.this.chatRefresher.forceRefresh();
                ActionCallback callback = actionCallback;
                if (callback != null) {
                    callback.onConflict();
                }
                return true;
            }

            @Override
            public void onSuccess(JoinThreadData joinThreadData) {
                Intrinsics.checkNotNullParameter(joinThreadData, "response");
                ChatMembershipController.this.chatRefresher.refresh();
                ChatStorageFacade facade = ChatMembershipController.this.messengerCacheStorage.beginWrite();
                // closeFinally closes the write on both paths. On failure the throwable is passed
                // in, so an error from close is attached to it instead of replacing it, and the
                // original is then rethrown.
                try {
                    facade.updateChatMember(ChatMembershipController.this.persistentChat.chatId, joinThreadData.getChatMember());
                    // The cache's write commits with its gathered changes.
                    facade.refreshAll();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(facade, th);
                    throw th;
                }
                CloseableKt.closeFinally(facade, null);
                ActionCallback callback = actionCallback;
                if (callback != null) {
                    callback.onSuccess();
                }
                logLeaveChat(chatRequestContext);
            }
        }, new LeaveThreadParams(this.persistentChat.chatId));
    }

    /**
     * Clears all three roles whichever one the member held, so observers receive one removal for
     * each role.
     */
    public final void removeRoles(String memberId) {
        this.chatRoleChanges.onRoleRemoved(ChatMemberRole.Subscriber, memberId);
        this.chatRoleChanges.onRoleRemoved(ChatMemberRole.Member, memberId);
        this.chatRoleChanges.onRoleRemoved(ChatMemberRole.Admin, memberId);
    }

    /**
     * Removes one member, parsing the id as addMemberWithRole does. memberId must be non-null,
     * because checkNotNull throws otherwise, and no role name goes with a removal.
     */
    public final Cancellable removeMember(String memberId) {
        MentionsLog mentionsLog = MentionsLog.INSTANCE;
        Looper looper = this.logicHandler.getLooper();
        Intrinsics.checkNotNullExpressionValue(looper, "logicHandler.looper");
        Assertions.assertSameLooper(looper, Looper.myLooper());
        Intrinsics.checkNotNull(memberId);
        Long uid = BusinessItem.Companion.parseUserUid(memberId);
        Long groupId = BusinessItem.Companion.parseGroupId(memberId);
        String userGuid = null;
        if (groupId == null && uid == null) {
            boolean isValid = UserIdValidator.INSTANCE.isValid(memberId);
            if (!Assertions.isDisabled() && !isValid) {
                Assertions.fail("Invalid userId");
            }
            userGuid = memberId;
        }
        String chatId = this.persistentChat.chatId;
        // default-argument constructors: the "add" side is left at its default
        ChangeChatMembersParams.AddRemove users = new ChangeChatMembersParams.AddRemove(null, userGuid != null ? new String[]{userGuid} : null, 1, null);
        ChangeChatMembersParams.AddRemoveLong uids = new ChangeChatMembersParams.AddRemoveLong(null, uid != null ? new Long[]{Long.valueOf(uid.longValue())} : null, 1, null);
        ChangeChatMembersParams.AddRemoveLong groups = new ChangeChatMembersParams.AddRemoveLong(null, groupId != null ? new Long[]{Long.valueOf(groupId.longValue())} : null, 1, null);
        long version = this.appDatabase.chatsDao().getChatVersion(this.persistentChat.chatId);
        final ChangeChatMembersParams changeChatMembersParams = new ChangeChatMembersParams(chatId, users, uids, groups, version, null);
        return this.apiCalls.changeChatMembers(new GroupChatCallback(this.chatRefresher) {
            @Override
            public void onSuccess(GroupChatData groupChatData) {
                Intrinsics.checkNotNullParameter(groupChatData, "response");
                super.onSuccess(groupChatData);
                if (uid == null && groupId == null) {
                    if (computeRemovedUsers(changeChatMembersParams, groupChatData).contains(memberId)) {
                        removeRoles(memberId);
                        logRemoveMember(memberId);
                        return;
                    }
                    return;
                }
                removeRoles(memberId);
            }
        }, changeChatMembersParams);
    }

    public final void logAddMember(String memberId) {
        this.analytics.reportEvent("add member", "chat id", this.persistentChat.chatId, "user", memberId);
    }

    /**
     * Uses the chat id from the request context, not the one from the controller's persistent
     * chat.
     */
    public final void logLeaveChat(ChatRequestContext chatRequestContext) {
        this.analytics.reportEvent("leave chat", "chat id", chatRequestContext.chatId, "chat type", chatRequestContext.getChatType());
    }

    public final void logRemoveMember(String memberId) {
        this.analytics.reportEvent("remove member", "chat id", this.persistentChat.chatId, "user", memberId);
    }

    /**
     * An inner class, so its constructor can reach the controller's error observable. Success and
     * error both go to GroupChatResponseHandler, and the add and remove callbacks extend onSuccess
     * after calling super.
     */
    public class GroupChatCallback implements MessengerApi.ErrorCallback<GroupChatData> {
        public final GroupChatResponseHandler delegate;

        public GroupChatCallback(ChatRefresher chatRefresher) {
            Intrinsics.checkNotNullParameter(chatRefresher, "chatRefresher");
            this.delegate = new GroupChatResponseHandler(chatRefresher, ChatMembershipController.this.errorObservable);
        }

        public void onSuccess(GroupChatData groupChatData) {
            Intrinsics.checkNotNullParameter(groupChatData, "response");
            this.delegate.handleResponse(groupChatData);
        }

        @Override
        public boolean onError(int code) {
            return this.delegate.handleError(code);
        }
    }
}
