/*
 * Declares the callbacks through which a chat view is told about loading, message, draft,
 * scrolling and typing changes.
 */
package unnamed;

public interface ChatViewCallbacks {

    void onLoadingStarted();

    void onMessagesLoaded(int messageCount);

    void onUnreadChanged(int origin);

    void onDraftChanged(Draft draft);

    void onScrolled(int dx);

    void onTypingUpdated(int state);

    void onRefresh();
}
