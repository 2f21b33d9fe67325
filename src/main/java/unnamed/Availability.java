/*
 * Declares a single yes-or-no availability check for implementers to answer.
 */
package unnamed;

public interface Availability {
    boolean isAvailable();
}
