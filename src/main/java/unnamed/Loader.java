package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The message errors of one chat: its timeline tells it of an outgoing payload whose sending failed
 * or whose retries ran out; it keeps the last error of each payload until the payload is sent again.
 */
public final class Loader {
    public static final int FAILED = 1;
    public static final int EXHAUSTED = 2;

    private final Map<String, Integer> errors = new HashMap<>();

    public void notifyPayloadFailed(String payloadId) {
        errors.put(payloadId, FAILED);
    }

    public void notifyPayloadExhausted(String payloadId) {
        errors.put(payloadId, EXHAUSTED);
    }
}
