package unnamed;

/**
 * Predicate over primitive ints. accepts reports whether the given value passes the filter.
 */
public interface IntFilter {
    boolean accepts(int value);
}
