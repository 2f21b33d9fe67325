package unnamed;

/**
 * Where a transfer writes to.
 */
public interface TransferDestination {
}
