package unnamed;

/**
 * Finds the refs of the chat's messages for the message menu's handler; ChatMessageActions keeps
 * one and calls nothing of it, so it says no more than its name.
 */
public interface RefRetriever {
}
