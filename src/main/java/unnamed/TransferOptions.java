package unnamed;

/**
 * How a transfer is carried out.
 */
public interface TransferOptions {
}
