/*
 * A Comparator base class with static factories and chaining. from reuses an existing Ordering or
 * wraps any other Comparator, naturalOrder returns one shared instance cast to the requested type,
 * and onResultOf compares values after mapping them through a function.
 */
package unnamed;

import java.util.Comparator;

public abstract class Ordering<T> implements Comparator<T> {

    @Override
    public abstract int compare(T left, T right);

    public static <T> Ordering<T> from(final Comparator<T> comparator) {
        return comparator instanceof Ordering<?>
                ? (Ordering<T>) comparator
                : new ComparatorOrdering<T>(comparator);
    }

    public static <C extends Comparable> Ordering<C> naturalOrder() {
        return (Ordering<C>) (Ordering) NaturalOrdering.INSTANCE;
    }

    public <F> Ordering<F> onResultOf(Function3<F, ? extends T> function) {
        return new OnResultOrdering<>(function, this);
    }

    public <S extends T> Ordering<S> nullsFirst() {
        return new ReverseComparator<>(this);
    }
}
