package unnamed;

/** Scrolls the chat's timeline to a message of it. */
public interface TimelinePositionScroller {
    void scrollToMessage(long messageId);
}
