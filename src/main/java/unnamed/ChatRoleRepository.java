/*
 * Stores per-chat role and rights masks behind a version guard and copies changes from a chat down
 * to its threads. The four update methods turn their input into a mask and a role, and all of them
 * funnel into storeRights. storeRights writes through chatRoleDao, marks the chat in the shared
 * ChangeSet, then calls propagateRoleChange. adjustRights derives the rights used when seeding a
 * row and when copying a change to each thread.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.yandex.messaging.internal.entities.ChatId;
import com.yandex.messaging.internal.entities.ChatMember;
import com.yandex.messaging.internal.entities.transport.ChatRole;
import com.yandex.messaging.internal.storage.StorageDatabase;

public final class ChatRoleRepository {

    public final ThreadDao threadDao;
    public final ChatRoleDao chatRoleDao;
    public final ChangeSet changes;

    public ChatRoleRepository(StorageDatabase appDatabase, ChangeSet changes) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(changes, "changes");
        this.changes = changes;
        threadDao = appDatabase.getAccountStorage();
        chatRoleDao = appDatabase.getMediaStorage();
    }

    public final void storeRights(String chatId, long chatRowId, int rights, @ChatRole.ChatRoleType int role, long version) {
        Long nullableLongVersion = chatRoleDao.findVersion(chatRowId);
        // A missing record counts as version -1, so the first write with version 0 or more goes
        // through; an equal or lower version is dropped, for example stored 5 ignores 5 and
        // accepts 6.
        long storedVersion = nullableLongVersion == null ? -1 : nullableLongVersion;
        if (version <= storedVersion) {
            return;
        }
        ChatRole2 oldChatRole = chatRoleDao.find(chatRowId);
        ChatRole2 newChatRole = new ChatRole2(chatRowId, version, role, rights);
        chatRoleDao.insert(newChatRole);
        changes.markChat(chatRowId);

        propagateRoleChange(chatId, chatRowId, oldChatRole, newChatRole);
    }

    public final void updateMember(String chatId, ChatMember chatMember) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(chatMember, "chatMember");
        Long nonnullThreadDaoUq = threadDao.findThreadId(chatId);

        // Chats with no thread row id are skipped silently.
        if (nonnullThreadDaoUq != null) {
            storeRights(chatId, nonnullThreadDaoUq, RightsSet.Companion.fromNames(chatMember.rights).toMask(), ChatRole.parseRole(chatMember.role), chatMember.version);
        }
    }

    public final void updateRole(String chatId, long chatRowId, ChatRole chatRole) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(chatRole, "chatRole");
        storeRights(chatId, chatRowId, chatRole.rights, chatRole.role, chatRole.version);
    }

    public final void updateRightsAndRole(String chatId, long chatRowId, String[] rights, String role, long version) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(rights, "rights");
        storeRights(chatId, chatRowId, RightsSet.Companion.fromNames(rights).toMask(), ChatRole.parseRole(role), version);
    }

    public final void setTopRole(String threadId, long chatId, long chatRole) {
        Intrinsics.checkNotNullParameter(threadId, "threadId");
        // Seeds role 3 at version 0, with rights derived from the record of row chatRole;
        // storeRights drops versions not above the stored one, so this writes only when the row
        // has no record or a negative version.
        storeRights(threadId, chatId, getRoleFor(chatRole).toMask(), 3, 0);
    }

    public final RightsSet getRoleFor(long chatRowId) {
        ChatRole2 chatRole = chatRoleDao.find(chatRowId);
        int rights = chatRole != null ? chatRole.getRights() : 0;
        int role = chatRole != null ? chatRole.getRole() : 3;
        return adjustRights(RightsSet.Companion.fromMask(rights), 3, role);
    }

    public final RightsSet adjustRights(RightsSet orig, @ChatRole.ChatRoleType int oldRole, @ChatRole.ChatRoleType int newRole) {
        // The int argument marks which of the two arrays keeps its default.
        RightsSet r = RightsSet.update(orig, null, new RightType[]{RightType.Join, RightType.Leave, RightType.Write}, 1, null);
        // For new role 3, the base set from the first update is returned unchanged.
        if (newRole == 3) {
            return r;
        }
        // Write outranks leave. With write in orig, Write plus Join (old role 3) or Write plus
        // Leave (otherwise) is passed in the first slot. With only leave, Join or Leave is passed
        // alone. With neither, the base set stands.
        if (orig.canWrite()) {
            if (oldRole == 3) {
                r = RightsSet.update(r, new RightType[]{RightType.Join, RightType.Write}, null, 2, null);
            } else {
                r = RightsSet.update(r, new RightType[]{RightType.Leave, RightType.Write}, null, 2, null);
            }
        } else if (orig.canLeave()) {
            if (oldRole == 3) {
                r = RightsSet.update(r, new RightType[]{RightType.Join}, null, 2, null);
            } else {
                r = RightsSet.update(r, new RightType[]{RightType.Leave}, null, 2, null);
            }
        }
        return r;
    }

    public final void propagateRoleChange(String chatId, long chatRowId, ChatRole2 oldRole, ChatRole2 newRole) {
        if (ChatId.Companion.isThread(chatId)) {
            return;
        }
        Long[] roleChatRowIds = threadDao.findThreadRowIds(chatRowId);
        if (roleChatRowIds.length == 0) {
            return;
        }
        int oldRoleRole = oldRole != null ? oldRole.getRole() : 3;
        int newRoleRole = newRole.getRole();
        RightsSet oldRoleRights = RightsSet.Companion.fromMask(oldRole != null ? oldRole.getRights() : 0);
        RightsSet newRoleRights = RightsSet.Companion.fromMask(newRole.getRights());
        // Propagation is skipped when the role is unchanged and the write and leave abilities
        // match, so a change to other rights bits alone never reaches the threads.
        if (oldRoleRole == newRoleRole && newRoleRights.canWrite() == oldRoleRights.canWrite() && newRoleRights.canLeave() == oldRoleRights.canLeave()) {
            return;
        }

        for (Long roleChatRowId : roleChatRowIds) {
            long dbId = roleChatRowId;
            ChatRole2 chatRole = chatRoleDao.find(dbId);
            int chatRoleRole = chatRole != null ? chatRole.getRole() : 3;
            int actualNewRole;
            // A parent move to role 3 forces 3 on the thread. A move between two roles other than
            // 3 is copied onto threads whose own role is not 3. Otherwise the thread keeps its
            // role; for example, parent 1 to 2 turns a thread at 1 into 2 but leaves a thread at 3
            // as 3.
            if (oldRoleRole != newRoleRole) {
                if (newRoleRole == 3) {
                    actualNewRole = 3;
                } else if (oldRoleRole != 3 && chatRoleRole != 3) {
                    actualNewRole = newRoleRole;
                } else {
                    actualNewRole = chatRoleRole;
                }
            } else {
                actualNewRole = chatRoleRole;
            }
            int actualNewRights = adjustRights(newRoleRights, actualNewRole, newRoleRole).toMask();
            boolean updated = actualNewRole != chatRoleRole || (chatRole == null || actualNewRights != chatRole.getRights());
            if (updated) {
                // Thread rows are written with version 0, so any later storeRights for that thread
                // with a higher version replaces them; thread writes also call markChanged, which
                // the direct store path does not.
                chatRoleDao.insert(new ChatRole2(dbId, 0, actualNewRole, actualNewRights));
                changes.markChat(dbId);
                changes.markChanged();
            }
        }
    }

}
