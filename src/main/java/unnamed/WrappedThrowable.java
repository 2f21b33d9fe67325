/*
 * Exception type that passes the given throwable to BaseException's constructor unchanged.
 */
package unnamed;

public final class WrappedThrowable extends BaseException {

    public WrappedThrowable(Throwable throwable) {
        super(throwable);
    }
}
