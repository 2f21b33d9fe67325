/*
 * View holder for gallery messages drawn with start-side bubbles. The constructor inflates
 * LAYOUT_RES and bounds the content by the gallery width dimension. bind runs the base binding,
 * restyles the reply preview when there is one, and then sets grouping from the message time and
 * author.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryMessageViewHolder extends GalleryBaseViewHolder {

  public static final Companion Companion = new Companion(null);
  /**
   * Also serves as the view type through Companion.getViewType, so holder types are told apart by
   * their layout id.
   */
  public static final int LAYOUT_RES = R.layout.msg_vh_chat_other_gallery;

  /** The caption is bounded by the row's width only (the gallery's), not by a height. */
  public GalleryMessageViewHolder(ChatDependencies dependencies) {
    super(
        ViewInflater.inflate(dependencies.getContainer(), LAYOUT_RES),
        dependencies.getContext().getResources().getDimensionPixelSize(R.dimen.messaging_ui_gallery_width),
        Integer.MAX_VALUE,
        dependencies);
  }

  public static final int getLayoutRes() {
    return LAYOUT_RES;
  }

  public boolean isSwipeReplyEnabled() {
    return false;
  }

  @Override
  public BubbleShape computeBubbleShape(boolean isGroupStart, boolean isGroupEnd) {
    // isGroupStart is ignored; only whether the message ends its group decides the bubble shape.
    return startSideBubbleShape(isGroupEnd);
  }

  @Override
  public void bind(MessageCursor cursor, ItemBinding.BindingState state) {
    Intrinsics.checkNotNullParameter(cursor, "cursor");
    Intrinsics.checkNotNullParameter(state, "state");
    super.bind(cursor, state);
    final TextView textView = getReplyTextView();
    // When a reply text view exists, the background and author views must exist too; checkNotNull
    // throws if either is missing.
    if (textView != null) {
      View backgroundView = getReplyBackgroundView();
      Intrinsics.checkNotNull(backgroundView);
      backgroundView.setBackgroundResource(Flags.galleryTextBackground);
      Context context = textView.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "it.context");
      textView.setTextColor(ContextExtensions.resolveColor(context, ColorIds.bubbleTextColor));
      TextView authorView = getAuthorView();
      Intrinsics.checkNotNull(authorView);
      Context replyContext = textView.getContext();
      Intrinsics.checkNotNullExpressionValue(replyContext, "it.context");
      authorView.setTextColor(ContextExtensions.resolveColor(replyContext, ColorIds.bubbleSecondaryTextColor));
    }
    // Runs on every bind after the reply styling, so a recycled holder gets grouping for its new
    // cursor position.
    setGrouping(Operand.ofLabeled(cursor.getMessageTime(), cursor.getAuthor()));
  }

  public static final class Companion {
    public Companion() {
    }

    public final int getViewType() {
      return GalleryMessageViewHolder.getLayoutRes();
    }

    public /* synthetic */ Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
