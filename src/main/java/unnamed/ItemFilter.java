/*
 * Tests a single item of type T and returns true or false.
 */
package unnamed;

public interface ItemFilter<T> {
    boolean test(T item);
}
