/*
 * Builds a ChatOutgoingMessageHandler from its nineteen dependencies by passing them to its
 * constructor in the same order. The draft repository arrives typed as Object and is cast to
 * DraftRepository. A non-null argument of another type therefore fails with ClassCastException
 * when the handler is created, not at compile time.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.StorageDatabase;

public final class MessengerFactory implements Provider3<ChatOutgoingMessageHandler> {
    public static ChatOutgoingMessageHandler create(
            Looper looper,
            PersistentChat chat,
            CacheStorage cacheStorage,
            StorageDatabase storage,
            MessageHandler handler,
            BrickProvider<ThumbnailGenerator> thumbnailGeneratorProvider,
            Object draftRepository,
            StickersController stickersController,
            CallbackTokenStore callbackTokenStore,
            ChatTimelineController chatTimelineController,
            AttachmentsController attachmentsController,
            MessageSpamController messageSpamController,
            BrickProvider<AttachmentsUploader> attachmentsUploaderProvider,
            Dispatchers2 uiDispatcher,
            Context applicationContext,
            BrickProvider<MessengerApi> apiProvider,
            BrickProvider<ServerList> serversProvider,
            IncomingNotificationHandler incomingNotificationHandler,
            NumberFormatUtil numberFormatUtil
    ) {
        // Each argument reaches the matching constructor position unchanged, apart from the
        // DraftRepository cast.
        return new ChatOutgoingMessageHandler(
                looper,
                chat,
                cacheStorage,
                storage,
                handler,
                thumbnailGeneratorProvider,
                (DraftRepository) draftRepository,
                stickersController,
                callbackTokenStore,
                chatTimelineController,
                attachmentsController,
                messageSpamController,
                attachmentsUploaderProvider,
                uiDispatcher,
                applicationContext,
                apiProvider,
                serversProvider,
                incomingNotificationHandler,
                numberFormatUtil
        );
    }
}
