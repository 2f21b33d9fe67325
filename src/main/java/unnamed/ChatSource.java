package unnamed;

/** What the chat screen allows for its messages. */
public interface ChatSource {
    boolean isForwardAllowed();
}
