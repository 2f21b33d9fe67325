/*
 * A range of comparable values: lower bound, upper bound, emptiness.
 */
package unnamed;

public interface Bounded<T extends Comparable<? super T>> {
    T getLower();

    T getUpper();

    boolean isEmpty();
}
