package unnamed;

/**
 * The metadata a {@link MessageStorage} holds. Declared with the members its callers in the build use; none uses one yet.
 */
public interface Metadata {
}
