package unnamed;

/**
 * The state a {@link MessageStorage} reports. Declared with the members its callers in the build use; none uses one yet.
 */
public interface StorageState {
}
