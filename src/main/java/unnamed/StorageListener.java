package unnamed;

/**
 * Listener a {@link MessageStorage} is given. Declared with the members its callers in the build use; none uses one yet.
 */
public interface StorageListener {
}
