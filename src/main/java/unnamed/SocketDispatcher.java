/*
 * Sends client messages and history requests over a subscribe socket. Each public method wraps its
 * callback in an anonymous XivaSocketFactory.Method and hands it to socket.request with the shared
 * BackoffPolicy. The Method names the path, builds the JSON payload, parses the reply with a Moshi
 * adapter and returns a policy code from checkResponse. The four adapters are made once in the
 * constructor and reused by every request. Each method returns a Cancellable that forwards to the
 * socket request's cancel.
 */
package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.PostMessageResponse;
import com.yandex.messaging.internal.entities.message.ClientMessage;
import com.yandex.messaging.internal.entities.transport.HistoryRequest;
import com.yandex.messaging.internal.entities.transport.HistoryResponse;

import java.io.IOException;

import okio.Buffer;

/**
 * Dispatcher over the subscribe socket: each client message goes as a JSON request on the path
 * {@link #PATH}; the message is built anew for every attempt, and a request without an answer is
 * tried again with the backoff delay.
 */
public final class SocketDispatcher implements Dispatcher {
    public static final String PATH = "client_message";
    /** Path of the history requests. */
    public static final String HISTORY_PATH = "history";

    /**
     * Policy codes handed back to the socket from checkResponse; each path in both methods returns
     * one of these two.
     */
    private static final int POLICY_FINISH = 0;
    private static final int POLICY_SOFT_RETRY = 1;

    private final XivaSocketFactory.Socket socket;
    private final BackoffPolicy backoff;
    private final JsonAdapter<ClientMessage> messageAdapter;
    private final JsonAdapter<PostMessageResponse> responseAdapter;
    private final JsonAdapter<HistoryRequest> historyRequestAdapter;
    private final JsonAdapter<HistoryResponse> historyResponseAdapter;

    public SocketDispatcher(XivaSocketFactory.Socket socket, BackoffPolicy backoff, Moshi moshi) {
        this.socket = socket;
        this.backoff = backoff;
        this.messageAdapter = moshi.adapter(ClientMessage.class);
        this.responseAdapter = moshi.adapter(PostMessageResponse.class);
        this.historyRequestAdapter = moshi.adapter(HistoryRequest.class);
        this.historyResponseAdapter = moshi.adapter(HistoryResponse.class);
    }

    @Override
    public Cancellable sendRequest(final HistoryRequestHandler handler) {
        final Disposable request = socket.request(new XivaSocketFactory.Method<HistoryResponse>() {
            // Attempt counter local to this one history request, so each sendRequest call starts
            // again at 0.
            private int attempt;

            @Override
            public String getPath() {
                return HISTORY_PATH;
            }

            @Override
            public Buffer getPayload() {
                // Called once per attempt: the first is attempt 0, retries count up from 1.
                return new Buffer().writeUtf8(historyRequestAdapter.toJson(handler.createRequest(attempt++)));
            }

            @Override
            public int checkResponse(HistoryResponse response) {
                // A null history response is never passed to the handler; only a non-null one
                // reaches onSuccess, once, and that ends the request.
                if (response == null) {
                    return POLICY_SOFT_RETRY;
                }
                handler.onSuccess(response);
                return POLICY_FINISH;
            }

            @Override
            public HistoryResponse parse(Buffer payload) throws IOException {
                return historyResponseAdapter.fromJson(payload);
            }
        }, backoff);
        // The returned Cancellable is a method reference to the socket request's cancel.
        return request::cancel;
    }

    @Override
    public Cancellable send(final ApprovalCallback callback) {
        final Disposable request = socket.request(new XivaSocketFactory.Method<PostMessageResponse>() {
            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public Buffer getPayload() {
                return new Buffer().writeUtf8(messageAdapter.toJson(callback.createMessage()));
            }

            @Override
            public int checkResponse(PostMessageResponse response) {
                if (response == null) {
                    return POLICY_SOFT_RETRY;
                }
                // A reply that is not ok goes to handleFailure and ends the request without
                // another attempt; only ok replies reach handleResponse.
                if (!response.isOk()) {
                    callback.handleFailure(response);
                    return POLICY_FINISH;
                }
                // If handleResponse returns false, another attempt is asked for instead of
                // finishing, so the callback can turn down an ok reply.
                return callback.handleResponse(response) ? POLICY_FINISH : POLICY_SOFT_RETRY;
            }

            @Override
            public PostMessageResponse parse(Buffer payload) throws IOException {
                return responseAdapter.fromJson(payload);
            }
        }, backoff);
        return request::cancel;
    }
}
