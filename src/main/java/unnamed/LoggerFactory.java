package unnamed;

/** Makes the loggers of one call: each tag carries the call's session id. */
public final class LoggerFactory {
    public final String sessionId;

    public LoggerFactory(String sessionId) {
        this.sessionId = sessionId;
    }

    public TaggedLogger create(String tag) {
        return new TaggedLogger(tag + "[" + sessionId + "]");
    }
}
