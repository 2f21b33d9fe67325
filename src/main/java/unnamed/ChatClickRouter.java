/*
 * Routes click events from a chat view. Each ChatCallbacks method does one of four things: it
 * forwards to the wrapped clickHandler, opens a URI, starts the image viewer, or plays a video.
 * Link callbacks parse their string with Uri.parse and send it to uriHandler together with an
 * intent from returnIntentProvider. Image callbacks build ImageViewerArgs with a shared viewer
 * config and start ImageViewerActivity for a result, using a shared-element transition. The
 * fragment must be attached, because requireActivity and requireContext throw otherwise.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.yandex.messaging.internal.MessageRef;
import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.ui.imageviewer.ImageViewerActivity;
import com.yandex.messaging.ui.imageviewer.ImageViewerArgs;

import java.util.List;

public final class ChatClickRouter implements ChatCallbacks {
    public final Fragment fragment;
    public final UriIntentHandler uriHandler;
    /**
     * Receives every callback this router does not handle itself, such as message clicks, file
     * actions, inline buttons, sticker packs and menus.
     */
    public final ChatCallbacks clickHandler;
    /**
     * Queried on each openUri call rather than once at construction.
     */
    public final IntentProvider returnIntentProvider;
    public final VideoPlayerController videoPlayerController;
    /**
     * Only its getSource value is read, to build the viewer config.
     */
    public final ChatSource chatViewConfig;

    public ChatClickRouter(
            Fragment fragment,
            UriIntentHandler uriHandler,
            ChatCallbacks clickHandler,
            IntentProvider returnIntentProvider,
            VideoPlayerController videoPlayerController,
            ChatSource chatViewConfig) {
        // Fails fast with a null-parameter error that names the first null argument.
        NullChecks.checkNotNullParameter(fragment, "fragment");
        NullChecks.checkNotNullParameter(uriHandler, "uriHandler");
        NullChecks.checkNotNullParameter(clickHandler, "clickHandler");
        NullChecks.checkNotNullParameter(returnIntentProvider, "returnIntentProvider");
        NullChecks.checkNotNullParameter(videoPlayerController, "videoPlayerController");
        NullChecks.checkNotNullParameter(chatViewConfig, "chatViewConfig");
        this.fragment = fragment;
        this.uriHandler = uriHandler;
        this.clickHandler = clickHandler;
        this.returnIntentProvider = returnIntentProvider;
        this.videoPlayerController = videoPlayerController;
        this.chatViewConfig = chatViewConfig;
    }

    public final void launchImageViewer(ImageViewerArgs imageViewerArgs, View sharedView, ImageOpenSource imageOpenSource) {
        // The transition links sharedView to the viewer through its transition name, so sharedView
        // must have one set.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(fragment.requireActivity(), sharedView, sharedView.getTransitionName());
        Intent intent = new Intent(fragment.requireContext(), ImageViewerActivity.class);
        intent.putExtras(imageViewerArgs.toBundle());
        // Started for a result, with imageOpenSource's request code, so the result is delivered
        // back to this fragment.
        fragment.startActivityForResult(intent, imageOpenSource.getRequestCode(), options.toBundle());
    }

    public final ViewerOptions buildViewerConfig() {
        // A new ViewerOptions is built on each call; only the source comes from chatViewConfig,
        // and every other argument is a fixed constant.
        return new ViewerOptions(true, false, this.chatViewConfig.getSource(), true, false, false, 48, null);
    }

    public final void playVideo(VideoRequest videoRequest) {
        VideoPlayerController videoPlayerController = this.videoPlayerController;
        // The cast requires the hosting activity to be a HostActivity; any other activity throws
        // ClassCastException.
        HostActivity activity = (HostActivity) this.fragment.requireActivity();
        NullChecks.checkNotNullExpressionValue(activity, "fragment.requireActivity()");
        videoPlayerController.play(activity, videoRequest, Intention.IsolatedChat.INSTANCE);
    }

    public final void openUri(Uri uri) {
        // Each handled URI gets the intent that returnIntentProvider returns at that moment.
        this.uriHandler.handle(uri, this.returnIntentProvider.get());
    }

    @Override
    public void openGallery(ImageView sharedView, String chatId, ImageInfo2 initialImage, List<ImageInfo2> galleryImages, MessageMenuData messageMenuData) {
        NullChecks.checkNotNullParameter(sharedView, "sharedView");
        NullChecks.checkNotNullParameter(chatId, "chatId");
        NullChecks.checkNotNullParameter(initialImage, "initialImage");
        NullChecks.checkNotNullParameter(galleryImages, "galleryImages");
        NullChecks.checkNotNullParameter(messageMenuData, "messageMenuData");
        // The whole gallery is passed, with the tapped image as the initial one; IMAGE_PREVIEW
        // supplies the request code.
        launchImageViewer(ImageViewerArgs.Companion.create(chatId, initialImage, galleryImages, buildViewerConfig()), sharedView, ImageOpenSource.IMAGE_PREVIEW);
    }

    @Override
    public void onMessageRefClick(MessageRef messageRef) {
        NullChecks.checkNotNullParameter(messageRef, "messageRef");
        // Message-level actions go straight to clickHandler after the null check.
        clickHandler.onMessageRefClick(messageRef);
    }

    @Override
    public void showMessageMenu(
            MessageMenuData messageMenuData,
            CharSequence messageText,
            boolean isSelectionMode,
            boolean needExtraPadding,
            boolean isOwnMessage,
            boolean canEdit,
            boolean canDelete,
            boolean isOnline) {
        NullChecks.checkNotNullParameter(messageMenuData, "messageMenuData");
        clickHandler.showMessageMenu(messageMenuData, messageText, isSelectionMode, needExtraPadding, isOwnMessage, canEdit, canDelete, isOnline);
    }

    @Override
    public void onServerMessageUrl(String url, String chatId, ServerMessageRef messageRef) {
        NullChecks.checkNotNullParameter(url, "url");
        NullChecks.checkNotNullParameter(chatId, "chatId");
        NullChecks.checkNotNullParameter(messageRef, "messageRef");
        // The url string becomes a Uri and takes the same openUri path as a direct URI click.
        Uri uri = Uri.parse(url);
        NullChecks.checkNotNullExpressionValue(uri, "parse(url)");
        openUri(uri);
    }

    @Override
    public void onFileDownload(String fileId, String filename, String mime) {
        NullChecks.checkNotNullParameter(fileId, "fileId");
        NullChecks.checkNotNullParameter(filename, "filename");
        // mime has no null check, unlike fileId and filename, so a null mime type can reach
        // clickHandler.
        clickHandler.onFileDownload(fileId, filename, mime);
    }

    @Override
    public void onFileOpen(String fileId, String filename) {
        NullChecks.checkNotNullParameter(fileId, "fileId");
        NullChecks.checkNotNullParameter(filename, "filename");
        clickHandler.onFileOpen(fileId, filename);
    }

    @Override
    public void onUriClick(Uri uri) {
        NullChecks.checkNotNullParameter(uri, "uri");
        openUri(uri);
    }

    @Override
    public void onInlineButtonClick(Item2 button) {
        NullChecks.checkNotNullParameter(button, "button");
        clickHandler.onInlineButtonClick(button);
    }

    @Override
    public void onTimeClick(long timestamp) {
        // Forwarded unchanged; a primitive timestamp needs no null check.
        clickHandler.onTimeClick(timestamp);
    }

    @Override
    public void onUrlWithChat(String url, String chatId) {
        NullChecks.checkNotNullParameter(url, "url");
        NullChecks.checkNotNullParameter(chatId, "chatId");
        Uri uri = Uri.parse(url);
        NullChecks.checkNotNullExpressionValue(uri, "parse(url)");
        openUri(uri);
    }

    @Override
    public void openImage(ImageView sharedView, String chatId, ImageInfo2 imageInfo, MessageMenuData messageMenuData) {
        NullChecks.checkNotNullParameter(sharedView, "sharedView");
        NullChecks.checkNotNullParameter(chatId, "chatId");
        NullChecks.checkNotNullParameter(imageInfo, "imageInfo");
        NullChecks.checkNotNullParameter(messageMenuData, "messageMenuData");
        // A one-element list lets a single image reuse the gallery launch path, with the same
        // config and request code.
        List<ImageInfo2> singleImageList = ListBuildersKt.singletonList2(imageInfo);
        launchImageViewer(ImageViewerArgs.Companion.create(chatId, imageInfo, singleImageList, buildViewerConfig()), sharedView, ImageOpenSource.IMAGE_PREVIEW);
    }

    @Override
    public void openVideo(String videoUrl, String chatId, long position) {
        NullChecks.checkNotNullParameter(videoUrl, "videoUrl");
        NullChecks.checkNotNullParameter(chatId, "chatId");
        Uri uri = Uri.parse(videoUrl);
        NullChecks.checkNotNullExpressionValue(uri, "parse(videoUrl)");
        // position goes unchanged into the VideoRequest, together with the parsed Uri and the
        // chatId.
        playVideo(new VideoRequest(uri, chatId, position));
    }

    @Override
    public void onMessageClick(String messageId) {
        NullChecks.checkNotNullParameter(messageId, "messageId");
        clickHandler.onMessageClick(messageId);
    }

    @Override
    public void onLinkClick(String url, String guid) {
        NullChecks.checkNotNullParameter(url, "url");
        NullChecks.checkNotNullParameter(guid, "guid");
        Uri uri = Uri.parse(url);
        NullChecks.checkNotNullExpressionValue(uri, "parse(url)");
        // Message links, chat links and forwarded links all end in openUri; guid must still be
        // non-null.
        openUri(uri);
    }

    @Override
    public void openStickerPack(String packId) {
        NullChecks.checkNotNullParameter(packId, "packId");
        clickHandler.openStickerPack(packId);
    }

    @Override
    public void onForwardedUrl(String url, String guid, String sourceChatId) {
        NullChecks.checkNotNullParameter(url, "url");
        NullChecks.checkNotNullParameter(guid, "guid");
        NullChecks.checkNotNullParameter(sourceChatId, "sourceChatId");
        Uri uri = Uri.parse(url);
        NullChecks.checkNotNullExpressionValue(uri, "parse(url)");
        openUri(uri);
    }
}
