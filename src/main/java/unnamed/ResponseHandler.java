/*
 * Base for handling one network request: subclasses parse a Response into a NetworkResult, deliver
 * its value and state a result type. Overridable defaults cover headers, a retry policy of up to
 * three retries, authorization, caching and error recovery.
 */
package unnamed;

import java.io.IOException;

public abstract class ResponseHandler<T> {

    public void addHeaders(RequestHeaders requestHeaders) {
    }

    public abstract void deliver(T t);

    public abstract NetworkResult<T> parseResponse(Response response) throws IOException;

    // 4xx and 200 are never retried; 5xx only when server errors may be retried.
    public boolean isRetryableCode(int i) {
        // Any other code counts as retryable. For example, 302 or 0 gives true, and 503 gives true
        // unless shouldRetryServerError is overridden.
        if (i / 100 != 4 && i != 200) {
            return i / 100 != 5 || shouldRetryServerError();
        }
        return false;
    }

    public boolean allowsRetry() {
        return true;
    }

    public int getMaxRetries() {
        return 3;
    }

    public boolean isAuthorized() {
        return true;
    }

    public boolean shouldRetryServerError() {
        return true;
    }

    public void onFinish() {
    }

    public boolean isCacheable() {
        return true;
    }

    public abstract RequestInfo.ResultType getType();

    public boolean isRecoverable(NetworkResult.ErrorInfo errorInfo) {
        return false;
    }
}
