package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** The mentions of the user in one chat not yet seen: those after the time the user has seen to. */
public final class PersonalMentionsRepository {
    private long seenTimestamp;

    public void onSeenTimestamp(long timestamp) {
        if (timestamp > seenTimestamp) {
            seenTimestamp = timestamp;
            update();
        }
    }

    /** The times of the chat's messages that mention the user and are not yet seen. */
    private final java.util.Set<Long> mentions = new java.util.TreeSet<>();

    private final MutableStateFlow<java.util.List<Long>> unseen = StateFlowKt.MutableStateFlow(java.util.Collections.emptyList());

    /** The times of the mentions after the seen time, earliest first, as they change. */
    public StateFlow<java.util.List<Long>> getUnseen() {
        return unseen;
    }

    private void update() {
        java.util.List<Long> after = new java.util.ArrayList<>();
        for (Long mention : mentions) {
            if (mention > seenTimestamp) after.add(mention);
        }
        unseen.setValue(after);
    }

    public void add(java.util.Set<Long> timestamps) {
        mentions.addAll(timestamps);
        update();
    }

    public void clear() {
        seenTimestamp = 0;
        mentions.clear();
        update();
    }
}
