package unnamed;

/**
 * The error a screen or selection callback is told of (ScreenCallback.onError, SelectionCallback.onError).
 * Written from its callers: none reads a member of it.
 */
public interface CallbackError {
}
