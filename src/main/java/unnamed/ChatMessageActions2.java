/*
 * Implements the chat screen's ChatCallbacks by turning message taps into navigation or dispatcher
 * actions. Most handlers build a route, ChatOpenParams or ImageViewerArgs and hand it to
 * MessengerRouter, while file, video and URI taps go to FileOpenHelper, VideoPlayerController and
 * UriHandler. showMessageMenu creates a new MessageMenuListener each time a menu is shown; the
 * listener keeps that message's MessageMenuData and sends menu choices to ChatActionDispatcher or
 * MessageMenuHelper. A menu download first checks the write-storage permission, and an inner
 * PermissionCallback resumes the download when the permission result arrives. Every collaborator
 * comes in through the constructor and is held in a final field.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import com.yandex.messaging.internal.LocalMessageRef;
import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.ChatNamespaces;
import com.yandex.messaging.ui.imageviewer.ImageViewerArgs;

import java.util.ArrayList;
import java.util.List;

public final class ChatMessageActions2 implements ChatCallbacks {
    public static final Companion Companion = new Companion(null);

    public final Activity activity;
    /**
     * Used only by showMessageMenu to display the context menu.
     */
    public final com.yandex.messaging.internal.view.messagemenu.MessageMenuPresenter menuController;
    public final ChatActionDispatcher actions;
    public final UriHandler uriHandler;
    public final PermissionManager permissionManager;
    public final FileOpenHelper fileOpenHelper;
    public final MessageMenuHelper messageMenuHelper;
    public final ChatViewConfig chatViewConfig;
    public final MessengerRouter router;
    /**
     * Read on each openUri call, so the URI handler always gets the return intent current at tap
     * time.
     */
    public final ReturnIntentProvider returnIntentProvider;
    public final ActivityForResultDispatcher activityResultDispatcher;
    public final VideoPlayerController videoPlayerController;
    /**
     * Used only by openThread, which reports before it navigates.
     */
    public final ThreadListReporter threadListReporter;

    public ChatMessageActions2(
            Activity activity,
            com.yandex.messaging.internal.view.messagemenu.MessageMenuPresenter menuController,
            ChatActionDispatcher actions,
            UriHandler uriHandler,
            PermissionManager permissionManager,
            FileOpenHelper fileOpenHelper,
            MessageMenuHelper messageMenuHelper,
            ChatViewConfig chatViewConfig,
            MessengerRouter router,
            ReturnIntentProvider returnIntentProvider,
            ActivityForResultDispatcher activityResultDispatcher,
            VideoPlayerController videoPlayerController,
            ThreadListReporter threadListReporter
    ) {
        this.activity = activity;
        this.menuController = menuController;
        this.actions = actions;
        this.uriHandler = uriHandler;
        this.permissionManager = permissionManager;
        this.fileOpenHelper = fileOpenHelper;
        this.messageMenuHelper = messageMenuHelper;
        this.chatViewConfig = chatViewConfig;
        this.router = router;
        this.returnIntentProvider = returnIntentProvider;
        this.activityResultDispatcher = activityResultDispatcher;
        this.videoPlayerController = videoPlayerController;
        this.threadListReporter = threadListReporter;
    }

    @Override
    public void openChatInfo(String chatId) {
        // Opens chat info for chatId under the message-click intention.
        router.openRoute(new ChatInfoRoute(Intention.MessageClick.INSTANCE, chatId));
    }

    @Override
    public void openForwardChat(String url, String guid, String sourceChatId) {
        // Routes to the chat identified by guid and carries sourceChatId as the originating chat.
        router.navigate(new IntentionRoute(
                Intention.InternalMessageUrl.INSTANCE,
                sourceChatId,
                guid
        ));
    }

    @Override
    public void openChatByGuid(String guid) {
        // Same route as openForwardChat, but with no originating chat.
        router.navigate(new IntentionRoute(
                Intention.InternalMessageUrl.INSTANCE,
                null,
                guid
        ));
    }

    @Override
    public void openUri(Uri uri) {
        uriHandler.handle(uri, returnIntentProvider.get());
    }

    @Override
    public void openUrlChat(String url, String chatId) {
        // Opens chatId under the internal-chat-URL intention; the context query parameter of url
        // goes into the params and is null when url has none.
        MessengerRouter.open(
                router,
                new ChatOpenParams(
                        Intention.InternalChatUrl.INSTANCE,
                        ChatIdsKt.chatIdOf(chatId),
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        null,
                        false,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        extractContext(url),
                        false,
                        196604,
                        null
                ),
                false,
                null,
                6,
                null
        );
    }

    @Override
    public void saveFile(String fileId, String filename, String mimeType) {
        // Goes straight to FileOpenHelper with no permission check, unlike the menu's onDownload
        // path.
        fileOpenHelper.downloadFile(fileId, filename, mimeType);
    }

    @Override
    public void openStickerPack(String packId) {
    }

    @Override
    public void openThread(String threadId, int position, boolean isOpenedFromMessage, boolean lastReadVisible) {
        // The report is sent before the router call, and the thread is then opened by ThreadRef
        // under the timeline intention.
        threadListReporter.reportOpen(threadId);
        MessengerRouter.open(
                router,
                new ChatOpenParams(
                        Intention.Timeline.INSTANCE,
                        new ThreadRef(threadId),
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        null,
                        false,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        262140,
                        null
                ),
                false,
                null,
                6,
                null
        );
    }

    @Override
    public void onSilentEvent(long eventTimestamp) {
    }

    @Override
    public void openThreadMessage(String url, String chatId, ServerMessageRef messageRef) {
        // Like openUrlChat, but messageRef fills the message-ref slot and the mask differs, so the
        // chat opens tied to that server message.
        MessengerRouter.open(
                router,
                new ChatOpenParams(
                        Intention.InternalMessageUrl.INSTANCE,
                        ChatIdsKt.chatIdOf(chatId),
                        null,
                        null,
                        messageRef,
                        null,
                        false,
                        false,
                        null,
                        false,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        extractContext(url),
                        false,
                        196588,
                        null
                ),
                false,
                null,
                6,
                null
        );
    }

    @Override
    public void openSpecialLink(String url, String guid) {
        // Same params as openUrlChat except that the target is built with guidOf, so the string is
        // treated as a guid rather than a chat id.
        MessengerRouter.open(
                router,
                new ChatOpenParams(
                        Intention.InternalChatUrl.INSTANCE,
                        ChatIdsKt.guidOf(guid),
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        null,
                        false,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        extractContext(url),
                        false,
                        196604,
                        null
                ),
                false,
                null,
                6,
                null
        );
    }

    @Override
    public void showMessageMenu(
            MessageMenuData messageMenuData,
            CharSequence copyText,
            boolean hasForward,
            boolean hasMarkUnread,
            boolean hasRestore,
            boolean hasThreads,
            boolean hasReply,
            boolean hasEdit
    ) {
        // copyText may be null; copying it into a fresh builder gives the menu empty text instead
        // of null.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (copyText != null) {
            spannableStringBuilder.append(copyText);
        }
        // A new listener is made for each showing, which binds every menu callback to this
        // message's data.
        menuController.showMessageMenu(
                new MessageMenuListener(messageMenuData),
                spannableStringBuilder,
                messageMenuData.getMessageOptions(),
                hasForward,
                hasMarkUnread,
                hasRestore,
                hasThreads,
                hasReply,
                hasEdit
        );
    }

    @Override
    public void openImageViewer(
            ImageView sharedView,
            String chatId,
            ImageInfo2 imageInfo,
            MessageMenuData messageMenuData
    ) {
        ViewerOptions viewerOptions = null;
        // When the preview is hidden, viewerOptions stays null and the viewer gets none of the
        // options from buildImageOptions.
        if (!messageMenuData.isPreviewHidden()) {
            viewerOptions = buildImageOptions();
        }

        // Static default-arguments variant; mask 4 leaves the third argument at its default
        ImageViewerArgs args = ImageViewerArgs.ArgsFactory.createWithDefaults(
                ImageViewerArgs.FACTORY,
                chatId,
                imageInfo,
                null,
                viewerOptions,
                4,
                null
        );
        // The tapped view is passed as the shared element for the transition, and the
        // image-preview source is recorded.
        router.openWithTransition(Intention.ThreadList.INSTANCE, args, sharedView, ImageOpenSource.IMAGE_PREVIEW);
    }

    @Override
    public void openImageGallery(
            ImageView sharedView,
            String chatId,
            ImageInfo2 initialImage,
            List<ImageInfo2> galleryImages,
            MessageMenuData messageMenuData
    ) {
        ViewerOptions viewerOptions = null;
        if (!messageMenuData.isPreviewHidden()) {
            viewerOptions = buildImageOptions();
        }

        // Gallery form: it passes the whole image list with the starting image, and options are
        // chosen as in openImageViewer.
        ImageViewerArgs args = ImageViewerArgs.FACTORY.create(chatId, initialImage, galleryImages, viewerOptions);
        router.openWithTransition(Intention.ThreadList.INSTANCE, args, sharedView, ImageOpenSource.IMAGE_PREVIEW);
    }

    /**
     * chatViewConfig is read on every call, so a config change applies to the next viewer that is
     * opened.
     */
    public final ViewerOptions buildImageOptions() {
        return new ViewerOptions(
                true,
                chatViewConfig.getConfig(),
                true,
                true,
                false,
                false,
                48,
                null
        );
    }

    @Override
    public void openFile(String fileId, String filename) {
        fileOpenHelper.openFile(fileId, filename);
    }

    @Override
    public void playVideo(String videoUrl, String chatId, long duration) {
        // Uri.parse does not validate videoUrl; the request also carries chatId and duration for
        // the player.
        videoPlayerController.play(
                activity,
                new VideoRequest(Uri.parse(videoUrl), chatId, duration),
                Intention.ThreadList.INSTANCE
        );
    }

    @Override
    public void openChatRequest(ChatRequest chatRequest) {
    }

    @Override
    public void forwardMessage(String currentChatId, String forwardChatId, String url, long messageId) {
        // A non-group target does not open the forward chat. With a url it navigates by author
        // click from the current chat; with a null url nothing happens.
        if (!ChatNamespaces.isGroupChat(forwardChatId)) {
            if (url != null) {
                router.navigate(new IntentionRoute(
                        Intention.AuthorClick.INSTANCE,
                        currentChatId,
                        url
                ));
            }
            return;
        }

        // A group target opens forwardChatId, with a ServerMessageRef built from that same chat id
        // and messageId in the message slot.
        MessengerRouter.open(
                router,
                new ChatOpenParams(
                        Intention.MenuForward.INSTANCE,
                        ChatIdsKt.chatIdOf(forwardChatId),
                        null,
                        null,
                        new ServerMessageRef(forwardChatId, messageId),
                        null,
                        false,
                        false,
                        null,
                        false,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        262124,
                        null
                ),
                false,
                null,
                6,
                null
        );
    }

    public final String extractContext(String link) {
        // Example: a hierarchical URI whose query holds context=abc yields "abc"; without that
        // parameter the result is null.
        Uri uri = Uri.parse(link);
        String context = null;
        // getQueryParameter throws UnsupportedOperationException for an opaque URI, such as a
        // scheme followed by no slash; that case also yields null.
        try {
            context = uri.getQueryParameter("context");
        } catch (Exception ignored) {
            // keep null
        }

        return context;
    }

    /**
     * Static accessors that return the matching field of the given instance.
     */
    public static final ChatActionDispatcher getActions(ChatMessageActions2 chatMessageActions) {
        return chatMessageActions.actions;
    }

    public static final MessageMenuHelper getMessageMenuHelper(ChatMessageActions2 chatMessageActions) {
        return chatMessageActions.messageMenuHelper;
    }

    public static final PermissionManager getPermissionManager(ChatMessageActions2 chatMessageActions) {
        return chatMessageActions.permissionManager;
    }

    public static final MessengerRouter getRouter(ChatMessageActions2 chatMessageActions) {
        return chatMessageActions.router;
    }

    /**
     * Menu callbacks for one message. The RequestImpl built from its message ref is the request
     * argument to every dispatcher call made here.
     */
    public final class MessageMenuListener implements com.yandex.messaging.internal.view.messagemenu.MessageMenuPresenter.MessageMenuCallbacks {
        public final MessageMenuData messageMenuData;
        /**
         * Only one callback exists per listener, so a permission result uses the zip flag most
         * recently set by this menu.
         */
        public final PermissionCallback permissionCallback;
        public final RequestImpl messageRefHolder;

        public MessageMenuListener(MessageMenuData messageMenuData) {
            this.messageMenuData = messageMenuData;
            this.permissionCallback = new PermissionCallback();
            this.messageRefHolder = new RequestImpl(messageMenuData.getMessageRef());
        }

        @Override
        public void onEdit(ServerMessageRef messageRef) {
        }

        @Override
        public void onReply(ServerMessageRef messageRef) {
        }

        @Override
        public void onStarredChanged(boolean starred) {
            // The flag id is preferred and the message id is the fallback. Example: flagId null
            // and messageId 42 send ChatFieldsUpdate(42, starred, null); if both are null nothing
            // is sent.
            Long id = messageMenuData.getFlagId();
            if (id == null) {
                Long messageId = messageMenuData.getMessageId();
                if (messageId == null) {
                    return;
                }
                id = messageId;
            }

            actions.updateChatFields(messageRefHolder, new ChatFieldsUpdate(id, starred, null));
        }

        @Override
        public void onPin(ServerMessageRef messageRef) {
            // Pin, cancel, copy-link, report and retry are passed directly to MessageMenuHelper
            // with their arguments unchanged.
            messageMenuHelper.pinMessage(messageRef);
        }

        @Override
        public void onCancel(LocalMessageRef messageRef) {
            messageMenuHelper.cancelSending(messageRef);
        }

        @Override
        public void onCopyLink(String link) {
            messageMenuHelper.copyLink(link);
        }

        @Override
        public void onThreadReply(ServerMessageRef messageRef) {
            // Differs from onThreadShow only in passing true for the boolean before the mask and
            // in the mask value; both open the thread derived from messageRef.
            MessengerRouter.open(
                    router,
                    new ChatOpenParams(
                            Intention.ThreadList.INSTANCE,
                            ServerMessageRefs.toThreadRef(messageRef),
                            null,
                            null,
                            null,
                            null,
                            false,
                            false,
                            null,
                            false,
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            true,
                            131068,
                            null
                    ),
                    false,
                    null,
                    6,
                    null
            );
        }

        @Override
        public void onDelete(
                DeleteCommand deleteCommand,
                ServerMessageRef ref
        ) {
        }

        @Override
        public void onSelect() {
        }

        @Override
        public void onReport(
                LocalMessageRef messageRef,
                boolean all
        ) {
            messageMenuHelper.reportMessage(messageRef, all);
        }

        @Override
        public void onHide() {
        }

        @Override
        public void onForward(ServerMessageRef messageRef) {
        }

        @Override
        public void onDownload(boolean zip) {
            // The assertion runs before any read of messageMenuData.
            Assertions.assertNotNull(messageMenuData);
            // On SDK 30 and above the write-storage grant is not needed, and the download goes
            // ahead right away.
            if (permissionManager.isGranted(Permission.WRITE_EXTERNAL_STORAGE) || Build.VERSION.SDK_INT >= 30) {
                String fileId = messageMenuData.getFileId();
                if (fileId != null) {
                    // A file id that StringPrefixKt.isBlank flags is treated as absent, so a blank
                    // id sends nothing.
                    String fileIdValue = StringPrefixKt.isBlank(fileId) ? null : fileId;
                    if (fileIdValue != null) {
                        String fileName = messageMenuData.getFileName();
                        // Without a file name nothing is sent, even when the id is valid.
                        if (fileName == null) {
                            return;
                        }

                        actions.sendFileMessage(messageRefHolder, fileIdValue, fileName, zip);
                        return;
                    }
                }

                return;
            }

            // zip is saved first because PermissionCallback reads it later, when the result
            // arrives.
            permissionCallback.setZip(zip);
            // The listener is registered under request code 100 before the request goes out; the
            // PermissionRequest below uses the same code, so the two must match.
            permissionManager.addListener(100, permissionCallback);
            permissionManager.requestPermission(
                    new PermissionRequest(100, ListBuildersKt.singletonList2(Permission.WRITE_EXTERNAL_STORAGE),
                            new ArrayList<>(), 0, null)
            );
        }

        @Override
        public void onRevote() {
            Assertions.assertNotNull(messageMenuData);
            MessageMenuData menuData = messageMenuData;
            // Builds a vote for this message with an empty choice list and the ResetVote action,
            // then submits it.
            PollVote pollVote = PollVote.Companion.create(
                    menuData,
                    CollectionsKt.emptyList(),
                    PollVote.Action.ResetVote
            );
            actions.submitPollVote(messageRefHolder, pollVote);
        }

        @Override
        public void onBlock(String authorId) {
            // The callback passed to blockUser opens the chat list under the user-blocked
            // intention.
            messageMenuHelper.blockUser(authorId,
                    () -> router.openChatList(new ChatListArgs(Intention.UserBlocked.INSTANCE)));
        }

        @Override
        public void onRetry(LocalMessageRef messageRef) {
            messageMenuHelper.retryMessage(messageRef);
        }

        @Override
        public void onShare() {
            // Returns when there is no message id; otherwise that single id is sent to
            // restoreMessages.
            Long messageId = messageMenuData.getMessageId();
            if (messageId == null) {
                return;
            }
            actions.restoreMessages(messageRefHolder, SetsKt.setOf(new MessageId(messageId)));
        }

        @Override
        public void onCopy() {
            // Returns when there is no message id; otherwise that message is marked read through
            // the dispatcher.
            Long messageId = messageMenuData.getMessageId();
            if (messageId == null) {
                return;
            }
            actions.markMessageRead(messageRefHolder, new MessageId(messageId));
        }

        @Override
        public void onThreadShow(ServerMessageRef messageRef) {
            MessengerRouter.open(
                    router,
                    new ChatOpenParams(
                            Intention.ThreadList.INSTANCE,
                            ServerMessageRefs.toThreadRef(messageRef),
                            null,
                            null,
                            null,
                            null,
                            false,
                            false,
                            null,
                            false,
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            262140,
                            null
                    ),
                    false,
                    null,
                    6,
                    null
            );
        }

        /**
         * Finishes a download that had to wait for the permission request; zip is filled in by
         * setZip before the request.
         */
        public final class PermissionCallback implements PermissionListener {
            public boolean zip;

            @Override
            public void onPermissionResult(PermissionResult result) {
                // When granted, it runs the same file-id and file-name checks as onDownload and
                // sends with the saved zip flag.
                if (result.isGranted()) {
                    String fileId = messageMenuData.getFileId();
                    if (fileId != null) {
                        String fileIdValue = StringPrefixKt.isBlank(fileId) ? null : fileId;
                        if (fileIdValue != null) {
                            String fileName = messageMenuData.getFileName();
                            if (fileName == null) {
                                return;
                            }

                            actions.sendFileMessage(messageRefHolder, fileIdValue, fileName, zip);
                            return;
                        }
                    }

                    return;
                }

                // Only a permanent denial of write storage shows the denied notice; any other
                // denial returns without effect.
                if (result.isPermanentlyDenied(Permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionManager.showToast(StringIds.permissionDeniedTitle, StringIds.permissionDeniedMessage,
                            StringIds.permissionDeniedButton);
                }
            }

            public final void setZip(boolean isZip) {
                zip = isZip;
            }
        }
    }

    public static final class Companion {
        public Companion() {}

        /**
         * The static Companion field is created through this constructor with null; it only
         * delegates to the no-argument one.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
