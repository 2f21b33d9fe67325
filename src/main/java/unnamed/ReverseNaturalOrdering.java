/*
 * Serializable singleton ordering that reverses natural order by comparing the second argument to
 * the first.
 */
package unnamed;

import java.io.Serializable;

public final class ReverseNaturalOrdering extends Ordering<Comparable<?>> implements Serializable {
    public static final ReverseNaturalOrdering INSTANCE = new ReverseNaturalOrdering();
    private static final long serialVersionUID = 0;

    /**
     * Deserialization yields the shared INSTANCE instead of a new copy.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public <S extends Comparable<?>> Ordering<S> d() {
        return Ordering.b();
    }

    @Override
    public int compare(Comparable<?> comparable, Comparable<?> comparable2) {
        ArgumentChecks.checkNotNull(comparable);
        // For example, compare(1, 2) runs 2.compareTo(1), which is positive, so 2 sorts first; the
        // same reference gives 0.
        return comparable == comparable2 ? 0 : ((Comparable) comparable2).compareTo(comparable);
    }

    public String toString() {
        return "Ordering.natural().reverse()";
    }
}
