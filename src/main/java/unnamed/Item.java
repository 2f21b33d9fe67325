package unnamed;

/**
 * An entry that ChatActionDispatcher.updatePrimary sets as a chat's primary one (and the one beside
 * it); no caller in the tree makes one, so it says no more than its name.
 */
public interface Item {
}
