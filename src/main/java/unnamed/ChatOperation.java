package unnamed;

/**
 * A change to a chat that ChatActionDispatcher.applyChatOperation hands to its action; no caller
 * in the tree makes one, so it says no more than its name.
 */
public interface ChatOperation {
}
