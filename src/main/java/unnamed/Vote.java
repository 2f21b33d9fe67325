package unnamed;

/**
 * The user's vote in a poll that ChatActionDispatcher.vote hands to its action; no caller in the
 * tree makes one (the message menu votes through its VoteCommand), so it says no more than its name.
 */
public interface Vote {
}
