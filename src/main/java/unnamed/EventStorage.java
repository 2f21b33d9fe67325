/*
 * Declares the storage operations for records looked up mostly by a source id paired with an
 * account id or a string key, and counts returned as ints. The only logic here is resolveValue,
 * which chains two of the abstract calls so implementations get it without writing it.
 */
package unnamed;

public interface EventStorage {
    StorageRecord loadRecord(long rowId, long accountId);
    StorageRecord.RecordRef findEntry(long sourceId, String category, long mask);
    long saveRecord(StorageRecord entity);
    boolean existsByName(long sourceId, String key);
    StorageRecord.RecordRef findRange(long sourceId, long accountId);
    StorageRecord.RecordInfo loadSnapshot(long sourceId, long accountId);
    Long findFirst(long sourceId, long accountId);
    int countRows(long sourceId, long accountId);
    java.lang.Long findLatest(long sourceId, long accountId);
    long nowMillis();
    Long findValue(long sourceId, long accountId);
    int findIdByKey(long sourceId, String key);
    int countForId(long accountId);
    java.lang.Long findLast(long sourceId, long accountId);
    Long findByName(long sourceId, long accountId, java.lang.String key);
    int countBetween(long startId, long endId);
    int deleteByKey(long sourceId, String key);
    int applyDelta(long sourceId, long accountId, long delta);
    Long findIdForName(long sourceId, String key);
    boolean hasRow(long sourceId, long accountId);
    java.lang.String fetchLabel(long sourceId, long accountId);
    int removeRows(long sourceId, long accountId);
    Long findById(long entryId);
    String readText(long sourceId, String key);
    int updateRow(long sourceId, long id, long stamp);
    int updateByName(long sourceId, long id, String key);
    int updateFields(long sourceId, long a, long b, long c, java.lang.String key);
    int insertFullRecord(
            long targetId, long uaxId, long spamId, long ts, long groupId,
            String name, double stat, String msg, String payload,
            String desc, long flags, long start, long end, String key
    );

    /**
     * Looks up a stored value with findById, passing sourceId as the entry id, then hands that
     * value to applyDelta as the delta. Example: if findById(5) returns 12, the result is whatever
     * applyDelta(5, accountId, 12) returns.
     */
    default int resolveValue(long sourceId, long accountId) {
        Number existing = findById(sourceId);
        // When findById finds nothing and returns null, applyDelta is never called and the result
        // is 0.
        if (existing != null) {
            return applyDelta(sourceId, accountId, existing.longValue());
        }
        return 0;
    }
}
