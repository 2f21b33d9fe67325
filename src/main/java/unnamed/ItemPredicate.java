/*
 * Functional interface that tests one item of type T, usable as a lambda.
 */
package unnamed;

@FunctionalInterface
public interface ItemPredicate<T> {
    boolean test(T item);
}
