package unnamed;

import android.view.View;

/** The graph of the chat list screen. */
public interface ChatListComponent {
    ChatListBrick brick();

    interface Builder {
        Builder arguments(ChatListArguments arguments);

        Builder ui(View ui);

        ChatListComponent build();
    }
}
