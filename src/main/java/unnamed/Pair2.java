/*
 * Holds two values in public final fields, fixed at construction.
 */
package unnamed;

/** Two values kept together. */
public final class Pair2<A, B> {
    public final A first;
    public final B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
