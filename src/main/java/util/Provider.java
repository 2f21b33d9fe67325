package util;

/** Gives a value each time it is asked; a lambda or method reference can be one. */
public interface Provider<T> {
    T get();
}
