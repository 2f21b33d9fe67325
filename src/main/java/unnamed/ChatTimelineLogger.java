package unnamed;

/** Whether one chat's timeline is loading history, and when the last load started. */
public final class ChatTimelineLogger {
    private boolean loading;
    private long loadingStartedAt;

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void startLoading() {
        loading = true;
        loadingStartedAt = android.os.SystemClock.elapsedRealtime();
    }
}
