package unnamed;

/**
 * Single-method contract: implementers expose a release call taking no arguments.
 */
public interface Releasable {
    void release();
}
