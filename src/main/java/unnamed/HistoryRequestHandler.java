package unnamed;

import com.yandex.messaging.internal.entities.transport.HistoryRequest;
import com.yandex.messaging.internal.entities.transport.HistoryResponse;

/**
 * A history request sent through {@link Dispatcher#sendRequest}: the request is built anew for each
 * attempt (attempt 0 first, retries above 0), and the answer goes to onSuccess or onFailure.
 */
public interface HistoryRequestHandler {
    HistoryRequest createRequest(int attempt);

    void onSuccess(HistoryResponse response);

    void onFailure(HistoryResponse response);
}
