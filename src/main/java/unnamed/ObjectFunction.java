package unnamed;

/**
 * A function from one object to another.
 */
public interface ObjectFunction {
    Object apply(Object value);
}
