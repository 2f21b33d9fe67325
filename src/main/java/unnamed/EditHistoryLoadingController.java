package unnamed;

/**
 * The edits of one chat's messages: the latest edit time its histories told, and who follows the
 * chat's edits (a timeline observer, while it is open).
 */
public final class EditHistoryLoadingController {
    private long lastEditTimestamp;
    private int subscribers;

    public Subscription subscribe() {
        subscribers++;
        return () -> subscribers--;
    }

    public void onLastEditTimestamp(long timestamp) {
        if (timestamp > lastEditTimestamp) {
            lastEditTimestamp = timestamp;
        }
    }
}
