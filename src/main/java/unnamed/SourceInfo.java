package unnamed;

/**
 * The source a {@link MessageStorage} was loaded from. Declared with the members its callers in the build use; none uses one yet.
 */
public interface SourceInfo {
}
