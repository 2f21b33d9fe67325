/*
 * Chat list holder for a poll message, inflated from the chat_other_poll_message layout with the
 * dependencies' Context. The constructor finds the message_content view, which getContentView
 * returns. bind runs the base binding, then sets grouping from the message time and author.
 * Companion exposes the layout id, set in the static initializer.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class OtherPollMessageHolder extends BaseMessageHolder {
    public static final Companion Companion = new Companion();
    public static final int LAYOUT_ID;
    public final View contentView;
    public boolean selected;


    public static final class Companion {
        public Companion() {
        }

        public final int getLayoutId() {
            return LAYOUT_ID;
        }

    }

    public OtherPollMessageHolder(ChatDependencies dependencies) {
        super(inflateView(dependencies), dependencies);
        // The Intrinsics check throws at once if the inflated layout lacks this view.
        View view = this.itemView.findViewById(ViewIds.message_content);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.message_content)");
        this.contentView = view;
    }

    /**
     * Static so it can run inside the super(...) argument, before any instance field exists.
     */
    private static View inflateView(ChatDependencies dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "dependencies");
        View view = ViewInflater.inflate(dependencies.getContext(), ResourceIds2.chat_other_poll_message);
        return view;
    }

    @Override
    public View getContentView() {
        return this.contentView;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void bind(MessageCursor cursor, ItemBinding.BindingState state) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(state, "state");
        super.bind(cursor, state);
        this.setGrouping(Operand.ofLabeled(cursor.getMessageTime(), cursor.getAuthor()));
    }

    @Override
    public int getViewType() {
        return 0;
    }

    static {
        LAYOUT_ID = ResourceIds2.chat_other_poll_message;
    }
}
