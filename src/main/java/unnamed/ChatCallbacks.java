package unnamed;

import android.net.Uri;
import android.widget.ImageView;

import com.yandex.messaging.internal.MessageRef;
import com.yandex.messaging.internal.ServerMessageRef;

import java.util.List;

/**
 * What the rows of a chat's timeline ask of the chat screen: open a link, a user, a call, a thread or
 * a reply's message, show an image or a file, play a video, press a bot's button, and open the menu
 * of a message (ChatMessageActions handles them).
 */
public interface ChatCallbacks {
    void openGuidLink(String url, String guid);

    void openGuidLinkFrom(String url, String guid, String sourceChatId);

    void openCallById(String chatId);

    void openLinkInChat(String url, String chatId, ServerMessageRef messageRef);

    void openLinkFromChat(String url, String chatId);

    void openThread(String threadId, int messageCount, boolean sharedMessceId, boolean isHotExists);

    void openChatByGuid(String guid);

    void openReplyChat(String currentChatId, String forwardChatId, String authorGuid, long messageId);

    void scrollToTimeline(long messageId);

    void openStickerPack(String packId);

    void fullscreen(ImageView sharedView, String chatId, ImageInfo imageInfo, MessageMenuData messageMenuData);

    void fullscreenGallery(ImageView sharedView, String chatId, ImageInfo initialImage, List<ImageInfo> galleryImages, MessageMenuData messageMenuData);

    void openFile(String fileId, String filename);

    void downloadFile(String fileId, String filename, String historyGuid);

    void showCallMenu(ChatRequest chatRequest);

    void deleteMessage(String messageId);

    void pinMessage(MessageRef messageRef);

    void handleButtonClick(Item2 button);

    /** The menu of a message; the flags are the menu's optional rows, in MessageMenuPresenter.showMessageMenu's order. */
    void showMessageMenu(MessageMenuData messageMenuData, CharSequence message, boolean canCopy, boolean canShare, boolean canSelect, boolean canDownload, boolean canHide, boolean canRevote);

    void playVideo(String videoUrl, String chatId, long timelineTimestamp);

    void openUri(Uri uri);
}
