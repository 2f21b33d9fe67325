package unnamed;

/**
 * Follows the progress of the messenger's file transfers.
 */
public interface FileManager {
}
