/*
 * Chat list view holder for voice messages from other authors. It inflates the incoming
 * voice-message layout, looks up the timeline container, and reports itself as non-outgoing with
 * no extra padding. When drawing, it paints the base bubble and then, while the recognizing group
 * is visible, a second bubble drawable inset 2 dp inside that group's area. Binding adds grouping
 * by message time and author after the base bind.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OtherVoiceMessageViewHolder extends VoiceMessageHolder {
    /**
     * The layout id also serves as the view type through Companion.getViewType, so the adapter
     * uses it as its type key.
     */
    public static final int LAYOUT_RES_ID = ResourceIds2.chat_other_voice_message;
    public static final Companion Companion = new Companion(null);
    public final View timelineContainer;

    public OtherVoiceMessageViewHolder(ChatDependencies deps) {
        super(ViewInflater.inflate(deps.getContext(), ResourceIds2.chat_other_voice_message), deps);
        // These non-null checks throw if inflation or the view lookup returns null, so a broken
        // layout fails at construction.
        Intrinsics.checkNotNullExpressionValue(this.itemView, "inflate(dependencies.con\u2026chat_other_voice_message)");
        View viewFindViewById = this.itemView.findViewById(ViewIds.timeline_message_container);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "itemView.findViewById(R.\u2026meline_message_container)");
        this.timelineContainer = viewFindViewById;
    }

    public boolean isOutgoing() {
        return false;
    }

    public int getExtraPadding() {
        return 0;
    }

    @Override
    public void drawBubble(Canvas c, BubbleStyles bubbles, boolean isEdited, boolean isTransfer) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(bubbles, "bubbles");
        super.drawBubble(c, bubbles, isEdited, isTransfer);
        // 0 is View.VISIBLE. A GONE or INVISIBLE group gets no extra bubble.
        if (getRecognizingGroup().getVisibility() == 0) {
            int inset = DimenUtils.dpToPx(2);
            int left = getMessageContainer().getLeft();
            int right = getMessageContainer().getRight();
            // Takes its horizontal bounds from the message container and its vertical bounds from
            // the group. For example, a container spanning 10..310 and a group spanning 100..160,
            // with a 2 dp inset of 4 px, give bounds (14, 104, 306, 156).
            Drawable drawableWithDefaults = bubbles.getDrawable(false, isTransfer, false, false);
            // The item's layout direction is copied so the drawable follows right-to-left layouts.
            DrawableCompat.setLayoutDirection(drawableWithDefaults, this.itemView.getLayoutDirection());
            drawableWithDefaults.setBounds(left + inset, getRecognizingGroup().getTop() + inset, right - inset, getRecognizingGroup().getBottom() - inset);
            drawableWithDefaults.draw(c);
        }
    }

    @Override
    public void bind(MessageCursor cursor, ItemBinding.BindingState state) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(state, "state");
        super.bind(cursor, state);
        // Set after the base bind so the grouping reflects this row's time and author.
        setGrouping(Operand.ofLabeled(cursor.getMessageTime(), cursor.getAuthor()));
    }

    public static final class Companion {

        public Companion() {
        }

        public final int getViewType() {
            return OtherVoiceMessageViewHolder.LAYOUT_RES_ID;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
