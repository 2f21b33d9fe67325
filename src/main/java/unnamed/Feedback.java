package unnamed;

/**
 * The user's feedback on a chat that ChatActionDispatcher.sendFeedback hands to its action; no
 * caller in the tree makes one, so it says no more than its name.
 */
public interface Feedback {
}
