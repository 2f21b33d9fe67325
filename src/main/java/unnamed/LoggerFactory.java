package unnamed;

/**
 * Makes the loggers of one call: each tag carries the call's session id, and every line also goes
 * to the call's log delegate.
 */
public final class LoggerFactory {
    public final LogSink delegate;
    public final String sessionId;

    public LoggerFactory(LogSink delegate, String sessionId) {
        this.delegate = delegate;
        this.sessionId = sessionId;
    }

    public TaggedLogger create(String tag) {
        return new TaggedLogger(tag + "[" + sessionId + "]") {
            @Override
            public void log(int priority, String tag, String message, Throwable throwable) {
                super.log(priority, tag, message, throwable);
                if (priority >= delegate.getLevel()) {
                    delegate.log(tag, priority, message, throwable);
                }
            }
        };
    }
}
