package unnamed;

/** Makes the sink a calls controller's session tracker writes its calls' log lines to. */
public interface SessionTrackerFactory {
    LogSink createSink();
}
