/*
 * Abstract per-message timestamp storage with a replace-if-changed update. Subclasses supply
 * loading, deletion, saving and the existence check. updateTimestamps compares the old and new
 * timestamps as sets and, only when they differ, deletes every row for the message and then saves
 * the new list. The two organization methods are independent abstract operations.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class TimestampStore {
    public abstract List<Long> loadTimestamps(long messageLocalId);

    public abstract void deleteTimestamps(long messageLocalId);

    public abstract boolean hasTimestamp(long messageLocalId);

    public abstract long[] saveEntries(List<MessageTimestamp> entries);

    /**
     * Replaces the organizations the chat belongs to (none when null); true when they changed.
     */
    public abstract boolean updateOrganizations(Long chatInternalId, long[] organizationIds);

    /** Whether some stored chat belongs to the organization. */
    public abstract boolean hasOrganization(long organizationId);

    public final List<Long> getTimestampsOrZero(long messageLocalId) {
        List<Long> oldTimestamps = loadTimestamps(messageLocalId);
        // An empty result becomes the list [0], so callers always get at least one element.
        return oldTimestamps.isEmpty() ? CollectionsKt.listOf(Long.valueOf(0L)) : oldTimestamps;
    }

    public final boolean updateTimestamps(long messageLocalId, long[] newTimestamps) {
        List<Long> newTimestampsList;
        // A null array is treated as an empty list; if timestamps are stored, they are then
        // deleted and nothing is saved.
        if (newTimestamps != null) {
            ArrayList<Long> arrayList = new ArrayList<>(newTimestamps.length);
            for (long newTimestamp : newTimestamps) {
                arrayList.add(newTimestamp);
            }
            newTimestampsList = arrayList;
        } else {
            newTimestampsList = CollectionsKt.emptyList();
        }
        List<Long> oldTimestamps = loadTimestamps(messageLocalId);
        // The set comparison ignores order and duplicates: stored [5, 3] against new [3, 5, 5]
        // counts as unchanged, so nothing is written.
        if (Intrinsics.areEqual(CollectionsKt.toSet(newTimestampsList), CollectionsKt.toSet(oldTimestamps))) {
            return false;
        }
        // Deleting first makes the new list replace the old rows instead of adding to them.
        deleteTimestamps(messageLocalId);
        // collectionSizeOrDefault only sizes the list up front; the fallback of 10 applies only to
        // iterables that are not collections.
        ArrayList<MessageTimestamp> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newTimestampsList, 10));
        Iterator<Long> iterator = newTimestampsList.iterator();
        while (iterator.hasNext()) {
            long timestamp = iterator.next().longValue();
            collection.add(new MessageTimestamp(messageLocalId, timestamp));
        }
        saveEntries(collection);
        // true means the stored rows were rewritten.
        return true;
    }
}
