package unnamed;

/** The mentions of the user in one chat not yet seen: those after the time the user has seen to. */
public final class PersonalMentionsRepository {
    private long seenTimestamp;

    public void onSeenTimestamp(long timestamp) {
        if (timestamp > seenTimestamp) {
            seenTimestamp = timestamp;
        }
    }

    public void clear() {
        seenTimestamp = 0;
    }
}
