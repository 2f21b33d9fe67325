package unnamed;

import java.util.HashMap;
import java.util.Map;

/** How long the user's messages took to send: the result of each, by its row, until reported. */
public final class SendMessageTimeProfiler {
    private final Map<Long, Result> results = new HashMap<>();

    public Result getResult(long messageId) {
        return results.get(messageId);
    }

    public void remove(long messageId) {
        results.remove(messageId);
    }

    public static final class Result {
        public final long durationMillis;

        public Result(long durationMillis) {
            this.durationMillis = durationMillis;
        }
    }
}
