/*
 * Holds one HTTP answer's status code, message and body bytes, with a 2xx success test and a UTF-8
 * view of the body.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * One HTTP answer, read whole: status code, status message and body.
 */
public final class HttpResponse {
    private final int code;
    private final String message;
    private final byte[] body;

    public HttpResponse(int code, String message, byte[] body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Success is 200 through 299: 204 passes, while 199 and 301 fail.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * Decoded anew on each call.
     */
    public String getBodyString() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
