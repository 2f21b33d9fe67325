package unnamed;

import com.yandex.messaging.internal.entities.HiddenPrivateChatsBucket;
import com.yandex.messaging.internal.entities.PersonalUserData;
import com.yandex.messaging.internal.entities.PinnedChatsBucket;
import com.yandex.messaging.internal.entities.PrivacyBucket;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.StorageDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * The user's settings a storage write keeps beside the chats (ChatStorageFacade's writer of them):
 * the pinned, hidden and flagged chats, the privacy settings, the user's own data, the current
 * organization, and the cache's revisions (up to which bootstrap version, message, thread message
 * and role version the storage holds). Each change marks the chats it touches on the write's
 * ChangeSet.
 */
public final class ChatSettingsStore {
    public final StorageDatabase appDatabase;
    public final CacheStorage cacheStorage;
    public final InitialOrganizationStrategy initialOrganizationStrategy;
    public final OrganizationChangeReporter organizationChangeReporter;
    public final CacheOwnerCredentials cacheOwnerCredentials;
    public final SdkPreferenceStore sdkPreferenceStore;
    public final ChangeSet changes;

    public ChatSettingsStore(StorageDatabase appDatabase, CacheStorage cacheStorage, InitialOrganizationStrategy initialOrganizationStrategy, OrganizationChangeReporter organizationChangeReporter, CacheOwnerCredentials cacheOwnerCredentials, SdkPreferenceStore sdkPreferenceStore, ChangeSet changes) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(cacheStorage, "cacheStorage");
        Intrinsics.checkNotNullParameter(initialOrganizationStrategy, "initialOrganizationStrategy");
        Intrinsics.checkNotNullParameter(organizationChangeReporter, "organizationChangeReporter");
        Intrinsics.checkNotNullParameter(cacheOwnerCredentials, "cacheOwnerCredentials");
        Intrinsics.checkNotNullParameter(sdkPreferenceStore, "sdkPreferenceStore");
        Intrinsics.checkNotNullParameter(changes, "changes");
        this.appDatabase = appDatabase;
        this.cacheStorage = cacheStorage;
        this.initialOrganizationStrategy = initialOrganizationStrategy;
        this.organizationChangeReporter = organizationChangeReporter;
        this.cacheOwnerCredentials = cacheOwnerCredentials;
        this.sdkPreferenceStore = sdkPreferenceStore;
        this.changes = changes;
    }

    private void markChat(String chatId) {
        Long chatInternalId = this.appDatabase.getLocalStorage().findInternalId(chatId);
        if (chatInternalId != null) {
            this.changes.markChat(chatInternalId);
        }
    }

    /** The pinned chats in the bucket's order replace the stored ones; both old and new are marked. */
    public final void updatePinnedChats(PinnedChatsBucket bucket) {
        Intrinsics.checkNotNullParameter(bucket, "bucket");
        String[] pinned = bucket.value != null ? bucket.value.pinnedChats : null;
        List<String> previous = this.appDatabase.getPinnedStorage().getPinned();
        this.appDatabase.getPinnedStorage().setPinned(pinned);
        for (String chatId : previous) {
            markChat(chatId);
        }
        if (pinned != null) {
            for (String chatId : pinned) {
                markChat(chatId);
            }
        }
        this.changes.markCountersChanged();
    }

    /** Each privacy setting is kept by its name. */
    public final void updatePrivacy(PrivacyBucket bucket) {
        Intrinsics.checkNotNullParameter(bucket, "bucket");
        if (bucket.bucketValue == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : bucket.bucketValue.entrySet()) {
            this.appDatabase.getKeyValueStore().put("privacy." + entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /** The chat's flag (the chats row's transient mark). */
    public final void setChatFlag(String chatId, boolean flag) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        if (this.appDatabase.getLocalStorage().setFlag(chatId, flag) > 0) {
            markChat(chatId);
        }
    }

    /**
     * The bucket's users (and when each was hidden) replace the stored ones; the private chats with
     * them are marked.
     */
    public final void updateHiddenChats(HiddenPrivateChatsBucket bucket) {
        Intrinsics.checkNotNullParameter(bucket, "bucket");
        HiddenChatsDaoBase hidden = this.appDatabase.getHiddenChats();
        List<HiddenPrivateChatEntity> before = hidden.getAll();
        hidden.deleteAll();
        List<HiddenPrivateChatEntity> after = new ArrayList<>();
        if (bucket.bucketValue != null) {
            for (Map.Entry<String, Long> entry : bucket.bucketValue.entrySet()) {
                after.add(new HiddenPrivateChatEntity(entry.getKey(), entry.getValue()));
            }
        }
        hidden.insert(after);
        for (HiddenPrivateChatEntity entity : before) {
            markPrivateChat(entity.getUserId());
        }
        for (HiddenPrivateChatEntity entity : after) {
            markPrivateChat(entity.getUserId());
        }
    }

    private void markPrivateChat(String userId) {
        Long chatInternalId = this.appDatabase.getLocalStorage().findIdByName(userId);
        if (chatInternalId != null) {
            this.changes.markChat(chatInternalId);
        }
    }

    /**
     * A private chat is hidden while its user is in the hidden ones and nothing came in it since it
     * was hidden.
     */
    public final boolean isChatHidden(long chatInternalId) {
        ChatRecord chat = this.appDatabase.getLocalStorage().findByName(chatInternalId);
        if (chat == null || chat.addresseeId == null) {
            return false;
        }
        Long hiddenAt = this.appDatabase.getHiddenChats().getHideTimestamp(chat.addresseeId);
        if (hiddenAt == null) {
            return false;
        }
        Long last = this.appDatabase.getAccountStorage().findLastTimestamp(chatInternalId);
        return last == null || last <= hiddenAt;
    }

    /**
     * The current organization stays one the storage knows a chat of; otherwise the user is back in
     * the personal space.
     */
    public final void refreshSettings() {
        Long current = this.sdkPreferenceStore.getCurrentOrganizationId();
        if (current == null || current == PersonalUserData.Organization.PERSONAL_ORGANIZATION_ID) {
            return;
        }
        if (!this.appDatabase.getMessageCache().hasOrganization(current)) {
            this.sdkPreferenceStore.setCurrentOrganizationId(PersonalUserData.Organization.PERSONAL_ORGANIZATION_ID);
        }
    }

    /** The bootstrap version the storage holds up to; it only moves forward. */
    public final void clearSettings(long version) {
        RevisionsDataSource revisions = this.appDatabase.getRevisions();
        if (revisions.getBootstrapLastVersion() < version) {
            revisions.updateBootstrapLastVersion(version);
        }
    }

    /** The latest chat message's timestamp the storage holds; it only moves forward. */
    public final void clearFlags(long timestamp) {
        RevisionsDataSource revisions = this.appDatabase.getRevisions();
        if (revisions.getLastMessageTimestamp() < timestamp) {
            revisions.updateLastMessageTimestamp(timestamp);
        }
    }

    /** The latest thread message's timestamp the storage holds; it only moves forward. */
    public final void deleteSettings(long timestamp) {
        RevisionsDataSource revisions = this.appDatabase.getRevisions();
        if (revisions.getLastThreadMessageTimestamp() < timestamp) {
            revisions.updateLastThreadMessageTimestamp(timestamp);
        }
    }

    /** The highest role version the storage holds; it only moves forward. */
    public final void removeSettings(long roleVersion) {
        RevisionsDataSource revisions = this.appDatabase.getRevisions();
        if (revisions.getMaxRoleVersion() < roleVersion) {
            revisions.updateMaxRoleVersion(roleVersion);
        }
    }

    /** The user's own data: the storage is the user's. */
    public final void updatePersonalUser(PersonalUserData user) {
        Intrinsics.checkNotNullParameter(user, "user");
        if (user.guid != null && !user.guid.equals(this.appDatabase.getRevisions().getCacheOwner())) {
            this.appDatabase.getRevisions().updateCacheOwner(user.guid);
        }
        if (user.registrationStatus != null) {
            this.appDatabase.getKeyValueStore().put(UserStateStore.REGISTRATION_STATUS, user.registrationStatus);
        }
    }
}
