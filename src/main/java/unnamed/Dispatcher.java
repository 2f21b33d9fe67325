package unnamed;

/**
 * Sends the client's messages (read markers, reports, ...) and its history requests to the backend
 * over the realtime connection, each until the backend answers it or it is cancelled.
 */
public interface Dispatcher {
    Cancellable send(ApprovalCallback callback);

    /**
     * Sends a history request, built anew for each attempt, until the backend answers it or it is
     * cancelled.
     */
    Cancellable sendRequest(HistoryRequestHandler handler);
}
