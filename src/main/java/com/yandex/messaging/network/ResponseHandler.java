package com.yandex.messaging.network;

import java.io.IOException;

import okhttp3.Request;
import unnamed.ApiResponse;
import unnamed.HttpResponse;

/**
 * One call of MessengerApi as HttpRetrier runs it: buildRequest makes the request (again on every
 * attempt), parseResponse turns the answer into an ApiResponse, and handleResponse or handleError
 * get the outcome. handleError returns true when it dealt with the error; otherwise the retry rules
 * below decide whether another attempt is made, and onFailure runs when none is.
 * (unnamed.ResponseHandler is the handler of another version of the network layer, with
 * NetworkResult and RequestInfo; MessengerApi imports this one.)
 */
public abstract class ResponseHandler<T> {
    public abstract Request.Builder buildRequest();

    public abstract ApiResponse<T> parseResponse(HttpResponse response) throws IOException;

    public abstract void handleResponse(T response);

    public boolean handleError(ApiResponse.ErrorInfo error) {
        return false;
    }

    /** Runs once when the call gives up without an answer that handleResponse or handleError took. */
    public void onFailure() {
    }

    public boolean isRetryEnabled() {
        return true;
    }

    public int getMaxRetryCount() {
        return 3;
    }

    /** Whether an error answer (a status the server gave) is retried at all. */
    public boolean shouldRetryOnError() {
        return false;
    }

    /** Server errors (5xx) are retried; client errors are not. */
    public boolean shouldRetryOnCode(int code) {
        return code >= 500;
    }
}
