package unnamed;

/** Whether one chat's timeline is loading history, and when the last load started. */
public final class ChatTimelineLogger {
    private boolean loading;
    private long loadingStartedAt;

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** A step of the timeline's work (a jump to a reply's message, say), in the debug log. */
    public void log(String event) {
        if (DebugLog.isEnabled()) {
            DebugLog.log("ChatTimelineLogger", event + (loading ? " (loading since " + loadingStartedAt + ")" : ""));
        }
    }

    public void startLoading() {
        loading = true;
        loadingStartedAt = android.os.SystemClock.elapsedRealtime();
    }
}
