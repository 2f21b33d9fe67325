package unnamed;

/**
 * Unchecked exception that carries the throwable it wraps as its cause.
 */
public class BaseException extends RuntimeException {
    public BaseException(Throwable cause) {
        super(cause);
    }
}
