package unnamed;

import com.yandex.messaging.internal.ClientMessageRef;

/**
 * The message a menu (or the image viewer) was opened for, as the menu's handler reads it when a
 * choice comes back: its chat and ref, its time, its history ids (null where it has none), its
 * file (null for a message without one) and whether the viewer hides its actions.
 */
public final class MessageMenuData {
    private final String chatId;
    private final ClientMessageRef ref;
    private final long time;
    private final Long messageHistoryId;
    private final Long chatHistoryId;
    private final String fileId;
    private final String fileName;
    private final boolean previewActionsHidden;

    public MessageMenuData(String chatId, ClientMessageRef ref, long time, Long messageHistoryId, Long chatHistoryId,
            String fileId, String fileName, boolean previewActionsHidden) {
        this.chatId = chatId;
        this.ref = ref;
        this.time = time;
        this.messageHistoryId = messageHistoryId;
        this.chatHistoryId = chatHistoryId;
        this.fileId = fileId;
        this.fileName = fileName;
        this.previewActionsHidden = previewActionsHidden;
    }

    public String getChatId() {
        return chatId;
    }

    public ClientMessageRef getRef() {
        return ref;
    }

    public long getTime() {
        return time;
    }

    public Long getMessageHistoryId() {
        return messageHistoryId;
    }

    public Long getChatHistoryId() {
        return chatHistoryId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isPreviewActionsHidden() {
        return previewActionsHidden;
    }
}
