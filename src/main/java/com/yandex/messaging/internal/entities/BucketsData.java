package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Answer of get_bucket and set_bucket: the buckets the backend sent, each under its own name.
 */
public class BucketsData {
    @Json(name = "chat_mutings")
    public ChatMutingsBucket chatMutings;

    @Json(name = "hidden_private_chats")
    public HiddenPrivateChatsBucket hiddenPrivateChats;

    @Json(name = "privacy")
    public PrivacyBucket privacy;

    @Json(name = "restrictions")
    public RestrictionsBucket restrictions;

    @Json(name = "pinned_chats")
    public PinnedChatsBucket pinnedChats;

    @Json(name = "sticker_packs")
    public StickerPacksBucket stickerPacks;

    /** The bucket of the given class in this answer, or null when the answer holds none. */
    public <T extends Bucket> T findBucket(Class<T> clazz) {
        Bucket[] buckets = {chatMutings, hiddenPrivateChats, privacy, restrictions, pinnedChats, stickerPacks};
        for (Bucket bucket : buckets) {
            if (bucket != null && clazz.isInstance(bucket)) {
                return clazz.cast(bucket);
            }
        }
        return null;
    }
}
