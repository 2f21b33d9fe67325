package unnamed;

/** The mentions of the user in one chat not yet seen: those after the time the user has seen to. */
public final class PersonalMentionsRepository {
    private long seenTimestamp;

    public void onSeenTimestamp(long timestamp) {
        if (timestamp > seenTimestamp) {
            seenTimestamp = timestamp;
        }
    }

    /** The times of the chat's messages that mention the user and are not yet seen. */
    private final java.util.Set<Long> mentions = new java.util.TreeSet<>();

    public void add(java.util.Set<Long> timestamps) {
        mentions.addAll(timestamps);
    }

    public void clear() {
        seenTimestamp = 0;
        mentions.clear();
    }
}
