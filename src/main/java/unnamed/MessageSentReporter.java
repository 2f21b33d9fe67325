package unnamed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Reports how long the user's messages took to send, by chat type and source of the report. */
public final class MessageSentReporter {
    public enum Source { MIRROR }

    private final Analytics2 analytics;

    public MessageSentReporter(Analytics2 analytics) {
        this.analytics = analytics;
    }

    public void report(SendMessageTimeProfiler.Result result, String chatType, String chatTag, Source source) {
        Map<String, Object> params = new HashMap<>();
        params.put("duration", result.durationMillis);
        params.put("chat_type", chatType);
        params.put("chat_tag", chatTag);
        params.put("source", source.name().toLowerCase(Locale.ROOT));
        analytics.reportEvent("message_sent", params);
    }
}
