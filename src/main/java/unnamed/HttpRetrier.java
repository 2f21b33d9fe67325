package unnamed;

import android.os.Handler;

import java.io.IOException;

import com.yandex.messaging.network.ResponseHandler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one ResponseHandler over OkHttp until it is done: sends the request, reads the answer on
 * OkHttp's thread, then parses and reports it on the handler's thread. A lost connection, a
 * parse failure, and an error answer that handleError did not take are tried again (up to
 * getMaxRetryCount attempts, waiting longer each time) where the handler's rules allow it;
 * otherwise onFailure runs. After cancel nothing more is reported (after cancelRequest, onFailure only).
 */
public final class HttpRetrier implements Cancellable {
    private static final long FIRST_DELAY_MS = 500;
    private static final long MAX_DELAY_MS = 30_000;

    private final OkHttpClient client;
    private final Handler handler;
    private final ResponseHandler<?> responseHandler;
    private volatile boolean cancelled;
    private volatile Call call;
    private int attempts;

    HttpRetrier(OkHttpClient client, Handler handler, ResponseHandler<?> responseHandler) {
        this.client = client;
        this.handler = handler;
        this.responseHandler = responseHandler;
    }

    void start() {
        handler.post(this::attempt);
    }

    private void attempt() {
        if (cancelled) {
            return;
        }
        attempts++;
        Call next;
        try {
            next = client.newCall(responseHandler.buildRequest().build());
        } catch (IllegalStateException e) {
            // No token to send it with (the sign-in part gave none now): counted as a lost connection,
            // not thrown on the handler's looper, which the messenger's other work shares.
            onNetworkError();
            return;
        }
        call = next;
        next.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                handler.post(() -> onNetworkError());
            }

            @Override
            public void onResponse(Call done, Response response) {
                HttpResponse httpResponse;
                try (ResponseBody body = response.body()) {
                    httpResponse = new HttpResponse(response.code(), response.message(), body != null ? body.bytes() : new byte[0]);
                } catch (IOException e) {
                    handler.post(() -> onNetworkError());
                    return;
                }
                handler.post(() -> onAnswer(httpResponse));
            }
        });
    }

    private void onNetworkError() {
        if (cancelled) {
            return;
        }
        if (canRetry()) {
            retry();
        } else {
            responseHandler.onFailure();
        }
    }

    @SuppressWarnings("unchecked")
    private void onAnswer(HttpResponse httpResponse) {
        if (cancelled) {
            return;
        }
        ResponseHandler<Object> target = (ResponseHandler<Object>) responseHandler;
        ApiResponse<Object> result;
        try {
            result = target.parseResponse(httpResponse);
        } catch (IOException e) {
            // An answer that does not parse counts as an error of the status it came with.
            result = ApiResponse.error(httpResponse.getCode(), String.valueOf(e.getMessage()));
        }
        if (result.isSuccess()) {
            target.handleResponse(result.getResponse());
            return;
        }
        ApiResponse.ErrorInfo error = result.getError();
        if (target.handleError(error)) {
            return;
        }
        if (canRetry() && (target.shouldRetryOnError() || target.shouldRetryOnCode(error.status))) {
            retry();
        } else {
            target.onFailure();
        }
    }

    private boolean canRetry() {
        return responseHandler.isRetryEnabled() && attempts < responseHandler.getMaxRetryCount();
    }

    private void retry() {
        long delay = FIRST_DELAY_MS << Math.min(attempts - 1, 6);
        handler.postDelayed(this::attempt, Math.min(delay, MAX_DELAY_MS));
    }

    @Override
    public void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    /** Stops the call as cancel does, then runs the handler's onFailure on its thread: the call ends unanswered. */
    public void cancelRequest() {
        cancel();
        handler.post(responseHandler::onFailure);
    }
}
