package unnamed;

/**
 * The stored snapshot of a {@link MessageStorage}, read through a {@link Reader}. Declared with the
 * members its callers in the build use; none uses one yet.
 */
public class Snapshot {
    public interface Reader {
    }
}
