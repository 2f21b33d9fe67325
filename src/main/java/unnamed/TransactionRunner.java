/*
 * Runs a Block inside a transaction and returns whatever the block returns.
 */
package unnamed;

public interface TransactionRunner {
    <T> T runInTransaction(Block<T> block);

    public interface Block<T> {
        T execute();
    }
}
