package com.yandex.messaging.internal.entities;

/**
 * One change of the user's state pushed by the backend; it hands itself to the matching method
 * of a Handler.
 */
public interface StateSyncDiff {

    void sync(Handler handler);

    interface Handler {
        /** A bucket of chat mutings changed. */
        void onChatMutingsBucket(ChatMutingsBucket bucket);

        /** The info of a chat changed. */
        void onChatInfoChanged(ChatInfoChangedData data);

        /** The buckets of hidden private chats, privacy, restrictions, pinned chats and sticker packs changed. */
        void onHiddenPrivateChatsBucket(HiddenPrivateChatsBucket bucket);

        void onPrivacyBucket(PrivacyBucket bucket);

        void onRestrictionsBucket(RestrictionsBucket bucket);

        void onPinnedChatsBucket(PinnedChatsBucket bucket);

        void onStickerPacksBucket(StickerPacksBucket bucket);
    }
}
