package unnamed;

/**
 * Tells which user ids stand for messenger users. Built into the storage writers; none of their
 * calls reads it yet.
 */
public interface UserIdChecker {
}
