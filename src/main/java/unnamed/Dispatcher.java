package unnamed;

/**
 * Sends the client's messages (read markers, reports, ...) to the backend over the realtime
 * connection, each until the backend answers it or it is cancelled.
 */
public interface Dispatcher {
    Cancellable send(ApprovalCallback callback);
}
