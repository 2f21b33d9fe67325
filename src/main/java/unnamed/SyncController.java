package unnamed;

/** Runs the sync of the user's chats with the server. */
public interface SyncController {
    void requestSync();
}
