package unnamed;

/**
 * Hands out an object that is made, or looked up, when it is first asked for.
 */
public interface BrickProvider<T> {
    T get();
}
