/*
 * Shows a chat preview block inside a message item and paints a rounded frame behind it. The
 * constructor inflates the preview layout from a view stub in the holder and collects its views.
 * onRecycle makes the block visible and starts a loader job that fills those views and reports
 * clicks on its button. onAttach and onDetach hide the block and drop that job. draw builds a
 * rounded drawable from the current CornerStyle and insets it by a stroke width around the block.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The type argument ties this renderer to ItemData.Data; getData() supplies the chat id, texts,
 * avatar URL and button text bound in onRecycle.
 */
public final class ChatPreviewBinder extends ItemRenderer<ItemData.Data> {
  @NonNull
  @Override
  public View getOverlayView() {
    return container;
  }

  @NonNull
  @Override
  public View getContentView() {
    return extraView;
  }

  /**
   * Host view that holds the stub. It also supplies the context, the layout direction and the
   * long-click target.
   */
  @NonNull
  public final View previewHolder;
  @NonNull
  public final ChatCallbacks clickHandler;
  @NonNull
  public final MessengerAvatarLoader avatarLoader;
  @NonNull
  public final Dispatchers2 dispatchers;
  @NonNull
  public final PreviewReporter previewReporter;
  /**
   * Job returned by the loader's bind call in onRecycle, or null when nothing is bound.
   */
  @Nullable
  public yl6 loadJob;
  @NonNull
  public final Context context;
  @NonNull
  public final View container;
  @NonNull
  public final PreviewViews views;
  @NonNull
  public final View extraView;
  /**
   * Starts as LowHalfCorners until onStateChanged supplies another style.
   */
  @NonNull
  public CornerStyle cornerStyle = CornerStyle.LowHalfCorners;

  public ChatPreviewBinder(@NonNull final ItemData.Data data,
                           @NonNull final View previewHolder,
                           @NonNull final ChatCallbacks clickHandler,
                           @NonNull final MessengerAvatarLoader avatarLoader,
                           @NonNull final Dispatchers2 dispatchers,
                           @NonNull final PreviewReporter previewReporter) {
    super(data);
    this.previewHolder = previewHolder;
    this.clickHandler = clickHandler;
    this.avatarLoader = avatarLoader;
    this.dispatchers = dispatchers;
    this.previewReporter = previewReporter;

    context = previewHolder.getContext();

    // The stub id, the inflated view id and the layout resource are passed together, and the
    // wrapper's view becomes the overlay that draw positions against.
    container = new ViewStubWrapperImpl<View>(previewHolder, ViewIds.chatPreviewStub, ViewIds.chatPreview, ResourceIds2.chatPreviewLayout)
      .getView();

    final ImageView avatar = container.findViewById(ViewIds.chatAvatar);
    final TextView info = container.findViewById(ViewIds.chatPreviewInfo);
    final TextView title = container.findViewById(ViewIds.chatPreviewTitle);
    final TextView description = container.findViewById(ViewIds.chatPreviewDescription);
    final Button button = container.findViewById(ViewIds.chatPreviewNavigationButton);
    views = new PreviewViews(avatar, info, title, description, button);

    extraView = container.findViewById(ViewIds.chatPreviewContent);

    // Requests a new layout pass because the holder's child tree changed when the stub was
    // replaced.
    previewHolder.requestLayout();

    // A long press on the description text is forwarded to the holder, so the whole item reacts as
    // if it were pressed itself.
    views.getDescription().setOnLongClickListener(clicked -> onPreviewLongClick(ChatPreviewBinder.this, clicked));
  }

  public static boolean onPreviewLongClick(@NonNull final ChatPreviewBinder this$0, final View view) {
    return this$0.previewHolder.performLongClick();
  }

  public static ChatCallbacks getClickHandler(@NonNull final ChatPreviewBinder this$0) {
    return this$0.clickHandler;
  }

  public static PreviewReporter getPreviewReporter(@NonNull final ChatPreviewBinder this$0) {
    return this$0.previewReporter;
  }

  @NonNull
  public CornerStyle getCornerStyle() {
    return cornerStyle;
  }

  @Override
  public void onAttach() {
    // Hiding the block before the job is dropped stops the views from showing stale data from the
    // last binding.
    container.setVisibility(View.GONE);
    final yl6 loadJob = this.loadJob;
    if (loadJob != null) {
      yl6.a.a(loadJob, null, 1, null);
    }

    // Clears the field so the check in onRecycle finds no leftover job.
    this.loadJob = null;
  }

  @Override
  public void onDetach() {
    // Detaching runs the same hide-and-release steps as attaching.
    onAttach();
  }

  @Override
  public void onStateChanged(@NonNull final CornerStyle cornerStyle) {
    this.cornerStyle = cornerStyle;
  }

  @Override
  public void onRecycle() {

    final MentionsLog log = MentionsLog.INSTANCE;
    final yl6 loadJob = this.loadJob;
    // Only checked when assertions are enabled: a job still held here means onAttach or onDetach
    // did not run since the last binding.
    if (!Assertions.isDisabled() && loadJob != null) {
      final String message = "Previous binding is not cancelled. Did you forget to call cleanup()?";
      Assertions.fail(message);
    }

    container.setVisibility(View.VISIBLE);
    final PreviewLoaders.Builder builder = PreviewLoaders.builder;
    final Context context = this.context;
    // Callback passed to the loader. invoke casts its argument to String and calls open, which
    // opens the chat and then reports the OpenButton action.
    class OpenListener extends lv6 implements u55 {
      public final void open(@NonNull final String id) {
        getClickHandler(ChatPreviewBinder.this).openChat(getData().getChatId(), id);
        getPreviewReporter(ChatPreviewBinder.this).report(getData(), PreviewReporter.Action.OpenButton);
      }

      @Override
      public Object invoke(Object o) {
        open((String) o);
        return qed.a;
      }

      OpenListener() {
        super(1);
      }
    }

    // The loader receives dispatchers.getMain() along with all the preview fields. Its job is
    // stored so that onAttach can release it later.
    final yl6 job = builder
      .create(context, avatarLoader, new OpenListener(), dispatchers.getMain(), getData().getChatId(), getData().getTitle(),
        getData().getDescription(), getData().getAvatarUrl(), getData().getInfo(), getData().getButtonText())
      .bind(views);
    this.loadJob = job;
  }

  @Override
  public void draw(@NonNull final ViewGroup messageContainer,
                   @NonNull final ShapeDrawableFactory bubbles,
                   @NonNull final Canvas canvas, final boolean drawTopCorners,
                   final boolean drawBottomCorners, final boolean sentByMe) {
    final Context context = previewHolder.getContext();

    // The radii depend on who sent the message and on which corners are drawn, so each item's
    // frame matches its bubble shape.
    final Drawable drawable = ShapeDrawableFactory.getRadiiDrawableWithDefaults(bubbles, context,
      getCornerStyle().getRadii(sentByMe, drawTopCorners, drawBottomCorners), false, 4, null);
    drawPreviewFrame(messageContainer, drawable, canvas);
  }

  /**
   * The frame uses the given container's left and right edges, but takes its top and bottom from
   * the overlay view. Each side is moved inward by strokeWidth. For example, if dpToPx(2) is 4 px,
   * with left 0, right 300, overlay top 100 and bottom 400, the bounds are (4, 104, 296, 396).
   */
  public final void drawPreviewFrame(@NonNull final ViewGroup container, @NonNull final Drawable previewFrame, @NonNull final Canvas canvas) {
    final int strokeWidth = Dimens.dpToPx(2.0F);
    final int left = container.getLeft();
    final int right = container.getRight();
    // Passes the holder's layout direction to rq3.m before the drawable's bounds are set.
    rq3.m(previewFrame, previewHolder.getLayoutDirection());
    previewFrame.setBounds(left + strokeWidth, getOverlayView().getTop() + strokeWidth, right - strokeWidth, getOverlayView().getBottom() - strokeWidth);
    previewFrame.draw(canvas);
  }
}
