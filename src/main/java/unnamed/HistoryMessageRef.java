package unnamed;

/** A message of the local timeline by its history id. */
public final class HistoryMessageRef {
    public final long historyId;

    public HistoryMessageRef(long historyId) {
        this.historyId = historyId;
    }
}
