package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class GalleryMessageViewHolder extends GalleryBaseViewHolder {

  public static final Companion Companion = new Companion(null);
  public static final int LAYOUT_RES = Layout.otherGalleryViewType;

  public GalleryMessageViewHolder(ChatDependencies dependencies) {
    Intrinsics.checkNotNullParameter(dependencies, "dependencies");
    View view = ViewInflater.inflate(dependencies.getContainer(), Layout.otherGalleryLayout);
    Intrinsics.checkNotNullExpressionValue(view, "inflate(dependencies.con\u2026sg_vh_chat_other_gallery)");
    Context context = dependencies.getContainer().getContext();
    Intrinsics.checkNotNullExpressionValue(context, "dependencies.container.context");
    int bubbleColor = ResourcesHelper.resolveColor(context, ColorIds.bubbleColor);
    Context context2 = dependencies.getContainer().getContext();
    Intrinsics.checkNotNullExpressionValue(context2, "dependencies.container.context");
    super(
        view,
        bubbleColor,
        ResourcesHelper.resolveColor(context2, ColorIds.bubbleTextColor),
        dependencies);
  }

  public static final int getLayoutRes() {
    return LAYOUT_RES;
  }

  @Override
  public boolean isSwipeReplyEnabled() {
    return false;
  }

  @Override
  public BubbleShape computeBubbleShape(boolean isGroupStart, boolean isGroupEnd) {
    if (isGroupEnd) {
      float f = getCornerRadius();
      float f2 = hasInlineBubble() ? getCornerRadius() : getMinHeight();
      float f3 = isTextShown() ? getCornerRadius() : getMinHeight();
      float f4 = isTextShown() ? getCornerRadius() : getMinHeight();
      return new BubbleShape(f, f2, f3, f4);
    }
    float f5 = getCornerRadius();
    float f6 = hasInlineBubble() ? getCornerRadius() : getMinHeight();
    float f7 = isTextShown() ? getCornerRadius() : getMinHeight();
    float f8 = getCornerRadius();
    return new BubbleShape(f5, f6, f7, f8);
  }

  @Override
  public void bind(MessageCursor cursor, ItemBinding.BindingState state) {
    Intrinsics.checkNotNullParameter(cursor, "cursor");
    Intrinsics.checkNotNullParameter(state, "state");
    super.bind(cursor, state);
    final TextView textView = getTextView();
    if (textView != null) {
      View backgroundView = getBackgroundView();
      Intrinsics.checkNotNull(backgroundView);
      backgroundView.setBackgroundResource(Flags.galleryTextBackground);
      Context context = textView.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "it.context");
      textView.setTextColor(ResourcesHelper.resolveColor(context, ColorIds.bubbleTextColor));
      TextView authorView = getAuthorView();
      Intrinsics.checkNotNull(authorView);
      Context context2 = textView.getContext();
      Intrinsics.checkNotNullExpressionValue(context2, "it.context");
      authorView.setTextColor(ResourcesHelper.resolveColor(context2, ColorIds.bubbleSecondaryTextColor));
    }
    setTimeLabel(Operand.ofLabeled(cursor.getMessageTime(), cursor.getAuthor()));
  }

  public static final class Companion {
    public Companion() {
    }

    public final int getLayoutRes() {
      return GalleryMessageViewHolder.getLayoutRes();
    }

    public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
