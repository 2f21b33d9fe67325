package unnamed;

/**
 * Runs once the outermost transaction it was added to has committed.
 */
public interface CommitCallback {
    void run();
}
