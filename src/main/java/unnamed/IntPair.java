/*
 * Immutable holder of two int values, first and second.
 */
package unnamed;

public class IntPair {

    public final int first, second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
