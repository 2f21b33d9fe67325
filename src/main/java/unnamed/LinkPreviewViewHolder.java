/*
 * Renders a link preview under a chat message: host, title, description, and an optional image
 * with a play button, inflated lazily into the message's preview holder. The constructor finds the
 * child views once and wires the listeners. onRecycle fills them from the current PreviewData,
 * onAttach and onDetach clear the image, and draw paints the background bubble. Title and
 * description clicks report an action and open the link; image and icon clicks report and open the
 * video. Long clicks go to the preview holder, and play-button taps toggle between playback and
 * the static image.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.yandex.alicekit.core.views.EllipsizingTextView;
import com.yandex.messaging.views.RoundImageView;

public final class LinkPreviewViewHolder extends ItemRenderer<ItemData.PreviewData> {

    public final String chatId;
    public final long timestamp;
    public final View previewHolder;
    public final ImageManager imageManager;
    public final ChatCallbacks clickHandler;
    /**
     * Padding for the description's last line, applied only when the description's text direction
     * matches the locale direction.
     */
    public final int lastLinePadding;
    public final PreviewReporter previewReporter;

    public final View previewView;
    public final RoundImageView previewImage;
    public final ImageButton playButton;
    public final TextView hostText;
    public final TextView titleText;
    public final EllipsizingTextView descriptionText;
    public final ImageView videoIcon;
    public final TextView videoTitle;
    public final Group videoGroup;
    public final View contentView;
    public final PlaybackController playbackController;

    /**
     * Corner style for the background bubble. It starts as LowHalfCorners, onStateChanged replaces
     * it, and draw reads it through getCornerStyle.
     */
    public CornerStyle cornerStyle;

    public LinkPreviewViewHolder(
            ItemData.PreviewData data,
            String chatId,
            long timestamp,
            View previewHolder,
            ImageManager imageManager,
            ChatCallbacks clickHandler,
            int lastLinePadding,
            PreviewReporter previewReporter
    ) {
        super(data);

        this.chatId = chatId;
        this.timestamp = timestamp;
        this.previewHolder = previewHolder;
        this.imageManager = imageManager;
        this.clickHandler = clickHandler;
        this.lastLinePadding = lastLinePadding;
        this.previewReporter = previewReporter;
        // Built from the stub id, the view id and the layout; the returned view is the root for
        // every findViewById below.
        View view = new LazyViewImpl<>(
                previewHolder,
                ViewIds.linkPreviewStub,
                ViewIds.linkPreview,
                ResourceIds2.linkPreviewLayout
        ).getView();
        this.previewView = view;
        this.previewImage = (RoundImageView) previewView.findViewById(ViewIds.previewImage);
        this.playButton = (ImageButton) previewView.findViewById(ViewIds.playButton);
        this.hostText = (TextView) previewView.findViewById(ViewIds.previewHost);
        this.titleText = (TextView) previewView.findViewById(ViewIds.previewTitle);
        this.descriptionText = (EllipsizingTextView) previewView.findViewById(ViewIds.previewContent);
        this.videoIcon = (ImageView) previewView.findViewById(ViewIds.videoIcon);
        this.videoTitle = (TextView) previewView.findViewById(ViewIds.videoTitle);
        this.videoGroup = (Group) previewView.findViewById(ViewIds.videoGroup);
        // The play button is handed to the playback controller, which the handlers query with
        // isPlaying and drive with play, stop and reset.
        this.playbackController = new PlaybackController(playButton);
        this.contentView = previewView.findViewById(ViewIds.previewContainer);
        cornerStyle = CornerStyle.LowHalfCorners;

        // The lambdas pass this holder to static handlers. The title and description reports use
        // the data captured here, while openLink reads getData().
        playButton.setOnClickListener(view2 -> onPlayButtonClick(this, view2));
        titleText.setOnClickListener(view2 -> onTitleClick(this, data, view2));
        descriptionText.setOnClickListener(view2 -> onDescriptionClick(this, data, view2));
        View[] viewArr = {
                titleText,
                descriptionText,
                videoIcon,
                previewImage
        };
        // Long clicks on these four views are redirected to the preview holder's own
        // performLongClick.
        for (View it : viewArr) {
            it.setOnLongClickListener(view2 -> onLongClick(this, view2));
        }
    }

    /**
     * Opens the video at the data's URL for this chat and timestamp, then reports OpenVideo;
     * onPreviewIconClick does exactly the same.
     */
    public static final void onVideoClick(LinkPreviewViewHolder holder, View view) {
        holder.clickHandler.openVideo(holder.getData().getUrl(), holder.chatId, holder.timestamp);
        PreviewReporter previewReporter = holder.previewReporter;
        ItemData.PreviewData data = holder.getData();
        PreviewReporter.Action action = PreviewReporter.Action.OpenVideo;
        previewReporter.report(data, action);
    }

    public static final void onPreviewIconClick(LinkPreviewViewHolder holder, View view) {
        holder.clickHandler.openVideo(holder.getData().getUrl(), holder.chatId, holder.timestamp);
        PreviewReporter previewReporter = holder.previewReporter;
        ItemData.PreviewData data = holder.getData();
        PreviewReporter.Action action = PreviewReporter.Action.OpenVideo;
        previewReporter.report(data, action);
    }

    public static final void onPlayButtonClick(LinkPreviewViewHolder holder, View view) {
        // A tap while playing resets to the static preview; otherwise it starts playback.
        if (!holder.playbackController.isPlaying()) {
            holder.playVideo();
        } else {
            holder.resetVideo();
        }
    }

    public static final void onTitleClick(LinkPreviewViewHolder holder, ItemData.PreviewData data, View view) {
        PreviewReporter previewReporter = holder.previewReporter;
        ItemData.PreviewData data2 = data;
        PreviewReporter.Action action = PreviewReporter.Action.Title;
        previewReporter.report(data2, action);
        holder.openLink();
    }

    public static final void onDescriptionClick(LinkPreviewViewHolder holder, ItemData.PreviewData data, View view) {
        PreviewReporter previewReporter = holder.previewReporter;
        ItemData.PreviewData data2 = data;
        PreviewReporter.Action action = PreviewReporter.Action.Description;
        previewReporter.report(data2, action);
        holder.openLink();
    }

    public static final PlaybackController playbackControllerOf(LinkPreviewViewHolder linkPreviewViewHolder) {
        return linkPreviewViewHolder.playbackController;
    }

    /**
     * Returns the holder's result, so the event counts as consumed only if the holder handled it.
     */
    public static final boolean onLongClick(LinkPreviewViewHolder holder, View view) {
        return holder.previewHolder.performLongClick();
    }

    public final void onVideoBound() {
    }

    /**
     * The image is shown only when its URL is non-empty and both width and height are present and
     * non-negative; otherwise it is hidden (8 is GONE) and nothing loads.
     */
    public final void bindVideoPreview() {
        CharSequence imageUrl = getData().getImageUrl();
        if (imageUrl == null || imageUrl.length() == 0) {
            this.previewImage.setVisibility(8);
            return;
        }
        Integer width = getData().getWidth();
        if (width == null || width.intValue() < 0 || getData().getHeight() == null || getData().getHeight().intValue() < 0) {
            this.previewImage.setVisibility(8);
            return;
        }
        // The source size is fitted with fitTo against 256 converted to pixels, and the fitted
        // width and height size both placeholders and the load request.
        ImageSize fitTo = new ImageSize(getData().getWidth(), getData().getHeight()).fitTo(DimenUtils.toPixels(256));
        int width2 = fitTo.getWidth();
        int height = fitTo.getHeight();
        // A placeholder of the fitted size is set at once, before the request below is issued.
        this.previewImage.setImageDrawable(createPlaceholder(width2, height));
        // On both success and error, the listener stops the playback controller.
        this.imageManager.load(getData().getImageUrl()).width(width2).height(height).placeholder(createPlaceholder(width2, height)).crop(true).into(this.previewImage, new ImageLoadListener() {
            @Override
            public void onSuccess(CachedBitmap cachedBitmap) {
                super.onSuccess(cachedBitmap);
                playbackControllerOf(LinkPreviewViewHolder.this).stop();
            }

            @Override
            public void onError() {
                super.onError();
                playbackControllerOf(LinkPreviewViewHolder.this).stop();
            }
        });
        ImageInfo imageInfo = ImageInfo.Companion.create$default(ImageInfo.COMPANION, getData().getImageUrl(), false, null, null, null, null, null, null, null, null, 0L, 2044, null);
        // The transition name is the id of an ImageInfo built from the image URL.
        this.previewImage.setTransitionName(imageInfo.getId());
        // Set only when the image is shown; the early returns above leave the click listener as it
        // was.
        this.previewImage.setOnClickListener(view -> onVideoClick(this, view));
    }

    public final void bindVideoView() {
        bindVideoPreview();
        Group group = this.videoGroup;
        setGroupVisible(group);
        onVideoBound();
        this.videoIcon.setOnClickListener(view -> onPreviewIconClick(this, view));
    }

    @Override
    public void onStateChanged(CornerStyle cornerStyle) {
        // Only stores the style; the new corners take effect on the next draw.
        this.cornerStyle = cornerStyle;
    }

    @Override
    public void onAttach() {
        // Clears the image and its click listener, then hides the whole preview (8 is GONE).
        this.imageManager.clear(this.previewImage);
        this.previewImage.setOnClickListener(null);
        this.previewView.setVisibility(8);
    }

    @Override
    public void onDetach() {
        this.imageManager.clear(this.previewImage);
    }

    @Override
    public void onRecycle() {
        // Makes the preview visible (0 is VISIBLE; getOverlayView returns the same preview view),
        // then rebinds every part from getData().
        getOverlayView().setVisibility(0);
        this.previewView.setVisibility(0);
        bindHost();
        bindTitle();
        bindDescription();
        bindVideoView();
    }

    @Override
    public void draw(ViewGroup messageContainer, ShapeDrawableFactory bubbles, Canvas canvas, boolean startFlag, boolean endFlag, boolean extraFlag) {
        Context context = this.previewHolder.getContext();
        // The corner radii come from the current corner style and the three flags; drawBackground
        // then sizes and draws the drawable.
        drawBackground(messageContainer, ShapeDrawableFactory.getRadiiDrawableWithDefaults$default(bubbles, context, getCornerStyle().toRadii(extraFlag, startFlag, endFlag), false, 4, null), canvas);
    }

    public final void bindHost() {
        Uri source = Uri.parse(getData().getUrl());
        // A URL without a scheme is rebuilt with https and the whole URL string as its authority.
        // If the result still has no host, the host line is hidden.
        if (source.getScheme() == null) {
            source = source.buildUpon().scheme("https").authority(getData().getUrl()).build();
        }

        if (source.getHost() == null) {
            this.hostText.setVisibility(8);
        } else {
            this.hostText.setVisibility(0);
            this.hostText.setText(source.getHost());
        }
    }

    public final void bindTitle() {
        CharSequence title = getData().getTitle();
        if (title == null || title.length() == 0) {
            this.titleText.setVisibility(8);
        } else {
            this.titleText.setVisibility(0);
            this.titleText.setText(getData().getTitle());
        }
    }

    public final void bindDescription() {
        CharSequence description = getData().getDescription();
        if (description == null || description.length() == 0) {
            this.descriptionText.setVisibility(8);
            return;
        }

        this.descriptionText.setVisibility(0);

        EllipsizingTextView previewContentView = this.descriptionText;
        // When the direction matches, the last-line padding is applied and the minimum height is
        // reset to 0. Otherwise there is no padding and the minimum height is one line.
        if (TextDirectionUtils.matchesLocaleDirection(previewContentView, getData().getDescription())) {
            this.descriptionText.setLastLinePadding(this.lastLinePadding);
            EllipsizingTextView previewContentView2 = this.descriptionText;
            TextUtils2.setMinHeight(previewContentView2, 0);
        } else {
            this.descriptionText.setLastLinePadding(0);
            EllipsizingTextView previewContentView3 = this.descriptionText;
            TextUtils2.setMinHeight(previewContentView3, this.descriptionText.getLineHeight());
        }
        this.descriptionText.setText(getData().getDescription());
    }

    public CornerStyle getCornerStyle() {
        return this.cornerStyle;
    }

    @Override
    public View getOverlayView() {
        return this.previewView;
    }

    @Override
    public View getContentView() {
        return this.contentView;
    }

    public final void drawBackground(ViewGroup messageContainer, Drawable bgDrawable, Canvas canvas) {
        int borderWidth = DimenUtils.dpToPx(2.0f);
        int left = messageContainer.getLeft();
        int right = messageContainer.getRight();
        rq3.m(bgDrawable, this.previewHolder.getLayoutDirection());
        // The drawable spans the container's width and the preview's top to bottom, inset 2 dp on
        // every side.
        bgDrawable.setBounds(left + borderWidth, getOverlayView().getTop() + borderWidth, right - borderWidth, getOverlayView().getBottom() - borderWidth);
        bgDrawable.draw(canvas);
    }

    public final void openLink() {
        Uri uri = Uri.parse(getData().getUrl());
        // Unlike bindHost, only the scheme is added here; the URL string is not moved into the
        // authority.
        if (uri.getScheme() == null) {
            uri = uri.buildUpon().scheme("https").build();
        }
        this.clickHandler.openUri(uri);
    }

    public final void resetVideo() {
        this.playbackController.reset();
        // After the reset, the preview image is bound again so the static image comes back.
        bindVideoPreview();
    }

    public final void playVideo() {
        // The loaded image is cleared from the view before playback starts.
        this.imageManager.clear(this.previewImage);
        this.playbackController.play();
    }

    public final void setGroupVisible(Group group) {
        group.setVisibility(0);
    }

    public final PlaceholderDrawable createPlaceholder(int targetWidth, int targetHeight) {
        return new PlaceholderDrawable(targetWidth, targetHeight);
    }
}
