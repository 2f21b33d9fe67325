/*
 * Shows a voice message row, building its view from one layout resource and reusing the base
 * holder's binding and bubble drawing. When the recognizing group is visible, it draws a second
 * bubble shape around that group. Reply rendering is pointed at the message content view.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OwnVoiceMessageViewHolder extends VoiceMessageHolder {

    /**
     * The same layout id also serves as the view type that Companion.getViewType returns.
     */
    public static final int layoutRes = ResourceIds2.chat_own_voice_message;

    public final View messageContentView;
    public static final Companion Companion = new Companion(null);

    public static final int getDefaultLayoutRes() {
        return layoutRes;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getViewType() {
            return OwnVoiceMessageViewHolder.getDefaultLayoutRes();
        }
    }

    public OwnVoiceMessageViewHolder(ChatDependencies dependencies) {
        // The view is inflated in a static helper because no instance method can run before the
        // super constructor call.
        super(inflateView(dependencies), dependencies);
        Intrinsics.checkNotNullParameter(dependencies, "dependencies");
        View view = this.itemView.findViewById(ViewIds.message_content);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.message_content)");
        this.messageContentView = view;
    }

    private static final View inflateView(ChatDependencies dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "dependencies");
        return ViewInflater.inflate(dependencies.getContext(), layoutRes);
    }

    public boolean hasTail() {
        return true;
    }

    @Override
    public int getReplyTopMargin() {
        return 0;
    }

    @Override
    public View getReplyContainer() {
        return this.messageContentView;
    }

    @Override
    public void drawBubble(Canvas c, BubbleStyles bubbles, boolean hasTail, boolean withReplyTail) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(bubbles, "bubbles");
        super.drawBubble(c, bubbles, hasTail, withReplyTail);
        // Visibility 0 is View.VISIBLE, so a hidden or gone group gets no extra shape.
        if (getRecognizingGroup().getVisibility() == 0) {
            int margin = DimenUtils.dpToPx(2);
            int left = getMessageContainer().getLeft();
            int right = getMessageContainer().getRight();
            Drawable shape = bubbles.getDrawable(true, false, false, false);
            // Matching the row's layout direction keeps a direction-aware drawable laid out the
            // same way as the row.
            DrawableCompat.setLayoutDirection(shape, this.itemView.getLayoutDirection());
            // The shape spans the message container horizontally and the group vertically, inset
            // by 2 dp on each side; with a 4 px inset, left 100, right 500, top 40 and bottom 120
            // give bounds 104, 44, 496, 116.
            shape.setBounds(left + margin, getRecognizingGroup().getTop() + margin, right - margin, getRecognizingGroup().getBottom() - margin);
            shape.draw(c);
        }
    }

    @Override
    public void bind(MessageCursor message, ItemBinding.BindingState bindingState) {
        Intrinsics.checkNotNullParameter(message, "cursor");
        Intrinsics.checkNotNullParameter(bindingState, "state");
        super.bind(message, bindingState);
        // The row is grouped by its time (unlabelled: the user's own) after super.bind, so it overrides what the base bound.
        setGrouping(Operand.ofUnit(message.getMessageTime()));
    }
}
