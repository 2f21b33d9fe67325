package unnamed;

/** A chat's identity and flags as the storage reads them; PersistentChat is made from it. */
public final class ChatRequestContext {
    public final long chatInternalId;
    public final String chatId;
    public final String addresseeId;
    public final boolean isPrivate;
    public final boolean isSavedMessages;
    public final boolean isStub;
    public final boolean isChatWithBot;
    public final boolean isChatWithSupportBot;
    public final String currentProfileId;
    public final boolean isTransient;
    public final boolean isPredicted;
    public final Long parentInternalId;
    public final Long parentMessageTimestamp;
    /** The user the storage is of. */
    public final String ownerId;
    /** A thread: a chat under a parent message. */
    public final boolean isThread;

    public ChatRequestContext(long chatInternalId, String chatId, String addresseeId, boolean isPrivate, boolean isSavedMessages, boolean isStub, boolean isChatWithBot, boolean isChatWithSupportBot, String currentProfileId, boolean isTransient, boolean isPredicted, Long parentInternalId, Long parentMessageTimestamp, String ownerId) {
        this.chatInternalId = chatInternalId;
        this.chatId = chatId;
        this.addresseeId = addresseeId;
        this.isPrivate = isPrivate;
        this.isSavedMessages = isSavedMessages;
        this.isStub = isStub;
        this.isChatWithBot = isChatWithBot;
        this.isChatWithSupportBot = isChatWithSupportBot;
        this.currentProfileId = currentProfileId;
        this.isTransient = isTransient;
        this.isPredicted = isPredicted;
        this.parentInternalId = parentInternalId;
        this.parentMessageTimestamp = parentMessageTimestamp;
        this.ownerId = ownerId;
        this.isThread = parentInternalId != null && parentMessageTimestamp != null;
    }

    /** The chat's kind as the analytics name it. */
    public String getChatType() {
        return isThread ? "thread" : isPrivate ? "private" : "group";
    }
}
