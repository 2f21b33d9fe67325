package unnamed;

/**
 * Follows the progress of the messenger's file transfers.
 */
public interface FileManager {

    /** Tells {@code listener} how the transfer of the file {@code fileId} goes, until the subscription is closed. */
    Subscription listenProgress(String fileId, FileListener listener);

    /** Hears the state and the progress of one file's transfer. */
    interface FileListener {
        void onStatusChanged(Status status);

        void onProgress(long progress, long max);

        enum Status {
            UNKNOWN,
            IN_PROGRESS,
            FINISHED,
            ERROR
        }
    }
}
