package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * The server's answer to the bootstrap call: the user, the users and chats the user knows, the
 * contacts, what was removed since the version asked for, the buckets, and the data's version.
 */
public class BootstrapData {
    @Json(name = "current_user")
    public PersonalUserData currentUser;

    @Json(name = "users")
    public UserData[] users;

    @Json(name = "contacts")
    public ContactData[] contacts;

    @Json(name = "has_more_contacts")
    public boolean hasMoreContacts;

    @Json(name = "chats")
    public ChatData[] chats;

    @Json(name = "removed_objects")
    public RemovedObjects removedObjects;

    @Json(name = "buckets")
    public Buckets buckets;

    @Json(name = "max_version")
    public long maxVersion;

    /** The bucket of this type the answer holds; null when it holds none. */
    public <T extends Bucket> T getBucket(Class<T> type) {
        if (buckets == null) {
            return null;
        }
        Bucket[] all = {buckets.stickerPacks, buckets.restrictions, buckets.privacy, buckets.chatMutings,
            buckets.pinnedChats, buckets.hiddenPrivateChats};
        for (Bucket bucket : all) {
            if (type.isInstance(bucket)) {
                return type.cast(bucket);
            }
        }
        return null;
    }

    /** The ids of what was removed since the version asked for. */
    public static class RemovedObjects {
        @Json(name = "chats")
        public String[] chats;
    }

    /** The user's buckets, by name. */
    public static class Buckets {
        @Json(name = "sticker_packs")
        public StickerPacksBucket stickerPacks;

        @Json(name = "restrictions")
        public RestrictionsBucket restrictions;

        @Json(name = "privacy")
        public PrivacyBucket privacy;

        @Json(name = "chat_mutings")
        public ChatMutingsBucket chatMutings;

        @Json(name = "pinned_chats")
        public PinnedChatsBucket pinnedChats;

        @Json(name = "hidden_private_chats")
        public HiddenPrivateChatsBucket hiddenPrivateChats;
    }
}
