package unnamed;

/**
 * Follows the version of the user's roles in the chats: a history that tells a newer role version
 * than the one known moves it (the roles stored in that write are the newer ones).
 */
public final class ChatsSyncer {
    private long roleVersion;

    public void syncRoleVersion(long version, ChatStorageFacade transaction) {
        if (version > roleVersion) {
            roleVersion = version;
        }
    }
}
