/*
 * Sends clicks and menu choices on chat messages to navigation, timeline, selection, file and
 * reporting services. The menu data of the message whose context menu or image viewer opened last
 * is kept in messageMenuData, and most menu callbacks read their ids from it, so showMessageMenu,
 * fullscreen or fullscreenGallery has to run first. A download that lacks storage permission on
 * older Android stores its flag in the inner listener and requests permission under code 100; the
 * listener finishes the save once it is granted. Image viewer results reach onPreviewResult only
 * between registerPreviewCallback and unregisterPreviewCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import com.yandex.messaging.internal.ClientMessageRef;
import com.yandex.messaging.internal.MessageRef;
import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.ChatNamespaces;
import com.yandex.messaging.internal.view.messagemenu.MessageMenuPresenter;
import com.yandex.messaging.ui.imageviewer.ImageViewerArgs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements both callback interfaces so that showMessageMenu can pass this same instance to the
 * menu presenter as the receiver of menu choices.
 */
public final class ChatMessageActions
    implements ChatCallbacks, MessageMenuPresenter.MessageMenuCallbacks {

    public static final Companion Companion = new Companion();
    public final Activity activity;
    public final ChatRequest chatRequest;
    public final MessageMenuPresenter menuController;
    public final MessageDeleteConfirmation messageDeleteConfirmation;
    public final TimelineActions timelineActions;
    /**
     * Held through a BrickProvider and resolved with get() only when a message is selected, not at
     * construction.
     */
    public final BrickProvider<MessageSelectionModel> messageSelectionModel;
    public final UserActions userActions;
    public final BrickProvider<TimelinePositionScroller> timelinePositionScroller;
    public final UriIntentHandler uriHandler;
    public final MessageSender2 chatActions;
    public final StickerMenuController stickerMenuController;
    /**
     * Despite its type name, this object checks, requests and listens for the storage permission
     * and shows the settings dialog.
     */
    public final Dependencies permissionManager;
    public final EditController editController;
    public final InputRequiredActions inputRequiredActions;
    public final FileOpenHelper fileOpenHelper;
    public final ChatActionDispatcher actions;
    public final BrickProvider<CallMenuDialog> callMenuDialog;
    public final RefRetriever refRetriever;
    public final MessageMenuHelper messageMenuHelper;
    public final ChatSource chatViewConfig;
    public final MessengerRouter router;
    public final IntentProvider returnIntentProvider;
    public final ActivityForResultDispatcher activityForResultDispatcher;
    public final ChatTimelineLogger chatTimelineLogger;
    public final VideoPlayerController videoPlayerController;
    public final ChatReporter chatReporter;

    /**
     * Receives the outcome of the storage request that onDownload makes under code 100. It reads
     * the file id and name from the outer messageMenuData when the result arrives, so a menu
     * opened in between changes which file is saved.
     */
    public final class PermissionResultListener implements PermissionListener {

        /**
         * Carries onDownload's toOriginalFile choice across the permission request; it is set just
         * before the request and passed on as forceAttachment.
         */
        public boolean pendingSave;

        @Override
        public void onPermissionResult(PermissionRequestResult permissionResult) {

            MessageMenuData messageMenuData = ChatMessageActions.this.messageMenuData;
            String fileName = null;
            // A missing id or name is passed through as null, and startDownload then skips the
            // save.
            String fileId = messageMenuData != null ? messageMenuData.getFileId() : null;

            MessageMenuData messageMenuData2 = ChatMessageActions.this.messageMenuData;
            if (messageMenuData2 != null) {
                fileName = messageMenuData2.getFileName();
            }

            // On a grant the save proceeds with the stored flag; no further permission check is
            // made here.
            if (permissionResult.isGranted()) {
                ChatMessageActions chatMessageActions = ChatMessageActions.this;
                chatMessageActions.startDownload(chatMessageActions.chatActions, fileId, fileName, pendingSave);
                return;
            }

            // Only a permanent denial leads to the settings dialog; an ordinary denial ends here
            // with no feedback.
            if (permissionResult.isPermanentlyDenied(Permission.WRITE_EXTERNAL_STORAGE)) {
                Dependencies permissionManager = ChatMessageActions.this.permissionManager;
                permissionManager.showSettingsDialog(
                    StringIds.storagePermissionTitle,
                    StringIds.storagePermissionMessage,
                    StringIds.openSettings
                );
            }

        }

        public final void setPendingSave(boolean value) {
            this.pendingSave = value;
        }
    }

    /**
     * Built once in the constructor, so registerPreviewCallback and unregisterPreviewCallback add
     * and remove the same instance under code 100.
     */
    public final PermissionResultListener permissionResultListener;

    public ChatMessageActions(
        Activity activity,
        ChatRequest chatRequest,
        MessageMenuPresenter menuController,
        MessageDeleteConfirmation messageDeleteConfirmation,
        TimelineActions timelineActions,
        BrickProvider<MessageSelectionModel> messageSelectionModel,
        UserActions userActions,
        BrickProvider<TimelinePositionScroller> timelinePositionScroller,
        UriIntentHandler uriHandler,
        MessageSender2 chatActions, StickerMenuController stickerMenuController, Dependencies permissionManager, EditController editController, InputRequiredActions inputRequiredActions, FileOpenHelper fileOpenHelper,
        ChatActionDispatcher actions, BrickProvider<CallMenuDialog> callMenuDialog, RefRetriever refRetriever, MessageMenuHelper messageMenuHelper, ChatSource chatViewConfig, MessengerRouter router, IntentProvider returnIntentProvider,
        ActivityForResultDispatcher activityForResultDispatcher, ChatTimelineLogger chatTimelineLogger, VideoPlayerController videoPlayerController,
        ChatReporter chatReporter) {

        this.activity = activity;
        this.chatRequest = chatRequest;
        this.menuController = menuController;
        this.messageDeleteConfirmation = messageDeleteConfirmation;
        this.timelineActions = timelineActions;
        this.messageSelectionModel = messageSelectionModel;
        this.userActions = userActions;
        this.timelinePositionScroller = timelinePositionScroller;
        this.uriHandler = uriHandler;
        this.chatActions = chatActions;
        this.stickerMenuController = stickerMenuController;
        this.permissionManager = permissionManager;
        this.editController = editController;
        this.inputRequiredActions = inputRequiredActions;
        this.fileOpenHelper = fileOpenHelper;
        this.actions = actions;
        this.callMenuDialog = callMenuDialog;
        this.refRetriever = refRetriever;
        this.messageMenuHelper = messageMenuHelper;
        this.chatViewConfig = chatViewConfig;

        this.router = router;
        this.returnIntentProvider = returnIntentProvider;
        this.activityForResultDispatcher = activityForResultDispatcher;
        this.chatTimelineLogger = chatTimelineLogger;
        this.videoPlayerController = videoPlayerController;
        this.chatReporter = chatReporter;

        this.permissionResultListener = new PermissionResultListener();
    }

    /**
     * Assigned only by showMessageMenu, showImagePreview and showImageGallery and never reset in
     * this class; the menu callbacks and the permission listener read it and handle null by doing
     * nothing or passing nulls on.
     */
    public MessageMenuData messageMenuData;

    // Saves the file only when both values are present and the id is not blank.
    public final void startDownload(MessageSender2 chatActions, String fileId, String fileName, boolean forceAttachment) {
        // isBlank also rejects whitespace-only ids, so an id of "  " saves nothing, while the file
        // name only has to be non-null.
        if (fileName != null && fileId != null && !kotlin.text.StringsKt.isBlank(fileId)) {
            chatActions.saveFile(fileId, fileName, forceAttachment);
        }
    }

    @Override
    public void onReply(ServerMessageRef messageRef) {
        // A reply needs the chat id stored with the menu data; if either the data or its chat id
        // is missing, the reply is dropped.
        MessageMenuData messageMenuData = this.messageMenuData;
        if (messageMenuData == null) return;
        String replyChatId = messageMenuData.getChatId();
        if (replyChatId != null) {
            this.inputRequiredActions.reply(replyChatId, messageRef);
        }

    }

    @Override
    public void onCancel(ClientMessageRef messageRef) {
        this.messageMenuHelper.cancel(messageRef);
    }

    private void showImagePreview(ImageView sharedView, String chatId, ImageInfo imageInfo, MessageMenuData messageMenuData) {
        // Stored before opening the viewer so that ACTION_FORWARD and ACTION_REPLY results, which
        // go through onForward and onReply, can find the chat id.
        this.messageMenuData = messageMenuData;

        // When the menu data hides preview actions, null options are passed; otherwise the viewer
        // gets the options from buildPreviewConfig.
        ViewerOptions options = messageMenuData.isPreviewActionsHidden() ? null : this.buildPreviewConfig();
        // Single-image variant: no gallery list is passed, unlike showImageGallery.
        ImageViewerArgs args = ImageViewerArgs.Factory.createWithDefaults(ImageViewerArgs.FACTORY, chatId, imageInfo, null, options, 4, null);
        // The IMAGE_PREVIEW source is the same key registerPreviewCallback uses, which is how the
        // viewer's result comes back to onPreviewResult.
        this.router.openImageViewer(Intention.Timeline.INSTANCE, args, sharedView, ImageOpenSource.IMAGE_PREVIEW);
    }

    /**
     * Same as showImagePreview but passes the full gallery list together with the image to start
     * from.
     */
    private void showImageGallery(ImageView sharedView, String chatId, ImageInfo initialImage, List<ImageInfo> galleryImages, MessageMenuData messageMenuData) {

        this.messageMenuData = messageMenuData;

        ViewerOptions options = messageMenuData.isPreviewActionsHidden() ? null : this.buildPreviewConfig();
        ImageViewerArgs args = ImageViewerArgs.FACTORY.create(chatId, initialImage, galleryImages, options);
        this.router.openImageViewer(Intention.Timeline.INSTANCE, args, sharedView, ImageOpenSource.IMAGE_PREVIEW);
    }

    /**
     * Acts on the choice made in the image viewer: the result intent names the action and carries
     * the message in the "server_ref" extra. A non-OK result code, a missing intent, a missing
     * ref, a null action or an unknown action all do nothing.
     */
    public final void onPreviewResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        if (data == null) return;

        ServerMessageRef serverRef = (ServerMessageRef) data.getParcelableExtra("server_ref");
        if (serverRef == null) return;

        String action = data.getAction();
        if (action != null) {
            switch (action) {
                // A pin goes through the action dispatcher with this screen's chat request, while
                // a delete goes straight to userActions without the confirmation used by
                // deleteMessage and onDelete.
                case "ACTION_PIN":
                    this.actions.pinServerMessage(this.chatRequest, serverRef);
                    break;

                case "ACTION_DELETE":
                    this.userActions.deleteMessage(serverRef);
                    break;

                // Forward and reply reuse the menu callbacks, so they depend on messageMenuData
                // set when the viewer was opened.
                case "ACTION_FORWARD":
                    onForward(serverRef);
                    break;

                case "ACTION_REPLY":
                    onReply(serverRef);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The permission listener is added under code 100, the same request code onDownload uses, and
     * the preview result handler is keyed by IMAGE_PREVIEW, the source the viewer is opened with.
     */
    public final void registerPreviewCallback() {
        this.permissionManager.addListener(100, this.permissionResultListener);
        this.activityForResultDispatcher.register(ImageOpenSource.IMAGE_PREVIEW, this::onPreviewResult);
    }

    /**
     * Removes both registrations by the same code and source key used to add them.
     */
    public final void unregisterPreviewCallback() {
        this.permissionManager.removeListener(100);
        this.activityForResultDispatcher.unregister(ImageOpenSource.IMAGE_PREVIEW);
    }

    /**
     * Only the second flag varies, following whether this chat allows forwarding; every other
     * argument is constant.
     */
    public final ViewerOptions buildPreviewConfig() {
        return new ViewerOptions(true, this.chatViewConfig.isForwardAllowed(), true, true, false, false, 48, null);
    }

    /**
     * Static helper run as the confirmed action of deleteMessage; it turns the raw id string into
     * a MessageRef before deleting from the timeline.
     */
    public static final void deleteTimelineMessage(
        ChatMessageActions chatMessageActions,
        String messageId
    ) {
        chatMessageActions.timelineActions.deleteMessage(MessageRef.FACTORY.fromMessageId(messageId));
    }

    /**
     * Static helper run as the confirmed action of onDelete, so the command executes only from the
     * confirmation callback.
     */
    public static final void runDeleteCommand(ChatOperator deleteCommand, ServerMessageRef ref) {

        deleteCommand.execute(ref);
    }

    /**
     * Run after a user is blocked, to leave the conversation for the chat list.
     */
    public static final void openMessageScreen(ChatMessageActions chatMessageActions) {

        chatMessageActions.router.openChatList(new ChatListArgs(Intention.MenuBlock.INSTANCE));
    }

    /**
     * Returns payload.callback_data only when both the payload and that entry are maps; any other
     * shape gives null. For example, a payload {"callback_data": {"a": 1}} yields {a=1} after
     * requireMap, while a string payload or a list under "callback_data" yields null.
     */
    public final Map<?, ?> getCallbackData(Item2 button) {

        Map payloadMap;
        Object callbackMap;

        Object payload = button.payload;

        if (payload instanceof Map) {
            payloadMap = (Map) payload;
        } else {
            payloadMap = null;
        }

        if (payloadMap != null) {
            callbackMap = payloadMap.get("callback_data");
        } else {
            callbackMap = null;
        }

        Object map;
        if (callbackMap instanceof Map) {
            map = callbackMap;
        } else {
            map = null;
        }

        Map callbackData = (Map) map;
        return callbackData == null ? null : MapUtilsKt.requireMap(callbackData);
    }

    /**
     * Returns the "context" query parameter, or null when it is absent or when reading it throws,
     * as Android's getQueryParameter does for opaque URIs such as "mailto:x". Uri.parse runs
     * outside the try block.
     */
    public final String extractContextParam(String url) {
        Uri uri = Uri.parse(url);
        String contextParam = null;
        try {
            contextParam = uri.getQueryParameter("context");
        } catch (Exception e) {
        }
        return contextParam;
    }

    @Override
    public void openGuidLink(String url, String guid) {
        // Opens a chat with the user given by guid and passes along the link's context parameter,
        // if any.
        String extract = extractContextParam(url);
        this.router.open(new ChatRouteParams(Intention.InternalChatUrl.INSTANCE, ChatRequests.forUser(guid), null, null, null, null, false, false, null, false, null, false, null, null, null, null, extract, false, 196604, null));
    }

    @Override
    public void openGuidLinkFrom(String url, String guid, String sourceChatId) {
        // Opens the user's profile with the source chat recorded, rather than opening a chat as
        // openGuidLink does.
        this.router.openProfile(new UserProfileArgs(Intention.InternalMessageUrl.INSTANCE, sourceChatId, guid));
    }

    @Override
    public void openCallById(String chatId) {
        this.router.openCall(new CallArgs(Intention.MessageClick.INSTANCE, chatId));
    }

    @Override
    public void openLinkInChat(String url, String chatId, ServerMessageRef messageRef) {
        // Like openLinkFromChat, but it records the message-URL intention and also passes the
        // message ref to the route.
        String extract = extractContextParam(url);
        this.router.open(new ChatRouteParams(Intention.InternalMessageUrl.INSTANCE, ChatRequests.forChat(chatId), null, null, messageRef, null, false, false, null, false, null, false, null, null, null, null, extract, false, 196588, null));
    }

    @Override
    public void openLinkFromChat(String url, String chatId) {
        String extract = extractContextParam(url);
        this.router.open(new ChatRouteParams(Intention.InternalChatUrl.INSTANCE, ChatRequests.forChat(chatId), null, null, null, null, false, false, null, false, null, false, null, null, null, null, extract, false, 196604, null));
    }

    @Override
    public void openThread(String threadId, int messageCount, boolean sharedMessceId, boolean isHotExists) {
        // The thread open is reported before navigating, with the counts and flags given by the
        // caller.
        this.chatReporter.reportThreadOpen(threadId, messageCount, sharedMessceId, isHotExists);
        this.router.open(new ChatRouteParams(Intention.Timeline.INSTANCE, ChatRequests.existing(threadId), null, null, null, null, false, false, null, false, null, false, null, null, null, null, null, false, 262140, null));
    }

    @Override
    public void openChatByGuid(String guid) {
        this.router.openProfile(new UserProfileArgs(Intention.InternalMessageUrl.INSTANCE, (String) null, guid));
    }

    @Override
    public void openReplyChat(String currentChatId, String forwardChatId, String authorGuid, long messageId) {
        // The cases are tried in order: a reply within the current chat scrolls to the message, a
        // reply to another group chat opens that chat with a ref to the message, and otherwise the
        // author's profile opens if the author guid is known; with no guid nothing happens.
        if (Objects.equals(currentChatId, forwardChatId)) {
            this.chatTimelineLogger.log("timeline reply");
            this.timelinePositionScroller.get().scrollToMessage(messageId);
        } else if (ChatNamespaces.isGroupChat(forwardChatId)) {
            this.router.open(new ChatRouteParams(Intention.MenuForward.INSTANCE, ChatRequests.forChat(forwardChatId), null, null, new ServerMessageRef(forwardChatId, messageId), null, false, false, null, false, null, false, null, null, null, null, null, false, 262124, null));
        } else if (authorGuid != null) {
            this.router.openProfile(new UserProfileArgs(Intention.AuthorClick.INSTANCE, currentChatId, authorGuid));
        }
    }

    @Override
    public void scrollToTimeline(long messageId) {
        // Logs the same "timeline reply" tag as an in-chat jump from openReplyChat, then scrolls.
        this.chatTimelineLogger.log("timeline reply");
        this.timelinePositionScroller.get().scrollToMessage(messageId);
    }

    @Override
    public void openStickerPack(String packId) {
        this.stickerMenuController.showPack(packId, null);
    }

    @Override
    public void onBlock(String authorId) {
        // The callback given to blockUser leads to the chat list after the block.
        this.messageMenuHelper.blockUser(authorId, () -> openMessageScreen(this));
    }

    @Override
    public void onPin(ServerMessageRef messageRef) {
        this.messageMenuHelper.pinMessage(messageRef);
    }

    @Override
    public void onRetry(ClientMessageRef messageRef) {
        this.messageMenuHelper.retry(messageRef);
    }

    @Override
    public void onEdit(ServerMessageRef messageRef) {
        this.editController.startEdit(messageRef);
    }

    @Override
    public void onDownload(boolean toOriginalFile) {
        // When the menu data is null, both id and name below stay null and startDownload skips the
        // save.
        Assertions.assertNotNull(this.messageMenuData);
        MessageMenuData messageMenuData = this.messageMenuData;
        String fileId = messageMenuData != null ? messageMenuData.getFileId() : null;
        MessageMenuData messageMenuData2 = this.messageMenuData;
        String fileName = messageMenuData2 != null ? messageMenuData2.getFileName() : null;
        // From Android 11 (API level R) on, the save goes ahead without the write-storage grant;
        // on older versions it needs the permission.
        if (this.permissionManager.isGranted(Permission.WRITE_EXTERNAL_STORAGE) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startDownload(this.chatActions, fileId, fileName, toOriginalFile);
            return;
        }
        // The flag is stored before the request because the result arrives later through
        // permissionResultListener, which has no other way to learn it.
        this.permissionResultListener.setPendingSave(toOriginalFile);
        // Code 100 matches the listener registered in registerPreviewCallback; without that
        // registration the grant would not start the save.
        this.permissionManager.requestPermissions(new PermissionRequest(100, kotlin.collections.CollectionsKt.listOf(Permission.WRITE_EXTERNAL_STORAGE), new ArrayList<>(), 0, null));
    }

    @Override
    public void onShare() {
        MessageMenuData messageMenuData = this.messageMenuData;
        if (messageMenuData == null) return;
        // Sharing needs a message history id; menu data without one shares nothing.
        Number messageHistoryId = messageMenuData.getMessageHistoryId();
        if (messageHistoryId != null) {
            this.timelineActions.share(new HistoryMessageRef(messageHistoryId.longValue()));
        }
    }

    @Override
    public void onForward(ServerMessageRef messageRef) {
        MessageMenuData messageMenuData = this.messageMenuData;
        // The source chat id is null when no menu data is stored, and it is still forwarded with
        // that null.
        sendForwardMessage(messageMenuData != null ? messageMenuData.getChatId() : null, messageRef, Intention.MenuForward.INSTANCE);
    }

    @Override
    public void onSelect() {
        MessageMenuData messageMenuData = this.messageMenuData;
        Assertions.assertNotNull(messageMenuData);
        MessageMenuData messageMenuData2 = this.messageMenuData;
        // Missing menu data gives a time of 0 and null ids and ref in the selection item.
        long time = messageMenuData2 != null ? messageMenuData2.getTime() : 0L;
        MessageMenuData messageMenuData3 = this.messageMenuData;
        Long messageHistoryId = messageMenuData3 != null ? messageMenuData3.getMessageHistoryId() : null;
        MessageMenuData messageMenuData4 = this.messageMenuData;
        Long chatHistoryId = messageMenuData4 != null ? messageMenuData4.getChatHistoryId() : null;
        MessageMenuData messageMenuData5 = this.messageMenuData;
        ClientMessageRef ref = messageMenuData5 != null ? messageMenuData5.getRef() : null;
        MessageSelectionModel selectionModel = this.messageSelectionModel.get();
        selectionModel.select(new MessageSelectionModel.Item(time, messageHistoryId, chatHistoryId, ref));
    }

    @Override
    public void onHide() {
        AssertScope assertScope = AssertScope.INSTANCE;
        MessageMenuData messageMenuData = this.messageMenuData;
        // A hidden message is expected to have a history id; if assertions are enabled and it is
        // null, a failure is reported, and without an id nothing is hidden.
        Long messageHistoryId = messageMenuData != null ? messageMenuData.getMessageHistoryId() : null;
        if (!Assertions.isDisabled() && messageHistoryId == null) {
            Assertions.fail("hidden message should have message_history_id");
        }
        MessageMenuData messageMenuData2 = this.messageMenuData;
        if (messageMenuData2 != null) {
            Number historyId = messageMenuData2.getMessageHistoryId();
            if (historyId != null) {
                this.timelineActions.hide(new HistoryMessageRef(historyId.longValue()), false);
            }
        }
    }

    @Override
    public void onCopyLink(String link) {
        this.messageMenuHelper.copyLink(link);
    }

    @Override
    public void onCopy() {
        MessageMenuData messageMenuData = this.messageMenuData;
        Assertions.assertNotNull(messageMenuData);
        MessageMenuData messageMenuData2 = this.messageMenuData;
        // Copying is skipped when there is no menu data or no message history id.
        if (messageMenuData2 == null) return;
        Number messageHistoryId = messageMenuData2.getMessageHistoryId();
        if (messageHistoryId == null) return;
        this.timelineActions.copy(new HistoryMessageRef(messageHistoryId.longValue()));
    }

    @Override
    public void onStarredChanged(boolean isFavorite) {
        MessageMenuData messageMenuData = this.messageMenuData;
        // The chat history id is preferred over the message history id: with chatHistoryId 7 and
        // messageHistoryId 3 the command targets 7, with null and 3 it targets 3, and with both
        // null nothing is sent.
        Long targetMessageHistoryId = messageMenuData != null ? messageMenuData.getChatHistoryId() : null;
        if (targetMessageHistoryId == null) {
            MessageMenuData messageMenuData2 = this.messageMenuData;
            targetMessageHistoryId = messageMenuData2 != null ? messageMenuData2.getMessageHistoryId() : null;
        }
        if (targetMessageHistoryId == null) return;
        this.timelineActions.setStarred(new StarMessageCommand(targetMessageHistoryId, isFavorite, null));
    }

    @Override
    public void onDelete(ChatOperator deleteCommand, ServerMessageRef ref) {
        MessageDeleteConfirmation confirmation = this.messageDeleteConfirmation;
        // The delete command is handed to the confirmation as a callback instead of running at
        // once.
        confirmation.confirm(1, () -> runDeleteCommand(deleteCommand, ref));
    }

    @Override
    public void onReport(ClientMessageRef messageRef, boolean showReasonDescription) {
        this.messageMenuHelper.report(messageRef, showReasonDescription);
    }

    @Override
    public void onThreadReply(ServerMessageRef messageRef) {
        // The thread reply is reported before navigating.
        this.chatReporter.reportThreadReply(messageRef);
        // Same thread route as onThreadShow except for the true flag before the final number.
        this.router.open(new ChatRouteParams(Intention.Timeline.INSTANCE, ThreadRequests.fromMessage(messageRef), null, null, null, null, false, false, null, false, null, false, null, null, null, null, null, true, 131068, null));
    }

    @Override
    public void onThreadShow(ServerMessageRef messageRef) {
        this.chatReporter.reportThreadShow(messageRef);
        this.router.open(new ChatRouteParams(Intention.Timeline.INSTANCE, ThreadRequests.fromMessage(messageRef), null, null, null, null, false, false, null, false, null, false, null, null, null, null, null, false, 262140, null));
    }

    @Override
    public void onRevote() {
        MessageMenuData messageMenuData = this.messageMenuData;
        Assertions.assertNotNull(messageMenuData);
        MessageMenuData messageMenuData2 = this.messageMenuData;
        if (messageMenuData2 != null) {
            // A revote sends a ResetVote command with an empty choice list built from the stored
            // menu data.
            VoteCommand command = VoteCommand.FACTORY.create(messageMenuData2, kotlin.collections.CollectionsKt.emptyList(), VoteCommand.Type.ResetVote);
            this.timelineActions.sendVote(command);
        }
    }

    @Override
    public void fullscreen(ImageView sharedView, String chatId, ImageInfo imageInfo, MessageMenuData messageMenuData) {
        showImagePreview(sharedView, chatId, imageInfo, messageMenuData);
    }

    @Override
    public void fullscreenGallery(ImageView sharedView, String chatId, ImageInfo initialImage, List<ImageInfo> galleryImages, MessageMenuData messageMenuData) {
        showImageGallery(sharedView, chatId, initialImage, galleryImages, messageMenuData);
    }

    @Override
    public void openFile(String fileId, String filename) {
        this.fileOpenHelper.openFile(fileId, filename);
    }

    @Override
    public void downloadFile(String fileId, String filename, String historyGuid) {
        this.fileOpenHelper.downloadFile(fileId, filename, historyGuid);
    }

    @Override
    public void showCallMenu(ChatRequest chatRequest) {
        this.callMenuDialog.get().show();
    }

    @Override
    public void deleteMessage(String messageId) {
        // Deletion by raw id also waits for the confirmation, as onDelete does.
        this.messageDeleteConfirmation.confirm(1, () -> deleteTimelineMessage(this, messageId));
    }

    @Override
    public void pinMessage(MessageRef messageRef) {
        this.actions.pinMessage(this.chatRequest, messageRef);
    }

    @Override
    public void handleButtonClick(Item2 button) {
        UserActions userActions = this.userActions;
        String text = button.text;
        // The button's title is used as the label when it has no text.
        if (text == null) {
            text = button.title;
        }
        userActions.sendButtonClick(text, getCallbackData(button));
    }

    @Override
    public void showMessageMenu(MessageMenuData messageMenuData, CharSequence message, boolean canCopy, boolean canShare, boolean canSelect, boolean canDownload, boolean canHide, boolean canRevote) {
        // Stored before the menu is shown because every menu choice comes back through callbacks
        // that read this field.
        this.messageMenuData = messageMenuData;

        // The message is copied into a new builder; a null message gives an empty one.
        SpannableStringBuilder menuMessage = new SpannableStringBuilder();
        if (message != null) {
            menuMessage.append(message);
        }

        MessageMenuPresenter messageMenuPresenter = this.menuController;
        ClientMessageRef currentMessageRef = messageMenuData.getRef();
        // Passes this object as the callbacks, so the menu's choices come back to the on* methods
        // above.
        messageMenuPresenter.showMessageMenu(this, menuMessage, currentMessageRef, canCopy, canShare, canSelect, canDownload, canHide, canRevote);
    }

    @Override
    public void playVideo(String videoUrl, String chatId, long timelineTimestamp) {
        VideoPlayerController videoPlayerController = this.videoPlayerController;
        Activity activity = this.activity;
        Intention.Timeline source = Intention.Timeline.INSTANCE;
        Uri parsed = Uri.parse(videoUrl);

        // Playback is tagged with the timeline intention and keeps the chat id and timestamp with
        // the parsed URL.
        videoPlayerController.play(activity, new VideoRequest(parsed, chatId, timelineTimestamp), source);
    }

    @Override
    public void openUri(Uri uri) {
        // The return intent is fetched fresh for each URI that is handled.
        this.uriHandler.handle(uri, this.returnIntentProvider.get());
    }

    /**
     * Opens the share screen in FORWARD mode with a one-element list of the message; fromChatId
     * may be null when called from onForward without menu data.
     */
    public final void sendForwardMessage(String fromChatId, ServerMessageRef serverMessageRef, Intention intention) {
        MessengerRouter router = this.router;

        router.openShare(new ShareArgs(
            intention,
            ShareMode.FORWARD,
            null,
            null,
            null,
            fromChatId,
            kotlin.collections.CollectionsKt.listOf(serverMessageRef),
            null,
            null,
            412,
            null
        ));
    }

    public static final class Companion {
    }
}
