package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class OtherVoiceMessageViewHolder extends VoiceMessageHolder {
    /**
     * This is the same layout that the constructor inflates.
     */
    public static final int LAYOUT_RES_ID = ResourceIds2.chat_other_voice_message;
    public static final Companion Companion = new Companion(null);
    public final View timelineContainer;

    public OtherVoiceMessageViewHolder(ChatDependencies deps) {
        super(ViewInflater.inflate(deps.getContext(), ResourceIds2.chat_other_voice_message), deps);
        Intrinsics.e(this.itemView, "inflate(dependencies.con\u2026chat_other_voice_message)");
        // The bubble container for incoming messages, returned by getMessageContainer.
        View viewFindViewById = this.itemView.findViewById(ViewIds.timeline_message_container);
        Intrinsics.e(viewFindViewById, "itemView.findViewById(R.\u2026meline_message_container)");
        this.timelineContainer = viewFindViewById;
    }

    @Override
    public boolean isOutgoing() {
        return false;
    }

    @Override
    public View getMessageContainer() {
        return this.timelineContainer;
    }

    @Override
    public int getExtraPadding() {
        return 0;
    }

    @Override
    public void drawDecorations(Canvas c, ShapeDrawableFactory bubbles, boolean isEdited, boolean isTransfer) {
        Intrinsics.f(c, "c");
        Intrinsics.f(bubbles, "bubbles");
        // Base decorations draw first, so the overlay outline is painted on top.
        super.drawDecorations(c, bubbles, isEdited, isTransfer);
        // 0 is View.VISIBLE, so the outline is drawn only while the overlay is shown.
        if (getOverlayView().getVisibility() == 0) {
            // A 2 dp inset on every side, e.g. 6 px at density 3, keeps the outline inside the
            // bubble's left/right and the overlay's top/bottom.
            int inset = Dimensions.dpToPx(this.itemView.getContext(), 2.0f);
            int left = getBubbleView().getLeft();
            int right = getBubbleView().getRight();
            Drawable drawableWithDefaults = ShapeDrawableFactory.getOutlineDrawableWithDefaults(bubbles, isTransfer, false, 2, null);
            // Follows the item's layout direction so the outline mirrors in right-to-left layouts.
            DrawableHelper.setLayoutDirection(drawableWithDefaults, this.itemView.getLayoutDirection());
            drawableWithDefaults.setBounds(left + inset, getOverlayView().getTop() + inset, right - inset, getOverlayView().getBottom() - inset);
            drawableWithDefaults.draw(c);
        }
    }

    @Override
    public void bind(MessageCursor cursor, ItemBinding.BindingState state) {
        Intrinsics.f(cursor, "cursor");
        Intrinsics.f(state, "state");
        super.bind(cursor, state);
        // Incoming messages show the time together with the author.
        setMessageLabel(Operand.ofLabeled(cursor.getMessageTime(), cursor.getAuthor()));
    }

    public static final class Companion {

        public Companion() {
        }

        public final int getLayoutRes() {
            return OtherVoiceMessageViewHolder.LAYOUT_RES_ID;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
