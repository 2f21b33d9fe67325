/*
 * Exposes a long key for any object implementing it.
 */
package unnamed;

public interface Keyed {
    long getKey();
}
