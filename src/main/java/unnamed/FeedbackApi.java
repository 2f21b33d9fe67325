package unnamed;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Sends call ratings to the chat backend (call_feedback, call_feedback_entry), each as one request
 * off the caller's thread; a rating that cannot be sent is logged and dropped.
 */
public class FeedbackApi {
    private final OkHttpClient client;
    private final ApiCallFactory calls;
    private final Executor executor;

    public FeedbackApi(OkHttpClient client, ApiCallFactory calls, Executor executor) {
        this.client = client;
        this.calls = calls;
        this.executor = executor;
    }

    public void send(FeedbackRequest request) {
        post("call_feedback", request);
    }

    public void sendEntry(FeedbackEntry entry) {
        post("call_feedback_entry", entry);
    }

    private void post(String method, Object body) {
        executor.execute(() -> {
            try (Response response = client.newCall(calls.newRequest(method, body).build()).execute()) {
                if (!response.isSuccessful()) {
                    DebugLog.warn("FeedbackApi", method + " answered " + response.code());
                }
            } catch (IOException | RuntimeException e) {
                DebugLog.logError("FeedbackApi", method + " not sent", e);
            }
        });
    }
}
