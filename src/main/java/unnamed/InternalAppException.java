/*
 * Unchecked exception that carries a message and, optionally, a cause, with no extra state.
 */
package unnamed;

public class InternalAppException extends RuntimeException {
    public InternalAppException(String message) {
        super(message);
    }

    public InternalAppException(String message, Throwable cause) {
        super(message, cause);
    }
}
