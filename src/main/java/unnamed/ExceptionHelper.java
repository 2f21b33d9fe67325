package unnamed;

public final class ExceptionHelper {
    // Rethrows the exception unless it was raised for the given collector.
    public static final void rethrowUnlessOwned(e0 exception, xu4<?> owner) {
        // The owner is compared by identity, and an exception from any other owner propagates
        // unchanged.
        if (exception.a != owner) {
            throw exception;
        }
    }
}
