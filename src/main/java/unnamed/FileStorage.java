package unnamed;

/**
 * The cache of downloaded files of the messenger.
 */
public interface FileStorage {
}
