/*
 * Throws IllegalStateException with String.valueOf(message) when the condition is false, so a null
 * message reads "null".
 */
package unnamed;

public final class StateChecks {
    public static void checkState(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
