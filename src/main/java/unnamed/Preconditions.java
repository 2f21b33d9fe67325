/*
 * Throws NullPointerException with the given message when reference is null, and otherwise does
 * nothing.
 */
package unnamed;

import java.util.Objects;

public final class Preconditions {

    public static void checkNotNull(Object reference, String errorMessage) {
        Objects.requireNonNull(reference, errorMessage);
    }
}
