/*
 * Exposes one eagerly created shared instance of a class with no fields or methods.
 */
package unnamed;

public final class Singleton {

    public static final Singleton INSTANCE = new Singleton();
}
