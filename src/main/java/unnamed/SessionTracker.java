package unnamed;

/** The log of a controller's calls: every line of its calls' loggers goes to the sink its factory makes. */
public final class SessionTracker implements LogSink {
    private final LogSink sink;

    public SessionTracker(SessionTrackerFactory factory) {
        this.sink = factory.createSink();
    }

    @Override
    public int getLevel() {
        return sink.getLevel();
    }

    @Override
    public void log(String tag, int priority, String message, Throwable throwable) {
        sink.log(tag, priority, message, throwable);
    }
}
