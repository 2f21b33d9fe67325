/*
 * Audio item for a voice message, identified by file id and server message reference and carrying
 * its chat id. The nested Factory builds it with a VoiceFileAudioSubscriber tied to the chat, the
 * dispatcher, the voice-files source and the file id. It passes the start and end positions, in
 * milliseconds, to AudioItem.
 */
package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;

public final class VoiceMessageItem extends AudioItem {
    /**
     * Shared factory with no state; the constructor that takes a marker only delegates to the
     * no-argument one.
     */
    public static final Factory FACTORY = new Factory(null);
    public final String chatId;
    public final String fileId;
    public final ServerMessageRef serverMessageRef;

    public static final class Factory {
        public Factory() {
        }

        /**
         * chatActionDispatcher, voiceFilesObservable, chatId and fileId are checked with
         * Intrinsics, which throws on null. serverMessageRef is not checked and may be null.
         */
        public final VoiceMessageItem create(final ChatActionDispatcher chatActionDispatcher, final VoiceFilesObservable voiceFilesObservable, final String chatId, final ServerMessageRef serverMessageRef, final String fileId, final long startPositionMs, final long endPositionMs) {
            Intrinsics.checkNotNullParameter(chatActionDispatcher, "actions");
            Intrinsics.checkNotNullParameter(voiceFilesObservable, "voiceFilesObservable");
            Intrinsics.checkNotNullParameter(chatId, "chatId");
            Intrinsics.checkNotNullParameter(fileId, "fileId");
            // A new RequestImpl built from the chat id goes into a new subscriber, so each item
            // gets its own subscription.
            return new VoiceMessageItem(fileId, serverMessageRef, chatId, new VoiceFileAudioSubscriber(new RequestImpl(chatId), chatActionDispatcher, voiceFilesObservable, fileId), startPositionMs, endPositionMs, null);
        }

        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public VoiceMessageItem(String fileId, ServerMessageRef serverMessageRef, String chatId, AudioSubscription audioSubscription, long startPositionMs, long endPositionMs) {
        super(audioSubscription, startPositionMs, endPositionMs, null);
        this.fileId = fileId;
        this.serverMessageRef = serverMessageRef;
        this.chatId = chatId;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality ignores chatId and the playback range. Two items with the same file id and
        // message reference are equal even across chats or ranges. Two null references also
        // compare equal through areEqual.
        if (!(obj instanceof VoiceMessageItem)) {
            return false;
        }
        VoiceMessageItem voiceMessageItem = (VoiceMessageItem) obj;
        return Intrinsics.areEqual(this.fileId, voiceMessageItem.fileId) && Intrinsics.areEqual(this.serverMessageRef, voiceMessageItem.serverMessageRef);
    }

    @Override
    public int hashCode() {
        // Hashing only fileId stays consistent with equals, since equal items share a fileId. A
        // null fileId would throw here, and the factory's check keeps it out of items the factory
        // builds.
        return this.fileId.hashCode();
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final String getFileId() {
        return this.fileId;
    }

    public final ServerMessageRef getServerMessageRef() {
        return this.serverMessageRef;
    }

    public VoiceMessageItem(String fileId, ServerMessageRef serverMessageRef, String chatId, AudioSubscription subscriber, long startPositionMs, long endPositionMs, DefaultConstructorMarker constructorMarker) {
        this(fileId, serverMessageRef, chatId, subscriber, startPositionMs, endPositionMs);
    }
}
